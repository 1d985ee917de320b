/*
 * Holds one city row's views and fills them for each item. The letter header appears only where a
 * new letter group starts.
 */
package com.dalbemex.ui.city;

import android.view.View;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dalbemex.model.GeneralCity;
import com.mirivia.cxj.R;

public class CityHolder {
    @Bind(R.id.header)
    TextView header;

    @Bind(R.id.city_name)
    TextView city_name;

    public CityHolder(View v) {
        ButterKnife.bind(this, v);
    }

    public void bind(int position, GeneralCity city,CityAdapter adapter) {
        String headerStr = city.getFirstChar();
        // The header appears at position 0 or where the first letter differs from the previous
        // item's. Example: letters A, A, B show headers at positions 0 and 2 only. An empty letter
        // hides the header.
        if (position == 0 || (headerStr != null && !headerStr.equals(adapter.getItem(position - 1).getFirstChar()))) {
            if ("".equals(headerStr)) {
                header.setVisibility(View.GONE);
            } else {
                header.setVisibility(View.VISIBLE);
                header.setText(headerStr);
            }
        } else {
            header.setVisibility(View.GONE);
        }

        city_name.setText(city.getCityName());
    }
}
