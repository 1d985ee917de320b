/*
 * Binds the single image view of a feedback grid cell to FeedbackGridViewHolder by id and clears
 * it in unbind; a layout lacking that id makes findRequiredView fail.
 */
package com.dramenia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class FeedbackGridViewHolder$$ViewBinder<T extends com.dramenia.ui.FeedbackGridViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View imageView = finder.findRequiredView(source, R.id.feedback_grid_view_item_img, "field 'feedback_grid_view_item_img'");
    target.feedback_grid_view_item_img = finder.castView(imageView, R.id.feedback_grid_view_item_img, "field 'feedback_grid_view_item_img'");
  }

  @Override public void unbind(T target) {
    target.feedback_grid_view_item_img = null;
  }
}
