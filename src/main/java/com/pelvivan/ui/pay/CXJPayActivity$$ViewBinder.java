/*
 * Copies the pay screen's layout views into the matching fields of a CXJPayActivity, and clears
 * them again. bind looks up each of the twenty ids in source through the finder and casts each
 * view to the field's declared type. unbind sets the same twenty fields back to null. The
 * activity's view fields are usable only between the two calls, so any field added to the activity
 * with a binding needs a matching line in both methods.
 */
package com.pelvivan.ui.pay;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * T is bound to CXJPayActivity or a subclass, so every field written here must exist on that class
 * and be reachable from this package.
 */
public class CXJPayActivity$$ViewBinder<T extends com.pelvivan.ui.pay.CXJPayActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Fills the fields one by one in declaration order. A failure on any id stops the method, and
   * the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws instead of returning null when the id is not in the inflated layout,
    // so the layout must contain every one of these ids. The quoted text names the field in that
    // error.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    // castView converts to the field's own type by generic inference, so the view with this id
    // must really be an ImageView. A different widget class fails here rather than at first use.
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.cxj_pay_alipay_rl, "field 'cxj_pay_alipay_rl'");
    target.cxj_pay_alipay_rl = finder.castView(view, R.id.cxj_pay_alipay_rl, "field 'cxj_pay_alipay_rl'");
    view = finder.findRequiredView(source, R.id.cxj_pay_wx_rl, "field 'cxj_pay_wx_rl'");
    target.cxj_pay_wx_rl = finder.castView(view, R.id.cxj_pay_wx_rl, "field 'cxj_pay_wx_rl'");
    view = finder.findRequiredView(source, R.id.cxj_pay_offline_rl, "field 'cxj_pay_offline_rl'");
    target.cxj_pay_offline_rl = finder.castView(view, R.id.cxj_pay_offline_rl, "field 'cxj_pay_offline_rl'");
    view = finder.findRequiredView(source, R.id.cxj_pay_alipay_img, "field 'cxj_pay_alipay_img'");
    target.cxj_pay_alipay_img = finder.castView(view, R.id.cxj_pay_alipay_img, "field 'cxj_pay_alipay_img'");
    view = finder.findRequiredView(source, R.id.cxj_pay_wx_img, "field 'cxj_pay_wx_img'");
    target.cxj_pay_wx_img = finder.castView(view, R.id.cxj_pay_wx_img, "field 'cxj_pay_wx_img'");
    view = finder.findRequiredView(source, R.id.cxj_pay_offline_img, "field 'cxj_pay_offline_img'");
    target.cxj_pay_offline_img = finder.castView(view, R.id.cxj_pay_offline_img, "field 'cxj_pay_offline_img'");
    view = finder.findRequiredView(source, R.id.cxj_pay_btn, "field 'cxj_pay_btn'");
    target.cxj_pay_btn = finder.castView(view, R.id.cxj_pay_btn, "field 'cxj_pay_btn'");
    view = finder.findRequiredView(source, R.id.cxj_pay_order_no, "field 'cxj_pay_order_no'");
    target.cxj_pay_order_no = finder.castView(view, R.id.cxj_pay_order_no, "field 'cxj_pay_order_no'");
    view = finder.findRequiredView(source, R.id.cxj_pay_order_amt, "field 'cxj_pay_order_amt'");
    target.cxj_pay_order_amt = finder.castView(view, R.id.cxj_pay_order_amt, "field 'cxj_pay_order_amt'");
    view = finder.findRequiredView(source, R.id.cxj_pay_send_time_ll, "field 'cxj_pay_send_time_ll'");
    target.cxj_pay_send_time_ll = finder.castView(view, R.id.cxj_pay_send_time_ll, "field 'cxj_pay_send_time_ll'");
    view = finder.findRequiredView(source, R.id.cxj_pay_send_addr_ll, "field 'cxj_pay_send_addr_ll'");
    target.cxj_pay_send_addr_ll = finder.castView(view, R.id.cxj_pay_send_addr_ll, "field 'cxj_pay_send_addr_ll'");
    view = finder.findRequiredView(source, R.id.cxj_pay_now_time, "field 'cxj_pay_now_time'");
    target.cxj_pay_now_time = finder.castView(view, R.id.cxj_pay_now_time, "field 'cxj_pay_now_time'");
    view = finder.findRequiredView(source, R.id.cxj_pay_distribution_time, "field 'cxj_pay_distribution_time'");
    target.cxj_pay_distribution_time = finder.castView(view, R.id.cxj_pay_distribution_time, "field 'cxj_pay_distribution_time'");
    view = finder.findRequiredView(source, R.id.cxj_pay_now_time_flag, "field 'cxj_pay_now_time_flag'");
    target.cxj_pay_now_time_flag = finder.castView(view, R.id.cxj_pay_now_time_flag, "field 'cxj_pay_now_time_flag'");
    view = finder.findRequiredView(source, R.id.cxj_pay_distribution_time_tv, "field 'cxj_pay_distribution_time_tv'");
    target.cxj_pay_distribution_time_tv = finder.castView(view, R.id.cxj_pay_distribution_time_tv, "field 'cxj_pay_distribution_time_tv'");
    // cxj_pay_addr_ed is declared as a TextView in the activity, so castView accepts any TextView
    // subclass for this id.
    view = finder.findRequiredView(source, R.id.cxj_pay_addr_ed, "field 'cxj_pay_addr_ed'");
    target.cxj_pay_addr_ed = finder.castView(view, R.id.cxj_pay_addr_ed, "field 'cxj_pay_addr_ed'");
    view = finder.findRequiredView(source, R.id.cxj_pay_addr_ll, "field 'cxj_pay_addr_ll'");
    target.cxj_pay_addr_ll = finder.castView(view, R.id.cxj_pay_addr_ll, "field 'cxj_pay_addr_ll'");
    view = finder.findRequiredView(source, R.id.cxj_pay_message_ed, "field 'cxj_pay_message_ed'");
    target.cxj_pay_message_ed = finder.castView(view, R.id.cxj_pay_message_ed, "field 'cxj_pay_message_ed'");
  }

  /**
   * Drops every view reference bound above, so the activity holds no views afterwards. Any code
   * that touches these fields after this call sees null.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.cxj_pay_alipay_rl = null;
    target.cxj_pay_wx_rl = null;
    target.cxj_pay_offline_rl = null;
    target.cxj_pay_alipay_img = null;
    target.cxj_pay_wx_img = null;
    target.cxj_pay_offline_img = null;
    target.cxj_pay_btn = null;
    target.cxj_pay_order_no = null;
    target.cxj_pay_order_amt = null;
    target.cxj_pay_send_time_ll = null;
    target.cxj_pay_send_addr_ll = null;
    target.cxj_pay_now_time = null;
    target.cxj_pay_distribution_time = null;
    target.cxj_pay_now_time_flag = null;
    target.cxj_pay_distribution_time_tv = null;
    target.cxj_pay_addr_ed = null;
    target.cxj_pay_addr_ll = null;
    target.cxj_pay_message_ed = null;
  }
}
