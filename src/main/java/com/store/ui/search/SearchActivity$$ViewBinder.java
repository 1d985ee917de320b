/*
 * Fills and clears the five view fields of a SearchActivity for ButterKnife: the search box, the
 * button, the swipe layout, the pull-to-refresh list and the empty label. bind looks each view up
 * by id, casts it to the field's type and assigns it, failing with the quoted field description
 * when one is missing or mistyped.
 */
package com.store.ui.search;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.search_et, "field 'search_et'");
    target.search_et = finder.castView(view, R.id.search_et, "field 'search_et'");
    view = finder.findRequiredView(source, R.id.search_btn, "field 'search_btn'");
    target.search_btn = finder.castView(view, R.id.search_btn, "field 'search_btn'");
    view = finder.findRequiredView(source, R.id.search_swipe_refresh_layout, "field 'search_swipe_refresh_layout'");
    target.search_swipe_refresh_layout = finder.castView(view, R.id.search_swipe_refresh_layout, "field 'search_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.search_list_view, "field 'search_list_view'");
    target.search_list_view = finder.castView(view, R.id.search_list_view, "field 'search_list_view'");
    view = finder.findRequiredView(source, R.id.search_empty_tv, "field 'search_empty_tv'");
    target.search_empty_tv = finder.castView(view, R.id.search_empty_tv, "field 'search_empty_tv'");
  }

  /**
   * After unbind every view field is null; the null checks in SearchActivity's reply handlers
   * cover that state.
   */
  @Override public void unbind(T target) {
    target.search_et = null;
    target.search_btn = null;
    target.search_swipe_refresh_layout = null;
    target.search_list_view = null;
    target.search_empty_tv = null;
  }
}
