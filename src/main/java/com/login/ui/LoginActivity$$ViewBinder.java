/*
 * Connects LoginActivity's seven @Bind view fields to views in its inflated layout through
 * ButterKnife's ViewBinder contract. bind looks each id up in the source, casts the view to the
 * field's declared type and stores it on the target. unbind sets the same seven fields back to
 * null, so the two field lists must be kept in step with each other and with the activity's @Bind
 * annotations.
 */
package com.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup uses findRequiredView, which treats an id absent from the layout as an error
   * instead of returning null; the quoted text names the field in that error. castView then turns
   * the plain View into the ImageView or TextView type of the receiving field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.login_phone_num, "field 'login_phone_num'");
    target.login_phone_num = finder.castView(view, R.id.login_phone_num, "field 'login_phone_num'");
    view = finder.findRequiredView(source, R.id.login_password, "field 'login_password'");
    target.login_password = finder.castView(view, R.id.login_password, "field 'login_password'");
    view = finder.findRequiredView(source, R.id.login_forget_btn, "field 'login_forget_btn'");
    target.login_forget_btn = finder.castView(view, R.id.login_forget_btn, "field 'login_forget_btn'");
    view = finder.findRequiredView(source, R.id.login_btn, "field 'login_btn'");
    target.login_btn = finder.castView(view, R.id.login_btn, "field 'login_btn'");
  }

  /**
   * Clears every reference set in bind, so code that reads these fields afterwards sees null
   * instead of a view.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.login_phone_num = null;
    target.login_password = null;
    target.login_forget_btn = null;
    target.login_btn = null;
  }
}
