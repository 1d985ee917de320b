/*
 * Attaches the detail screen's back image, title text, delete text and full image view to a
 * FeedbackImageDetailActivity by id, and clears all four in unbind.
 */
package com.dramenia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class FeedbackImageDetailActivity$$ViewBinder<T extends com.dramenia.ui.FeedbackImageDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Lookups run in field order. findRequiredView fails with the quoted field name if the
    // activity's layout lacks the id, and the fields after it stay unset.
    View leftImageView = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(leftImageView, R.id.store_title_left_img, "field 'store_title_left_img'");
    View middleTextView = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(middleTextView, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    View rightTextView = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(rightTextView, R.id.store_title_right_text, "field 'store_title_right_text'");
    View detailView = finder.findRequiredView(source, R.id.feedback_image_detail, "field 'feedback_image_detail'");
    target.feedback_image_detail = finder.castView(detailView, R.id.feedback_image_detail, "field 'feedback_image_detail'");
  }

  /**
   * After unbind each field is null, so the activity must not use these views again.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.feedback_image_detail = null;
  }
}
