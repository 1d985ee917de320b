/*
 * Copies the views of ProfileFragment's layout into the fragment's fields, and clears them again.
 * bind looks up each of the eleven views by its resource id in the given source and stores it,
 * cast to the field's type. unbind sets the same eleven fields to null so the fragment holds no
 * references to released views. The two methods must cover the same set of fields.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ProfileFragment$$ViewBinder<T extends ProfileFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails on a missing id, and the quoted text names the
   * field in that error, so a layout without one of these ids stops binding there. castView then
   * casts to the declared field type, for example TextView for profile_name.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.profile_head_img, "field 'profile_head_img'");
    target.profile_head_img = finder.castView(view, R.id.profile_head_img, "field 'profile_head_img'");
    view = finder.findRequiredView(source, R.id.profile_name, "field 'profile_name'");
    target.profile_name = finder.castView(view, R.id.profile_name, "field 'profile_name'");
    view = finder.findRequiredView(source, R.id.profile_phone, "field 'profile_phone'");
    target.profile_phone = finder.castView(view, R.id.profile_phone, "field 'profile_phone'");
    view = finder.findRequiredView(source, R.id.profile_head_rl, "field 'profile_head_rl'");
    target.profile_head_rl = finder.castView(view, R.id.profile_head_rl, "field 'profile_head_rl'");
    view = finder.findRequiredView(source, R.id.profile_order_rl, "field 'profile_order_rl'");
    target.profile_order_rl = finder.castView(view, R.id.profile_order_rl, "field 'profile_order_rl'");
    view = finder.findRequiredView(source, R.id.profile_collect_rl, "field 'profile_collect_rl'");
    target.profile_collect_rl = finder.castView(view, R.id.profile_collect_rl, "field 'profile_collect_rl'");
    view = finder.findRequiredView(source, R.id.profile_balance_rl, "field 'profile_balance_rl'");
    target.profile_balance_rl = finder.castView(view, R.id.profile_balance_rl, "field 'profile_balance_rl'");
    view = finder.findRequiredView(source, R.id.profile_recommend_code_rl, "field 'profile_recommend_code_rl'");
    target.profile_recommend_code_rl = finder.castView(view, R.id.profile_recommend_code_rl, "field 'profile_recommend_code_rl'");
    view = finder.findRequiredView(source, R.id.profile_promotion_code_rl, "field 'profile_promotion_code_rl'");
    target.profile_promotion_code_rl = finder.castView(view, R.id.profile_promotion_code_rl, "field 'profile_promotion_code_rl'");
    view = finder.findRequiredView(source, R.id.profile_setting_rl, "field 'profile_setting_rl'");
    target.profile_setting_rl = finder.castView(view, R.id.profile_setting_rl, "field 'profile_setting_rl'");
  }

  /**
   * Nulls each field that bind set, so any fragment code that reads these fields after this point
   * sees null.
   */
  @Override public void unbind(T target) {
    target.store_title_middle_text = null;
    target.profile_head_img = null;
    target.profile_name = null;
    target.profile_phone = null;
    target.profile_head_rl = null;
    target.profile_order_rl = null;
    target.profile_collect_rl = null;
    target.profile_balance_rl = null;
    target.profile_recommend_code_rl = null;
    target.profile_promotion_code_rl = null;
    target.profile_setting_rl = null;
  }
}
