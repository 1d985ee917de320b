/*
 * Supplies the flattened city list to the city ListView. It creates a CityHolder for each row view
 * and hands the holder the adapter, so each row can compare its letter with the previous item's.
 * setKeys stores the activity's letter-to-position map by reference, so later changes to that map
 * are visible here.
 */
package com.dalbemex.ui.city;

import android.content.Context;
import android.util.SparseIntArray;
import android.view.View;

import com.dalbemex.model.GeneralCity;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

import java.util.HashMap;
import java.util.List;

public class CityAdapter extends BaseUiArrayAdapter<GeneralCity, CityHolder> {

    private SparseIntArray positionOfSection;
    private SparseIntArray sectionOfPosition;
    List<String> list;
    HashMap<String, Integer> keys;
    Context context;

    public void setKeys(HashMap<String, Integer> keys) {
        this.keys = keys;
    }

    public CityAdapter(Context context) {
        super(context, R.layout.choice_city_item_layout);
        this.context = context;
    }

    @Override
    protected CityHolder createHolder(View view) {
        return new CityHolder(view);
    }

    @Override
    public GeneralCity getItem(int position) {
        return super.getItem(position);
    }

    @Override
    protected void bundleValue(int position, CityHolder holder, GeneralCity city) {
        holder.bind(position,city,this);
    }

    /**
     * Returns the list position stored for an index letter, or -1 when no map is set or the letter
     * is absent.
     */
    public int getKeyPosition(String key) {
        if (keys != null && !keys.isEmpty() && keys.containsKey(key)) {
            return keys.get(key);
        }
        return -1;
    }
}
