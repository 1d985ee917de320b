/*
 * Generated ButterKnife binder that fills ChangeMoblie_02_Activity's seven view fields: the title
 * bar, the prompt text, the code input, the next button and the send button. bind handles each
 * field in two steps. findRequiredView finds the view by resource id, with a quoted description
 * naming the field if it is missing. castView then converts the view to the field's declared type.
 * unbind sets all seven fields back to null. The activity's resetCountTask checks the send button
 * for null because of that.
 */
package com.cytalor.ui.changemoblie;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.mirivia.cxj.R;

public class ChangeMoblie_02_Activity$$ViewBinder<T extends ChangeMoblie_02_Activity> implements ViewBinder<T> {
  /**
   * All seven ids are required, so a layout missing any of them fails binding instead of leaving a
   * field null.
   */
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.change_mobile_tv_02, "field 'change_mobile_tv_02'");
    target.change_mobile_tv_02 = finder.castView(view, R.id.change_mobile_tv_02, "field 'change_mobile_tv_02'");
    view = finder.findRequiredView(source, R.id.change_mobile_auth_code_02, "field 'change_mobile_auth_code_02'");
    target.change_mobile_auth_code_02 = finder.castView(view, R.id.change_mobile_auth_code_02, "field 'change_mobile_auth_code_02'");
    view = finder.findRequiredView(source, R.id.change_mobile_next_02, "field 'change_mobile_next_02'");
    target.change_mobile_next_02 = finder.castView(view, R.id.change_mobile_next_02, "field 'change_mobile_next_02'");
    view = finder.findRequiredView(source, R.id.change_mobile_send_btn_02, "field 'change_mobile_send_btn_02'");
    target.change_mobile_send_btn_02 = finder.castView(view, R.id.change_mobile_send_btn_02, "field 'change_mobile_send_btn_02'");
  }

  /**
   * After this runs, the send button field is null. Code that reaches it later, such as a
   * countdown tick or resetCountTask, must test for null first.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.change_mobile_tv_02 = null;
    target.change_mobile_auth_code_02 = null;
    target.change_mobile_next_02 = null;
    target.change_mobile_send_btn_02 = null;
  }
}
