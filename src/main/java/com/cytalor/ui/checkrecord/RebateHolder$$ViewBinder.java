/*
 * Binds the phone-number and amount TextViews of a rebate row to a RebateHolder by id and nulls
 * both on unbind. A missing id or a mistyped view throws with the quoted field name.
 */
package com.cytalor.ui.checkrecord;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class RebateHolder$$ViewBinder<T extends RebateHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rebate_record_phone_num, "field 'rebate_record_phone_num'");
    target.rebate_record_phone_num = finder.castView(view, R.id.rebate_record_phone_num, "field 'rebate_record_phone_num'");
    view = finder.findRequiredView(source, R.id.rebate_record_money, "field 'rebate_record_money'");
    target.rebate_record_money = finder.castView(view, R.id.rebate_record_money, "field 'rebate_record_money'");
  }

  @Override public void unbind(T target) {
    target.rebate_record_phone_num = null;
    target.rebate_record_money = null;
  }
}
