/*
 * Looks up the time, amount and status views of a withdrawal row by resource id in the given
 * source, casts each to its field's type and stores it on the holder. unbind sets those fields
 * back to null.
 */
package com.cytalor.ui.checkrecord;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class WithDrawCashHolder$$ViewBinder<T extends com.cytalor.ui.checkrecord.WithDrawCashHolder> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, if source lacks the id, so the row
    // layout must contain all three.
    view = finder.findRequiredView(source, R.id.with_draw_cash_record_time, "field 'with_draw_cash_record_time'");
    target.with_draw_cash_record_time = finder.castView(view, R.id.with_draw_cash_record_time, "field 'with_draw_cash_record_time'");
    view = finder.findRequiredView(source, R.id.with_draw_cash_record_money, "field 'with_draw_cash_record_money'");
    target.with_draw_cash_record_money = finder.castView(view, R.id.with_draw_cash_record_money, "field 'with_draw_cash_record_money'");
    view = finder.findRequiredView(source, R.id.with_draw_cash_record_flag, "field 'with_draw_cash_record_flag'");
    target.with_draw_cash_record_flag = finder.castView(view, R.id.with_draw_cash_record_flag, "field 'with_draw_cash_record_flag'");
  }

  @Override
  public void unbind(T target) {
    // After this the holder's TextViews are null, and calling bind on the holder would fail.
    target.with_draw_cash_record_time = null;
    target.with_draw_cash_record_money = null;
    target.with_draw_cash_record_flag = null;
  }
}
