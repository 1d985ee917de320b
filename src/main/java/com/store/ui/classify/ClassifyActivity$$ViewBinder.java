/*
 * Looks up the title image, title text, category list and subcategory grid of a ClassifyActivity
 * by resource id and stores each view in the matching field. findRequiredView reports the quoted
 * field description when a view is missing.
 */
package com.store.ui.classify;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ClassifyActivity$$ViewBinder<T extends com.store.ui.classify.ClassifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.classify_list_view, "field 'classify_list_view'");
    target.classify_list_view = finder.castView(view, R.id.classify_list_view, "field 'classify_list_view'");
    view = finder.findRequiredView(source, R.id.classify_grid_view, "field 'classify_grid_view'");
    target.classify_grid_view = finder.castView(view, R.id.classify_grid_view, "field 'classify_grid_view'");
  }

  /**
   * Clears the same four fields that bind fills, so the activity keeps no view references
   * afterwards.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.classify_list_view = null;
    target.classify_grid_view = null;
  }
}
