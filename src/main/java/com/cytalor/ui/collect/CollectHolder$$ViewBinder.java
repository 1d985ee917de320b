/*
 * Wires the views of one collected-commodity row layout into the fields of a CollectHolder and
 * clears them again. bind looks up each view by its resource id in source, casts it to the field's
 * declared type and stores it straight into the target's package-visible field, which is why those
 * fields cannot be private. unbind sets all thirteen fields back to null so the holder no longer
 * keeps the views reachable.
 */
package com.cytalor.ui.collect;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type parameter lets the same binder fill a subclass of CollectHolder, since every assignment
 * goes through T.
 */
public class CollectHolder$$ViewBinder<T extends com.cytalor.ui.collect.CollectHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row's root View as handed to ButterKnife.bind; findRequiredView fails instead of
   * returning null when an id is absent, and the quoted field text only names the field in that
   * failure message. Every view here is required, so a layout missing any of these ids cannot be
   * bound at all.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for each lookup; each value is passed straight to castView before the
    // next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.category_item_commodity_img, "field 'commodityImage'");
    // A view of the wrong type fails at this assignment, for example a TextView found under
    // category_item_commodity_img, rather than later when the holder uses the field.
    target.commodityImage = finder.castView(view, R.id.category_item_commodity_img, "field 'commodityImage'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_name, "field 'commodityName'");
    target.commodityName = finder.castView(view, R.id.category_item_commodity_name, "field 'commodityName'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_rate, "field 'commodityRate'");
    target.commodityRate = finder.castView(view, R.id.category_item_commodity_rate, "field 'commodityRate'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_price, "field 'commodityPrice'");
    target.commodityPrice = finder.castView(view, R.id.category_item_commodity_price, "field 'commodityPrice'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_favour_ll, "field 'category_item_commodity_favour_ll'");
    target.category_item_commodity_favour_ll = finder.castView(view, R.id.category_item_commodity_favour_ll, "field 'category_item_commodity_favour_ll'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_favour_img, "field 'category_item_commodity_favour_img'");
    target.category_item_commodity_favour_img = finder.castView(view, R.id.category_item_commodity_favour_img, "field 'category_item_commodity_favour_img'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_favour_num, "field 'category_item_commodity_favour_num'");
    target.category_item_commodity_favour_num = finder.castView(view, R.id.category_item_commodity_favour_num, "field 'category_item_commodity_favour_num'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_sales, "field 'category_item_commodity_sales'");
    target.category_item_commodity_sales = finder.castView(view, R.id.category_item_commodity_sales, "field 'category_item_commodity_sales'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_current_price, "field 'category_item_commodity_current_price'");
    target.category_item_commodity_current_price = finder.castView(view, R.id.category_item_commodity_current_price, "field 'category_item_commodity_current_price'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_old_price, "field 'category_item_commodity_old_price'");
    target.category_item_commodity_old_price = finder.castView(view, R.id.category_item_commodity_old_price, "field 'category_item_commodity_old_price'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_minus_btn, "field 'category_item_commodity_minus_btn'");
    target.category_item_commodity_minus_btn = finder.castView(view, R.id.category_item_commodity_minus_btn, "field 'category_item_commodity_minus_btn'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_add_btn, "field 'category_item_commodity_add_btn'");
    target.category_item_commodity_add_btn = finder.castView(view, R.id.category_item_commodity_add_btn, "field 'category_item_commodity_add_btn'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_num, "field 'category_item_commodity_num'");
    target.category_item_commodity_num = finder.castView(view, R.id.category_item_commodity_num, "field 'category_item_commodity_num'");
  }

  /**
   * Only the fields are cleared; the views themselves, and any listeners CollectHolder.bind set on
   * them, are left as they are.
   */
  @Override public void unbind(T target) {
    target.commodityImage = null;
    target.commodityName = null;
    target.commodityRate = null;
    target.commodityPrice = null;
    target.category_item_commodity_favour_ll = null;
    target.category_item_commodity_favour_img = null;
    target.category_item_commodity_favour_num = null;
    target.category_item_commodity_sales = null;
    target.category_item_commodity_current_price = null;
    target.category_item_commodity_old_price = null;
    target.category_item_commodity_minus_btn = null;
    target.category_item_commodity_add_btn = null;
    target.category_item_commodity_num = null;
  }
}
