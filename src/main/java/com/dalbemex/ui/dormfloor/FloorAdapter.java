/*
 * Array adapter for floor rows built from choice_floor_item_layout: each row gets a FloorHolder,
 * and every bind passes the same flag and openFlag given at construction, so one adapter instance
 * shows all its floors in a single display mode.
 */
package com.dalbemex.ui.dormfloor;

import android.content.Context;
import android.view.View;

import com.dalbemex.model.Floor;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class FloorAdapter extends BaseUiArrayAdapter<Floor, FloorHolder>{

    private Context context;
    private String flag;
    private String openFlag;

    public FloorAdapter(Context context, String flag, String openFlag) {
        super(context, R.layout.choice_floor_item_layout);
        this.context = context;
        this.flag = flag;
        this.openFlag = openFlag;
    }

    @Override
    protected FloorHolder createHolder(View view) {
        return new FloorHolder(view, context);
    }

    @Override
    protected void bundleValue(int position, FloorHolder holder, Floor data) {
        holder.bind(data, flag, openFlag);
    }
}
