/*
 * Wires RegisterActivity's nine @Bind view fields to views in its layout through ButterKnife's
 * ViewBinder contract. bind resolves each id from the source, casts it to the field's ImageView or
 * TextView type and assigns it, and unbind nulls the same nine fields. The two lists must stay in
 * step with each other and with the activity's @Bind annotations, because a field left out of
 * unbind keeps its view referenced.
 */
package com.login.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class RegisterActivity$$ViewBinder<T extends RegisterActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView treats an id missing from the inflated layout as an error whose message
   * quotes the field description. A layout without, for example, register_recommend_code therefore
   * fails here instead of leaving that field null. register_show_hide_word is the second
   * ImageView, and castView converts it to that type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.register_phone_num, "field 'register_phone_num'");
    target.register_phone_num = finder.castView(view, R.id.register_phone_num, "field 'register_phone_num'");
    view = finder.findRequiredView(source, R.id.register_auth_code, "field 'register_auth_code'");
    target.register_auth_code = finder.castView(view, R.id.register_auth_code, "field 'register_auth_code'");
    view = finder.findRequiredView(source, R.id.register_recommend_code, "field 'register_recommend_code'");
    target.register_recommend_code = finder.castView(view, R.id.register_recommend_code, "field 'register_recommend_code'");
    view = finder.findRequiredView(source, R.id.register_password, "field 'register_password'");
    target.register_password = finder.castView(view, R.id.register_password, "field 'register_password'");
    view = finder.findRequiredView(source, R.id.register_show_hide_word, "field 'register_show_hide_word'");
    target.register_show_hide_word = finder.castView(view, R.id.register_show_hide_word, "field 'register_show_hide_word'");
    view = finder.findRequiredView(source, R.id.register_send_btn, "field 'register_send_btn'");
    target.register_send_btn = finder.castView(view, R.id.register_send_btn, "field 'register_send_btn'");
    view = finder.findRequiredView(source, R.id.register_btn, "field 'register_btn'");
    target.register_btn = finder.castView(view, R.id.register_btn, "field 'register_btn'");
  }

  /**
   * Clears every reference set in bind, leaving the activity's view fields null.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.register_phone_num = null;
    target.register_auth_code = null;
    target.register_recommend_code = null;
    target.register_password = null;
    target.register_show_hide_word = null;
    target.register_send_btn = null;
    target.register_btn = null;
  }
}
