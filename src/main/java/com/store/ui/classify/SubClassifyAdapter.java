/*
 * Adapter for the subcategory grid that passes the cached selectTypeId to every holder it creates;
 * each holder compares that id with its item's id on bind.
 */
package com.store.ui.classify;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.SubClassify;

public class SubClassifyAdapter extends BaseUiArrayAdapter<SubClassify, SubClassifyHolder> {
    private int selectIndex = 0;

    private String selectTypeId;

    public SubClassifyAdapter(Context context,String selectTypeId) {
        super(context, R.layout.sub_classify_grid_view_item_layout);
        this.selectTypeId = selectTypeId;
    }

    @Override
    protected SubClassifyHolder createHolder(View view) {
        // The id is fixed per holder at creation, so the highlight does not follow later taps on
        // this screen.
        return new SubClassifyHolder(view,selectTypeId);
    }

    @Override
    protected void bundleValue(int position, SubClassifyHolder holder, SubClassify item) {
        holder.bind(item);
    }

}
