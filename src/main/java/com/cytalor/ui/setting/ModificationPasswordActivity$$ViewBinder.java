/*
 * Copies the six password-screen views out of a source view into a ModificationPasswordActivity's
 * fields, and nulls them again on unbind. For each field the finder looks the view up by id,
 * failing with the quoted field description if it is absent. castView then converts the view to
 * the field's declared type: ImageView, TextView or EditText.
 */
package com.cytalor.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ModificationPasswordActivity$$ViewBinder<T extends ModificationPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * An exception at any field leaves the fields after it unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.modification_password_new_password_again, "field 'modification_password_new_password_again'");
    target.modification_password_new_password_again = finder.castView(view, R.id.modification_password_new_password_again, "field 'modification_password_new_password_again'");
    view = finder.findRequiredView(source, R.id.modification_password_old_password, "field 'modification_password_old_password'");
    target.modification_password_old_password = finder.castView(view, R.id.modification_password_old_password, "field 'modification_password_old_password'");
    view = finder.findRequiredView(source, R.id.modification_password_new_password, "field 'modification_password_new_password'");
    target.modification_password_new_password = finder.castView(view, R.id.modification_password_new_password, "field 'modification_password_new_password'");
    view = finder.findRequiredView(source, R.id.modification_password_sure_btn, "field 'modification_password_sure_btn'");
    target.modification_password_sure_btn = finder.castView(view, R.id.modification_password_sure_btn, "field 'modification_password_sure_btn'");
  }

  /**
   * Clears the same six fields that bind set, releasing the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.modification_password_new_password_again = null;
    target.modification_password_old_password = null;
    target.modification_password_new_password = null;
    target.modification_password_sure_btn = null;
  }
}
