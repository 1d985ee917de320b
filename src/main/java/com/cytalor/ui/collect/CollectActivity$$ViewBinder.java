/*
 * Copies the five views that CollectActivity's fields need out of an inflated source into the
 * activity, and clears them again. bind looks up each id with findRequiredView and then narrows
 * the view with castView to the field's type. unbind nulls the same five fields so the activity
 * stops holding those views. CollectActivity's initData and initListener use these fields without
 * null checks, so they depend on bind having run first.
 */
package com.cytalor.ui.collect;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class CollectActivity$$ViewBinder<T extends com.cytalor.ui.collect.CollectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted string only names the field in ButterKnife's failure message. The lookup itself
    // is by id, so a layout without this id fails here instead of leaving the field null.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.collect_swipe_refresh_layout, "field 'collect_swipe_refresh_layout'");
    target.collect_swipe_refresh_layout = finder.castView(view, R.id.collect_swipe_refresh_layout, "field 'collect_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.collect_list_view, "field 'collect_list_view'");
    target.collect_list_view = finder.castView(view, R.id.collect_list_view, "field 'collect_list_view'");
    view = finder.findRequiredView(source, R.id.collect_empty_tv, "field 'collect_empty_tv'");
    target.collect_empty_tv = finder.castView(view, R.id.collect_empty_tv, "field 'collect_empty_tv'");
  }

  /**
   * Clears exactly the fields bind set. A field added to bind should be cleared here too.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.collect_swipe_refresh_layout = null;
    target.collect_list_view = null;
    target.collect_empty_tv = null;
  }
}
