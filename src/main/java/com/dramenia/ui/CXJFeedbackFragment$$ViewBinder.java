/*
 * Attaches the feedback screen's two title texts, image grid and two input fields to a
 * CXJFeedbackFragment by id, and detaches them in unbind.
 */
package com.dramenia.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class CXJFeedbackFragment$$ViewBinder<T extends com.dramenia.ui.CXJFeedbackFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // Each lookup is required: a missing id in the inflated layout stops binding with an error
    // naming the field, so fields after it are never set.
    View middleTextView = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(middleTextView, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    View rightTextView = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(rightTextView, R.id.store_title_right_text, "field 'store_title_right_text'");
    View gridView = finder.findRequiredView(source, R.id.feedback_grid_view, "field 'feedback_grid_view'");
    target.feedback_grid_view = finder.castView(gridView, R.id.feedback_grid_view, "field 'feedback_grid_view'");
    View contentView = finder.findRequiredView(source, R.id.feedback_content, "field 'feedback_content'");
    target.feedback_content = finder.castView(contentView, R.id.feedback_content, "field 'feedback_content'");
    View contactView = finder.findRequiredView(source, R.id.feedback_contact, "field 'feedback_contact'");
    target.feedback_contact = finder.castView(contactView, R.id.feedback_contact, "field 'feedback_contact'");
  }

  /**
   * Nulling every bound field lets the fragment drop its view references; any use of these fields
   * after unbind would then hit null.
   */
  @Override public void unbind(T target) {
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.feedback_grid_view = null;
    target.feedback_content = null;
    target.feedback_contact = null;
  }
}
