/*
 * Wires WithDrawCashActivity's seven @Bind view fields to their layout views. bind looks up each
 * id in source through the ButterKnife finder and casts the result into the matching field, and
 * unbind sets the same seven fields back to null. The two methods must stay in step with the
 * activity's @Bind fields.
 */
package com.cytalor.ui.withdrawcash;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type parameter lets one binder serve WithDrawCashActivity or any subclass, since only
 * inherited fields are touched.
 */
public class WithDrawCashActivity$$ViewBinder<T extends WithDrawCashActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id stops binding with an error that carries the quoted
    // field description. The cast fails the same way if the view type does not fit the field.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.with_draw_cash_balance_tv, "field 'with_draw_cash_balance_tv'");
    target.with_draw_cash_balance_tv = finder.castView(view, R.id.with_draw_cash_balance_tv, "field 'with_draw_cash_balance_tv'");
    view = finder.findRequiredView(source, R.id.cash_ed, "field 'cash_ed'");
    target.cash_ed = finder.castView(view, R.id.cash_ed, "field 'cash_ed'");
    view = finder.findRequiredView(source, R.id.cash_pay_account, "field 'cash_pay_account'");
    target.cash_pay_account = finder.castView(view, R.id.cash_pay_account, "field 'cash_pay_account'");
    view = finder.findRequiredView(source, R.id.cash_pay_name, "field 'cash_pay_name'");
    target.cash_pay_name = finder.castView(view, R.id.cash_pay_name, "field 'cash_pay_name'");
    view = finder.findRequiredView(source, R.id.cash_pay_sure_btn, "field 'cash_pay_sure_btn'");
    target.cash_pay_sure_btn = finder.castView(view, R.id.cash_pay_sure_btn, "field 'cash_pay_sure_btn'");
  }

  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.with_draw_cash_balance_tv = null;
    target.cash_ed = null;
    target.cash_pay_account = null;
    target.cash_pay_name = null;
    target.cash_pay_sure_btn = null;
  }
}
