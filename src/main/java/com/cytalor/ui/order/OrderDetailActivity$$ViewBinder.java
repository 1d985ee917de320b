/*
 * Connects the fourteen view fields of OrderDetailActivity to views in its layout and later lets
 * go of them. bind finds each id through the Finder in the given source and casts it to the
 * field's declared type, one pair of calls per field. unbind sets every one of those fields back
 * to null. Both methods must match the @Bind fields: a field added there needs a lookup in bind
 * and a reset in unbind.
 */
package com.cytalor.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type bound lets the same binder fill the fields of OrderDetailActivity or any subclass of
 * it.
 */
public class OrderDetailActivity$$ViewBinder<T extends com.cytalor.ui.order.OrderDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView stops with an error that quotes the field description (the third argument)
   * when the id is not in source, so every one of these ids must exist in the layout. castView
   * reports the same description when the view's class does not fit the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each result is stored in its field before the next
    // lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    // castView takes its target type from the field it is assigned to, so this view must be a
    // LinearLayout; a TextView with this id would fail the cast.
    view = finder.findRequiredView(source, R.id.order_detail_commdity_ll, "field 'order_detail_commdity_ll'");
    target.order_detail_commdity_ll = finder.castView(view, R.id.order_detail_commdity_ll, "field 'order_detail_commdity_ll'");
    view = finder.findRequiredView(source, R.id.order_detail_order_id, "field 'order_detail_order_id'");
    target.order_detail_order_id = finder.castView(view, R.id.order_detail_order_id, "field 'order_detail_order_id'");
    view = finder.findRequiredView(source, R.id.order_detail_order_time, "field 'order_detail_order_time'");
    target.order_detail_order_time = finder.castView(view, R.id.order_detail_order_time, "field 'order_detail_order_time'");
    view = finder.findRequiredView(source, R.id.order_detail_order_state, "field 'order_detail_order_state'");
    target.order_detail_order_state = finder.castView(view, R.id.order_detail_order_state, "field 'order_detail_order_state'");
    view = finder.findRequiredView(source, R.id.order_detail_order_pay_way, "field 'order_detail_order_pay_way'");
    target.order_detail_order_pay_way = finder.castView(view, R.id.order_detail_order_pay_way, "field 'order_detail_order_pay_way'");
    view = finder.findRequiredView(source, R.id.order_detail_order_amount, "field 'order_detail_order_amount'");
    target.order_detail_order_amount = finder.castView(view, R.id.order_detail_order_amount, "field 'order_detail_order_amount'");
    view = finder.findRequiredView(source, R.id.order_detail_zan_tv, "field 'order_detail_zan_tv'");
    target.order_detail_zan_tv = finder.castView(view, R.id.order_detail_zan_tv, "field 'order_detail_zan_tv'");
    view = finder.findRequiredView(source, R.id.order_detail_cancel_order_btn, "field 'order_detail_cancel_order_btn'");
    target.order_detail_cancel_order_btn = finder.castView(view, R.id.order_detail_cancel_order_btn, "field 'order_detail_cancel_order_btn'");
    view = finder.findRequiredView(source, R.id.order_detail_order_pay_btn, "field 'order_detail_order_pay_btn'");
    target.order_detail_order_pay_btn = finder.castView(view, R.id.order_detail_order_pay_btn, "field 'order_detail_order_pay_btn'");
    view = finder.findRequiredView(source, R.id.order_detail_pay_btn_ll, "field 'order_detail_pay_btn_ll'");
    target.order_detail_pay_btn_ll = finder.castView(view, R.id.order_detail_pay_btn_ll, "field 'order_detail_pay_btn_ll'");
    view = finder.findRequiredView(source, R.id.order_detail_sure_order_btn, "field 'order_detail_sure_order_btn'");
    target.order_detail_sure_order_btn = finder.castView(view, R.id.order_detail_sure_order_btn, "field 'order_detail_sure_order_btn'");
    view = finder.findRequiredView(source, R.id.order_detail_hint_tv, "field 'order_detail_hint_tv'");
    target.order_detail_hint_tv = finder.castView(view, R.id.order_detail_hint_tv, "field 'order_detail_hint_tv'");
  }

  /**
   * Clears every field that bind filled, so the activity keeps no reference to its views
   * afterwards; code that reads these fields after unbind sees null.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.order_detail_commdity_ll = null;
    target.order_detail_order_id = null;
    target.order_detail_order_time = null;
    target.order_detail_order_state = null;
    target.order_detail_order_pay_way = null;
    target.order_detail_order_amount = null;
    target.order_detail_zan_tv = null;
    target.order_detail_cancel_order_btn = null;
    target.order_detail_order_pay_btn = null;
    target.order_detail_pay_btn_ll = null;
    target.order_detail_sure_order_btn = null;
    target.order_detail_hint_tv = null;
  }
}
