/*
 * Backs the feedback image grid. Each FeedbackImage item is inflated from
 * feedback_grid_view_item_layout and handed to a FeedbackGridViewHolder, which loads its image
 * from the stored path.
 */
package com.dramenia.ui;

import android.content.Context;
import android.view.View;

import com.dramenia.model.FeedbackImage;
import com.rt.ui.BaseUiArrayAdapter;
import com.mirivia.cxj.R;

public class FeedbackGridViewAdapter extends BaseUiArrayAdapter<FeedbackImage, FeedbackGridViewHolder> {
    public FeedbackGridViewAdapter(Context context) {
        super(context, R.layout.feedback_grid_view_item_layout);
    }

    @Override
    protected FeedbackGridViewHolder createHolder(View view) {
        return new FeedbackGridViewHolder(view);
    }

    @Override
    protected void bundleValue(int position, FeedbackGridViewHolder holder, FeedbackImage item) {
        holder.bind(item);
    }
}
