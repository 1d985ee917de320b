/*
 * Wires the detail screen's widgets to the activity's fields and releases them again, as a
 * ButterKnife view binder. bind runs once per layout. For each of nineteen ids it asks the finder
 * for the view under source, casts it to the matching field's type and stores it on target. unbind
 * sets the same nineteen fields to null, so activity code that runs afterwards has to test a field
 * for null before using it.
 */
package com.store.ui.commoditydetail;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type bound lets subclasses of CommodityDetailActivity reuse this binder, because every field
 * it writes is declared on that class and reached through T.
 */
public class CommodityDetailActivity$$ViewBinder<T extends CommodityDetailActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required. If the layout under source lacks one of these ids, binding stops with
   * an error that carries the quoted field description, and the fields after it stay unset.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Each view is found first and only then cast, so the
    // cast step can report the same id and field name if the view has the wrong type.
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_cart_img_text, "field 'store_title_right_cart_img_text'");
    target.store_title_right_cart_img_text = finder.castView(view, R.id.store_title_right_cart_img_text, "field 'store_title_right_cart_img_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_cart_text, "field 'store_title_right_cart_text'");
    target.store_title_right_cart_text = finder.castView(view, R.id.store_title_right_cart_text, "field 'store_title_right_cart_text'");
    view = finder.findRequiredView(source, R.id.commodity_detail_name_tv, "field 'commodity_detail_name_tv'");
    target.commodity_detail_name_tv = finder.castView(view, R.id.commodity_detail_name_tv, "field 'commodity_detail_name_tv'");
    view = finder.findRequiredView(source, R.id.commodity_detail_collect_btn, "field 'commodity_detail_collect_btn'");
    target.commodity_detail_collect_btn = finder.castView(view, R.id.commodity_detail_collect_btn, "field 'commodity_detail_collect_btn'");
    view = finder.findRequiredView(source, R.id.commodity_detail_stock_tv, "field 'commodity_detail_stock_tv'");
    target.commodity_detail_stock_tv = finder.castView(view, R.id.commodity_detail_stock_tv, "field 'commodity_detail_stock_tv'");
    // The pager is cast to the support-library ViewPager. The activity later checks this field for
    // null to tell whether its views are still bound.
    view = finder.findRequiredView(source, R.id.commodity_detail_view_pager, "field 'commodity_detail_view_pager'");
    target.commodity_detail_view_pager = finder.castView(view, R.id.commodity_detail_view_pager, "field 'commodity_detail_view_pager'");
    view = finder.findRequiredView(source, R.id.commodity_detail_price_tv, "field 'commodity_detail_price_tv'");
    target.commodity_detail_price_tv = finder.castView(view, R.id.commodity_detail_price_tv, "field 'commodity_detail_price_tv'");
    view = finder.findRequiredView(source, R.id.commodity_detail_old_price_tv, "field 'commodity_detail_old_price_tv'");
    target.commodity_detail_old_price_tv = finder.castView(view, R.id.commodity_detail_old_price_tv, "field 'commodity_detail_old_price_tv'");
    view = finder.findRequiredView(source, R.id.commodity_detail_sell_num_tv, "field 'commodity_detail_sell_num_tv'");
    target.commodity_detail_sell_num_tv = finder.castView(view, R.id.commodity_detail_sell_num_tv, "field 'commodity_detail_sell_num_tv'");
    view = finder.findRequiredView(source, R.id.commodity_detail_cancel_btn, "field 'commodity_detail_cancel_btn'");
    target.commodity_detail_cancel_btn = finder.castView(view, R.id.commodity_detail_cancel_btn, "field 'commodity_detail_cancel_btn'");
    // Each time product data is drawn, the activity clears this container and fills it with one
    // dot per large picture.
    view = finder.findRequiredView(source, R.id.commodity_view_pager_flag, "field 'commodity_view_pager_flag'");
    target.commodity_view_pager_flag = finder.castView(view, R.id.commodity_view_pager_flag, "field 'commodity_view_pager_flag'");
    view = finder.findRequiredView(source, R.id.commodity_detail_collect_ll, "field 'commodity_detail_collect_ll'");
    target.commodity_detail_collect_ll = finder.castView(view, R.id.commodity_detail_collect_ll, "field 'commodity_detail_collect_ll'");
    view = finder.findRequiredView(source, R.id.commodity_detail_sure_btn, "field 'commodity_detail_sure_btn'");
    target.commodity_detail_sure_btn = finder.castView(view, R.id.commodity_detail_sure_btn, "field 'commodity_detail_sure_btn'");
    view = finder.findRequiredView(source, R.id.commodity_detail_info_btn, "field 'commodity_detail_info_btn'");
    target.commodity_detail_info_btn = finder.castView(view, R.id.commodity_detail_info_btn, "field 'commodity_detail_info_btn'");
    view = finder.findRequiredView(source, R.id.commodity_detail_description_btn, "field 'commodity_detail_description_btn'");
    target.commodity_detail_description_btn = finder.castView(view, R.id.commodity_detail_description_btn, "field 'commodity_detail_description_btn'");
    // Both description containers are bound here. The activity shows one and hides the other,
    // depending on which tab was picked.
    view = finder.findRequiredView(source, R.id.commodity_detail_desc_tv_ll, "field 'commodity_detail_desc_tv_ll'");
    target.commodity_detail_desc_tv_ll = finder.castView(view, R.id.commodity_detail_desc_tv_ll, "field 'commodity_detail_desc_tv_ll'");
    view = finder.findRequiredView(source, R.id.commodity_detail_desc_img_ll, "field 'commodity_detail_desc_img_ll'");
    target.commodity_detail_desc_img_ll = finder.castView(view, R.id.commodity_detail_desc_img_ll, "field 'commodity_detail_desc_img_ll'");
  }

  /**
   * Reverses bind field by field in the same order and drops the references to the views. Only the
   * fields are cleared; no click listener is detached here.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_cart_img_text = null;
    target.store_title_right_cart_text = null;
    target.commodity_detail_name_tv = null;
    target.commodity_detail_collect_btn = null;
    target.commodity_detail_stock_tv = null;
    target.commodity_detail_view_pager = null;
    target.commodity_detail_price_tv = null;
    target.commodity_detail_old_price_tv = null;
    target.commodity_detail_sell_num_tv = null;
    target.commodity_detail_cancel_btn = null;
    target.commodity_view_pager_flag = null;
    target.commodity_detail_collect_ll = null;
    target.commodity_detail_sure_btn = null;
    target.commodity_detail_info_btn = null;
    target.commodity_detail_description_btn = null;
    target.commodity_detail_desc_tv_ll = null;
    target.commodity_detail_desc_img_ll = null;
  }
}
