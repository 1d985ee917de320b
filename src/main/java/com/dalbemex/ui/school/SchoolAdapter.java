/*
 * Adapts a list of School items to rows inflated from choice_school_item_layout. For each row it
 * passes the position, plus the city and flag given at construction, to SchoolHolder, which
 * decides whether a section header shows.
 */
package com.dalbemex.ui.school;

import android.content.Context;
import android.view.View;

import com.dalbemex.model.School;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class SchoolAdapter extends BaseUiArrayAdapter<School, SchoolHolder> {
    private String selectCity;
    private String flag;

    public SchoolAdapter(Context context,String selectCity,String flag) {
        super(context, R.layout.choice_school_item_layout);
        this.selectCity = selectCity;
        this.flag = flag;
    }

    @Override
    protected SchoolHolder createHolder(View view) {
        return new SchoolHolder(view);
    }

    @Override
    protected void bundleValue(int position, SchoolHolder holder, School item) {
        holder.bind(item, position,selectCity,flag);
    }

}
