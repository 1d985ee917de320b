/*
 * Supplies hot cities to the header's grid, one grid-item layout per city, with each HotCityHolder
 * filled from its item. setListViewData clears the adapter and refills it.
 */
package com.dalbemex.ui.city;

import android.content.Context;
import android.view.View;

import com.dalbemex.model.HotCity;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class HotCityAdapter extends BaseUiArrayAdapter<HotCity,HotCityHolder> {

    public HotCityAdapter(Context context) {
        super(context, R.layout.choice_city_grid_item);
    }

    @Override
    protected HotCityHolder createHolder(View view) {
        return new HotCityHolder(view);
    }

    @Override
    protected void bundleValue(int position, HotCityHolder holder, HotCity item) {
        holder.bind(item);
    }
}
