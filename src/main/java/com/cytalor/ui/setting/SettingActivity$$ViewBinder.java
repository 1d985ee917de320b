/*
 * Binds the settings screen's views to SettingActivity fields and clears them again when unbound.
 * Each field is looked up by resource id in the given source and cast to its declared type. The
 * fields must stay non-private in the same package, because the binder assigns them directly.
 */
package com.cytalor.ui.setting;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class SettingActivity$$ViewBinder<T extends SettingActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is required: when an id is absent from the source, ButterKnife's findRequiredView
   * throws, using the quoted field name in its message, instead of leaving the field null.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.profile_change_password_rl, "field 'profile_change_password_rl'");
    target.profile_change_password_rl = finder.castView(view, R.id.profile_change_password_rl, "field 'profile_change_password_rl'");
    view = finder.findRequiredView(source, R.id.profile_share_rl, "field 'profile_share_rl'");
    target.profile_share_rl = finder.castView(view, R.id.profile_share_rl, "field 'profile_share_rl'");
    view = finder.findRequiredView(source, R.id.profile_clear_rl, "field 'profile_clear_rl'");
    target.profile_clear_rl = finder.castView(view, R.id.profile_clear_rl, "field 'profile_clear_rl'");
    view = finder.findRequiredView(source, R.id.profile_upgrade_rl, "field 'profile_upgrade_rl'");
    target.profile_upgrade_rl = finder.castView(view, R.id.profile_upgrade_rl, "field 'profile_upgrade_rl'");
    view = finder.findRequiredView(source, R.id.profile_about_rl, "field 'profile_about_rl'");
    target.profile_about_rl = finder.castView(view, R.id.profile_about_rl, "field 'profile_about_rl'");
    view = finder.findRequiredView(source, R.id.cancel_login_btn, "field 'cancel_login_btn'");
    target.cancel_login_btn = finder.castView(view, R.id.cancel_login_btn, "field 'cancel_login_btn'");
    view = finder.findRequiredView(source, R.id.setting_cache_size_tv, "field 'setting_cache_size_tv'");
    target.setting_cache_size_tv = finder.castView(view, R.id.setting_cache_size_tv, "field 'setting_cache_size_tv'");
  }

  /**
   * Drops every reference assigned in bind, so the activity no longer holds any of these views
   * once unbound.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.profile_change_password_rl = null;
    target.profile_share_rl = null;
    target.profile_clear_rl = null;
    target.profile_upgrade_rl = null;
    target.profile_about_rl = null;
    target.cancel_login_btn = null;
    target.setting_cache_size_tv = null;
  }
}
