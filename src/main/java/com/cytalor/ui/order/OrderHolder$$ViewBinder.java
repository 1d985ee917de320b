package com.cytalor.ui.order;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class OrderHolder$$ViewBinder<T extends OrderHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.order_item_num, "field 'order_item_num'");
    target.order_item_num = (TextView) finder.castView(view, R.id.order_item_num, "field 'order_item_num'");
    view = (View) finder.findRequiredView(source, R.id.order_item_flag, "field 'order_item_flag'");
    target.order_item_flag = (TextView) finder.castView(view, R.id.order_item_flag, "field 'order_item_flag'");
    view = (View) finder.findRequiredView(source, R.id.order_item_create_time, "field 'order_item_create_time'");
    target.order_item_create_time = (TextView) finder.castView(view, R.id.order_item_create_time, "field 'order_item_create_time'");
    view = (View) finder.findRequiredView(source, R.id.order_item_amount, "field 'order_item_amount'");
    target.order_item_amount = (TextView) finder.castView(view, R.id.order_item_amount, "field 'order_item_amount'");
    view = (View) finder.findRequiredView(source, R.id.order_cancel_order_btn, "field 'order_cancel_order_btn'");
    target.order_cancel_order_btn = (TextView) finder.castView(view, R.id.order_cancel_order_btn, "field 'order_cancel_order_btn'");
    view = (View) finder.findRequiredView(source, R.id.order_sure_order_btn, "field 'order_sure_order_btn'");
    target.order_sure_order_btn = (TextView) finder.castView(view, R.id.order_sure_order_btn, "field 'order_sure_order_btn'");
    view = (View) finder.findRequiredView(source, R.id.order_pay_btn, "field 'order_pay_btn'");
    target.order_pay_btn = (TextView) finder.castView(view, R.id.order_pay_btn, "field 'order_pay_btn'");
    view = (View) finder.findRequiredView(source, R.id.order_zan_order_btn, "field 'order_zan_order_btn'");
    target.order_zan_order_btn = (TextView) finder.castView(view, R.id.order_zan_order_btn, "field 'order_zan_order_btn'");
    view = (View) finder.findRequiredView(source, R.id.order_item_content_ll, "field 'order_item_content_ll'");
    target.order_item_content_ll = (LinearLayout) finder.castView(view, R.id.order_item_content_ll, "field 'order_item_content_ll'");
  }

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
