/*
 * Connects OrderActivity's five @Bind view fields to the views in its layout. bind looks up each
 * id through the finder, which requires the view to exist and casts it to the field's type, and
 * unbind sets the same five fields back to null.
 */
package com.cytalor.ui.order;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class OrderActivity$$ViewBinder<T extends com.cytalor.ui.order.OrderActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.order_swipe_refresh_layout, "field 'order_swipe_refresh_layout'");
    target.order_swipe_refresh_layout = finder.castView(view, R.id.order_swipe_refresh_layout, "field 'order_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.order_list_view, "field 'order_list_view'");
    target.order_list_view = finder.castView(view, R.id.order_list_view, "field 'order_list_view'");
    view = finder.findRequiredView(source, R.id.order_empty_tv, "field 'order_empty_tv'");
    target.order_empty_tv = finder.castView(view, R.id.order_empty_tv, "field 'order_empty_tv'");
  }

  @Override
  public void unbind(T target) {
    // After unbind these fields are null, so any code that runs later and reads them has to check
    // for null, as the finish handler in OrderActivity.loadOrder does.
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.order_swipe_refresh_layout = null;
    target.order_list_view = null;
    target.order_empty_tv = null;
  }
}
