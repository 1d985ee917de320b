/*
 * Generated ButterKnife binder for ChangeMoblie_03_Activity. It fills the three title bar views,
 * the next button and the new-number input from a layout source. bind finds each view by resource
 * id with findRequiredView, passing a description that names the field if the id is missing.
 * castView then assigns the view to the field's declared type. unbind nulls the same five fields.
 */
package com.cytalor.ui.changemoblie;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mirivia.cxj.R;

public class ChangeMoblie_03_Activity$$ViewBinder<T extends ChangeMoblie_03_Activity> implements ViewBinder<T> {
  /**
   * Binding stops at the first missing id, so the layout must provide all five.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.change_mobile_next_03, "field 'change_mobile_next_03'");
    target.change_mobile_next_03 = finder.castView(view, R.id.change_mobile_next_03, "field 'change_mobile_next_03'");
    view = finder.findRequiredView(source, R.id.change_mobile_et_03, "field 'change_mobile_et_03'");
    target.change_mobile_et_03 = finder.castView(view, R.id.change_mobile_et_03, "field 'change_mobile_et_03'");
  }

  /**
   * Only these five fields are cleared; the activity keeps no other state from the binder.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.change_mobile_next_03 = null;
    target.change_mobile_et_03 = null;
  }
}
