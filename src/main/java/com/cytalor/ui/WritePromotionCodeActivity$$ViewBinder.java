/*
 * Copies the four views of WritePromotionCodeActivity's layout (back image, title text, code input
 * and submit button) into its fields by resource id, and unbind sets the same four fields back to
 * null. Each lookup is required, so a layout missing any of these ids fails to bind, and the error
 * carries the quoted field name.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class WritePromotionCodeActivity$$ViewBinder<T extends WritePromotionCodeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.write_promotion_code_ed, "field 'write_promotion_code_ed'");
    target.write_promotion_code_ed = finder.castView(view, R.id.write_promotion_code_ed, "field 'write_promotion_code_ed'");
    view = finder.findRequiredView(source, R.id.write_promotion_code_btn, "field 'write_promotion_code_btn'");
    target.write_promotion_code_btn = finder.castView(view, R.id.write_promotion_code_btn, "field 'write_promotion_code_btn'");
  }

  /**
   * Must null exactly the fields that bind filled.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.write_promotion_code_ed = null;
    target.write_promotion_code_btn = null;
  }
}
