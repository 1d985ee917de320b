/*
 * Fills the view fields of CategoryFragment from an inflated layout and clears them again. bind
 * looks up each view by its resource id in source through the Finder, casts it to the field's type
 * and stores it on the target. unbind sets the same seventeen fields back to null. bind has to run
 * before the fragment touches these fields, and the null checks in the fragment's reply callbacks
 * rely on unbind having cleared them.
 */
package com.store.ui;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;

/**
 * T is bounded by CategoryFragment so the binder can assign its fields directly; those fields are
 * package-private, and this class sits in the same package.
 */
public class CategoryFragment$$ViewBinder<T extends com.store.ui.CategoryFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Every lookup here is required: findRequiredView throws when source has no view with the id,
   * and the quoted text names the field in that error. A layout lacking any of these ids therefore
   * fails at bind time rather than later with a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_text, "field 'store_title_left_text'");
    target.store_title_left_text = finder.castView(view, R.id.store_title_left_text, "field 'store_title_left_text'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text_store, "field 'store_title_middle_text_store'");
    target.store_title_middle_text_store = finder.castView(view, R.id.store_title_middle_text_store, "field 'store_title_middle_text_store'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.category_swipe_refresh_layout, "field 'category_swipe_refresh_layout'");
    target.category_swipe_refresh_layout = finder.castView(view, R.id.category_swipe_refresh_layout, "field 'category_swipe_refresh_layout'");
    // The id and the field name differ here, as for several header views below; the description
    // text names the field, not the id.
    view = finder.findRequiredView(source, R.id.category_list_view, "field 'listView'");
    target.listView = finder.castView(view, R.id.category_list_view, "field 'listView'");
    // The id is used as the layout spells it, so renaming it means changing the layout, this
    // binder and the @Bind annotation on the field together.
    view = finder.findRequiredView(source, R.id.header_defaule, "field 'headerDefault'");
    target.headerDefault = finder.castView(view, R.id.header_defaule, "field 'headerDefault'");
    view = finder.findRequiredView(source, R.id.header_price, "field 'headerPrice'");
    target.headerPrice = finder.castView(view, R.id.header_price, "field 'headerPrice'");
    view = finder.findRequiredView(source, R.id.header_price_ll, "field 'header_price_ll'");
    target.header_price_ll = finder.castView(view, R.id.header_price_ll, "field 'header_price_ll'");
    view = finder.findRequiredView(source, R.id.header_sales_ll, "field 'header_sales_ll'");
    target.header_sales_ll = finder.castView(view, R.id.header_sales_ll, "field 'header_sales_ll'");
    view = finder.findRequiredView(source, R.id.header_sales_img_flag, "field 'header_sales_img_flag'");
    target.header_sales_img_flag = finder.castView(view, R.id.header_sales_img_flag, "field 'header_sales_img_flag'");
    view = finder.findRequiredView(source, R.id.header_price_img_flag, "field 'header_price_img_flag'");
    target.header_price_img_flag = finder.castView(view, R.id.header_price_img_flag, "field 'header_price_img_flag'");
    view = finder.findRequiredView(source, R.id.header_sales_volume, "field 'headerSalesVolume'");
    target.headerSalesVolume = finder.castView(view, R.id.header_sales_volume, "field 'headerSalesVolume'");
    view = finder.findRequiredView(source, R.id.scroll_to_top_btn, "field 'scroll_to_top_btn'");
    target.scroll_to_top_btn = finder.castView(view, R.id.scroll_to_top_btn, "field 'scroll_to_top_btn'");
    view = finder.findRequiredView(source, R.id.store_classify_btn, "field 'store_classify_btn'");
    target.store_classify_btn = finder.castView(view, R.id.store_classify_btn, "field 'store_classify_btn'");
    view = finder.findRequiredView(source, R.id.store_message_btn, "field 'store_message_btn'");
    target.store_message_btn = finder.castView(view, R.id.store_message_btn, "field 'store_message_btn'");
    view = finder.findRequiredView(source, R.id.store_message_flag_img, "field 'store_message_flag_img'");
    target.store_message_flag_img = finder.castView(view, R.id.store_message_flag_img, "field 'store_message_flag_img'");
    view = finder.findRequiredView(source, R.id.store_search_et, "field 'store_search_et'");
    target.store_search_et = finder.castView(view, R.id.store_search_et, "field 'store_search_et'");
  }

  /**
   * Nulls each field that bind set, in the same order, so the fragment stops holding views once
   * unbound; fragment code that can run later, such as network reply callbacks, tests these fields
   * for null before using them.
   */
  @Override public void unbind(T target) {
    target.store_title_left_text = null;
    target.store_title_middle_text_store = null;
    target.store_title_right_text = null;
    target.category_swipe_refresh_layout = null;
    target.listView = null;
    target.headerDefault = null;
    target.headerPrice = null;
    target.header_price_ll = null;
    target.header_sales_ll = null;
    target.header_sales_img_flag = null;
    target.header_price_img_flag = null;
    target.headerSalesVolume = null;
    target.scroll_to_top_btn = null;
    target.store_classify_btn = null;
    target.store_message_btn = null;
    target.store_message_flag_img = null;
    target.store_search_et = null;
  }
}
