/*
 * Holds the name TextView of one HotCity row: the constructor binds it and fixes the row at full
 * width and 45 dp high (90 px at density 2), and bind shows the city's name.
 */
package com.dalbemex.ui.city;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalbemex.model.HotCity;
import com.mirivia.cxj.R;

public class HotCityHolder {

    @Bind(R.id.choice_city_gdv_item_name)
    TextView choice_city_gdv_item_name;

    public HotCityHolder(View v) {
        ButterKnife.bind(this, v);
        AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, (int) (45 * v.getResources().getDisplayMetrics().density));
        v.setLayoutParams(param);
    }

    public void bind(HotCity city) {
        choice_city_gdv_item_name.setText(city.getCityName());
    }
}
