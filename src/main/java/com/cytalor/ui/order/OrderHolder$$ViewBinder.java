/*
 * Copies the nine row views an OrderHolder uses out of a source view into the holder's fields, and
 * sets them back to null on unbind. Each field takes two steps. The finder locates the view by id
 * and fails with the quoted field description when it is absent. castView then converts the view
 * to the field's declared type. bind and unbind cover the same nine fields, so a field added to
 * one must be added to the other.
 */
package com.cytalor.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class OrderHolder$$ViewBinder<T extends OrderHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Fields are assigned in a fixed order and the single view local is reused for every lookup. A
   * missing or wrongly typed view stops binding at that field, leaving the later fields
   * unassigned.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.order_item_num, "field 'order_item_num'");
    target.order_item_num = finder.castView(view, R.id.order_item_num, "field 'order_item_num'");
    view = finder.findRequiredView(source, R.id.order_item_flag, "field 'order_item_flag'");
    target.order_item_flag = finder.castView(view, R.id.order_item_flag, "field 'order_item_flag'");
    view = finder.findRequiredView(source, R.id.order_item_create_time, "field 'order_item_create_time'");
    target.order_item_create_time = finder.castView(view, R.id.order_item_create_time, "field 'order_item_create_time'");
    view = finder.findRequiredView(source, R.id.order_item_amount, "field 'order_item_amount'");
    target.order_item_amount = finder.castView(view, R.id.order_item_amount, "field 'order_item_amount'");
    view = finder.findRequiredView(source, R.id.order_cancel_order_btn, "field 'order_cancel_order_btn'");
    target.order_cancel_order_btn = finder.castView(view, R.id.order_cancel_order_btn, "field 'order_cancel_order_btn'");
    view = finder.findRequiredView(source, R.id.order_sure_order_btn, "field 'order_sure_order_btn'");
    target.order_sure_order_btn = finder.castView(view, R.id.order_sure_order_btn, "field 'order_sure_order_btn'");
    view = finder.findRequiredView(source, R.id.order_pay_btn, "field 'order_pay_btn'");
    target.order_pay_btn = finder.castView(view, R.id.order_pay_btn, "field 'order_pay_btn'");
    view = finder.findRequiredView(source, R.id.order_zan_order_btn, "field 'order_zan_order_btn'");
    target.order_zan_order_btn = finder.castView(view, R.id.order_zan_order_btn, "field 'order_zan_order_btn'");
    view = finder.findRequiredView(source, R.id.order_item_content_ll, "field 'order_item_content_ll'");
    target.order_item_content_ll = finder.castView(view, R.id.order_item_content_ll, "field 'order_item_content_ll'");
  }

  /**
   * Drops every reference that bind set, so the holder no longer points at the row views.
   */
  @Override public void unbind(T target) {
    target.order_item_num = null;
    target.order_item_flag = null;
    target.order_item_create_time = null;
    target.order_item_amount = null;
    target.order_cancel_order_btn = null;
    target.order_sure_order_btn = null;
    target.order_pay_btn = null;
    target.order_zan_order_btn = null;
    target.order_item_content_ll = null;
  }
}
