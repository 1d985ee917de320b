/*
 * Looks up the three views that a RebateRecordFragment uses in the given source by resource id,
 * casts each one to its field's type and stores it on the target. unbind sets the same fields back
 * to null, so the fragment must not touch them after that.
 */
package com.cytalor.ui.checkrecord;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class RebateRecordFragment$$ViewBinder<T extends com.cytalor.ui.checkrecord.RebateRecordFragment> implements ButterKnife.ViewBinder<T> {
	@Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails, quoting the field description, when source has no view with that id,
    // so the layout must contain all three ids.
    view = finder.findRequiredView(source, R.id.rebate_record_list_view, "field 'rebate_record_list_view'");
    target.rebate_record_list_view = finder.castView(view, R.id.rebate_record_list_view, "field 'rebate_record_list_view'");
    view = finder.findRequiredView(source, R.id.rebate_record_swipe_refresh_layout, "field 'rebate_record_swipe_refresh_layout'");
    target.rebate_record_swipe_refresh_layout = finder.castView(view, R.id.rebate_record_swipe_refresh_layout, "field 'rebate_record_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.rebate_empty_tv, "field 'rebate_empty_tv'");
    target.rebate_empty_tv = finder.castView(view, R.id.rebate_empty_tv, "field 'rebate_empty_tv'");
  }

  @Override
  public void unbind(T target) {
    // After this the fragment's view fields are null, which is why the fragment's onFinish code
    // checks them before use.
    target.rebate_record_list_view = null;
    target.rebate_record_swipe_refresh_layout = null;
    target.rebate_empty_tv = null;
  }
}
