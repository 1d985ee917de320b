/*
 * Adapter for the top-level list that remembers one selected position. It tells each holder
 * whether its row is that position, so the selected row is painted white.
 */
package com.store.ui.classify;

import android.content.Context;
import android.view.View;

import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;
import com.store.model.Classify;

public class ClassifyAdapter extends BaseUiArrayAdapter<Classify, ClassifyHolder> {


    /**
     * Public so ClassifyActivity can set it directly before rows are added; it starts at the first
     * row.
     */
    public int selectIndex = 0;


    public ClassifyAdapter(Context context) {
        super(context, R.layout.classify_list_view_item_layout);

    }

    public void setSelectIndex(int i) {
        selectIndex = i;
    }


    @Override
    protected ClassifyHolder createHolder(View view) {
        return new ClassifyHolder(view);
    }

    @Override
    protected void bundleValue(int position, ClassifyHolder holder, Classify item) {
        holder.bind(item,position ==selectIndex);
    }
}
