/*
 * Connects the fields of the verification-code screen to the views of its inflated layout by id,
 * and later detaches them. bind walks seven ids in a fixed order, doing a lookup and then a cast
 * into the matching field of the target for each. unbind sets the same seven fields back to null.
 */
package com.cytalor.ui.changemoblie;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ChangeMoblie_04_Activity$$ViewBinder<T extends ChangeMoblie_04_Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws when an id is absent from source and names the field in the message.
   * castView throws when the found view is not the field's type. So a layout edit that drops or
   * retypes one of these ids fails here, not later when the field is used.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.change_mobile_tv_04, "field 'change_mobile_tv_04'");
    target.change_mobile_tv_04 = finder.castView(view, R.id.change_mobile_tv_04, "field 'change_mobile_tv_04'");
    view = finder.findRequiredView(source, R.id.change_mobile_auth_code_04, "field 'change_mobile_auth_code_04'");
    target.change_mobile_auth_code_04 = finder.castView(view, R.id.change_mobile_auth_code_04, "field 'change_mobile_auth_code_04'");
    view = finder.findRequiredView(source, R.id.change_mobile_next_04, "field 'change_mobile_next_04'");
    target.change_mobile_next_04 = finder.castView(view, R.id.change_mobile_next_04, "field 'change_mobile_next_04'");
    view = finder.findRequiredView(source, R.id.change_mobile_send_btn_04, "field 'change_mobile_send_btn_04'");
    target.change_mobile_send_btn_04 = finder.castView(view, R.id.change_mobile_send_btn_04, "field 'change_mobile_send_btn_04'");
  }

  /**
   * After this runs, any code on the target that touches these fields without a null check will
   * throw; resetCountTask in the activity checks its button field for null first.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.change_mobile_tv_04 = null;
    target.change_mobile_auth_code_04 = null;
    target.change_mobile_next_04 = null;
    target.change_mobile_send_btn_04 = null;
  }
}
