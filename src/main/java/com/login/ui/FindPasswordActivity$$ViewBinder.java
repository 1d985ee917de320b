/*
 * Binds the eight view fields of a FindPasswordActivity to views in its layout, and clears them
 * again. bind looks up each id with findRequiredView, which also takes a description of the field
 * for its error message. castView then assigns the result to the target's package-visible field.
 * unbind sets the same eight fields to null so the activity stops holding the views.
 */
package com.login.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class FindPasswordActivity$$ViewBinder<T extends FindPasswordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two calls that are independent of the other fields: a lookup in source, then
   * a cast to the field's declared type. Both calls get the same id and description string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.change_phone_num, "field 'change_phone_num'");
    target.change_phone_num = finder.castView(view, R.id.change_phone_num, "field 'change_phone_num'");
    view = finder.findRequiredView(source, R.id.change_auth_code, "field 'change_auth_code'");
    target.change_auth_code = finder.castView(view, R.id.change_auth_code, "field 'change_auth_code'");
    view = finder.findRequiredView(source, R.id.change_send_btn, "field 'change_send_btn'");
    target.change_send_btn = finder.castView(view, R.id.change_send_btn, "field 'change_send_btn'");
    view = finder.findRequiredView(source, R.id.change_password, "field 'change_password'");
    target.change_password = finder.castView(view, R.id.change_password, "field 'change_password'");
    view = finder.findRequiredView(source, R.id.change_show_hide_word, "field 'change_show_hide_word'");
    target.change_show_hide_word = finder.castView(view, R.id.change_show_hide_word, "field 'change_show_hide_word'");
    view = finder.findRequiredView(source, R.id.change_sure_btn, "field 'change_sure_btn'");
    target.change_sure_btn = finder.castView(view, R.id.change_sure_btn, "field 'change_sure_btn'");
  }

  /**
   * unbind must clear exactly the fields that bind sets; a field added to bind without a matching
   * line here keeps its view referenced after unbind.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.change_phone_num = null;
    target.change_auth_code = null;
    target.change_send_btn = null;
    target.change_password = null;
    target.change_show_hide_word = null;
    target.change_sure_btn = null;
  }
}
