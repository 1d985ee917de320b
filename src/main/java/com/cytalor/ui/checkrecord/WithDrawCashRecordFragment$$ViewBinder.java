/*
 * Binds the three views in WithDrawCashRecordFragment's layout to its fields, and clears them
 * again. bind finds each id under source through the finder, passing a field description for its
 * error message if a view is missing, then casts the view to the field's type. unbind sets all
 * three fields back to null.
 */
package com.cytalor.ui.checkrecord;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;

public class WithDrawCashRecordFragment$$ViewBinder<T extends com.cytalor.ui.checkrecord.WithDrawCashRecordFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.with_draw_cash_record_list_view, "field 'with_draw_cash_record_list_view'");
    target.with_draw_cash_record_list_view = finder.castView(view, R.id.with_draw_cash_record_list_view, "field 'with_draw_cash_record_list_view'");
    view = finder.findRequiredView(source, R.id.with_draw_cash_record_swipe_refresh_layout, "field 'with_draw_cash_record_swipe_refresh_layout'");
    target.with_draw_cash_record_swipe_refresh_layout = finder.castView(view, R.id.with_draw_cash_record_swipe_refresh_layout, "field 'with_draw_cash_record_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.with_draw_cash_empty_tv, "field 'with_draw_cash_empty_tv'");
    target.with_draw_cash_empty_tv = finder.castView(view, R.id.with_draw_cash_empty_tv, "field 'with_draw_cash_empty_tv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, which is why the fragment's request callbacks check the
    // views for null before touching them.
    target.with_draw_cash_record_list_view = null;
    target.with_draw_cash_record_swipe_refresh_layout = null;
    target.with_draw_cash_empty_tv = null;
  }
}
