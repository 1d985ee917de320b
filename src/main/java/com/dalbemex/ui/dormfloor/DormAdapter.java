/*
 * Shows Dorm rows with choice_dorm_item_layout and DormHolder, telling each holder whether its
 * position is the selected one.
 */
package com.dalbemex.ui.dormfloor;

import android.content.Context;
import android.view.View;

import com.dalbemex.model.Dorm;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

/**
 * Function:寝室adapter
 */
public class DormAdapter extends BaseUiArrayAdapter<Dorm, DormHolder> {

    /**
     * Starts at 0, so the first row is highlighted until setSelectIndex changes it; only one
     * position can match at a time.
     */
    public int selectIndex = 0;

    public DormAdapter(Context context) {
        super(context,R.layout.choice_dorm_item_layout);
    }

    @Override
    protected DormHolder createHolder(View v) {
        return new DormHolder(v);
    }

    @Override
    protected void bundleValue(int position, DormHolder holder, Dorm item) {
        holder.bind(item, position == selectIndex);
    }

    public void setSelectIndex(int i) {
        selectIndex = i;
    }

}
