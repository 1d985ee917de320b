/*
 * Fills and clears the nine view fields of a SearchHolder for ButterKnife. Two fields,
 * commodityImage and commodityName, are named differently from their view ids; the rest match
 * them. Each lookup fails with the quoted field description when a view is absent, and each cast
 * fails when the view is not of the field's type.
 */
package com.store.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class SearchHolder$$ViewBinder<T extends SearchHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Lookups run in field order; the first missing view stops the rest, leaving the holder only
   * partly filled.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.category_item_commodity_img, "field 'commodityImage'");
    target.commodityImage = finder.castView(view, R.id.category_item_commodity_img, "field 'commodityImage'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_name, "field 'commodityName'");
    target.commodityName = finder.castView(view, R.id.category_item_commodity_name, "field 'commodityName'");
    // The favour group, its icon and its count are three separate views; SearchHolder changes the
    // icon and the count's colour, not the group.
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
    // The add_car group is bound only so SearchHolder can hide it on each row.
    view = finder.findRequiredView(source, R.id.category_item_commodity_add_car_ll, "field 'category_item_commodity_add_car_ll'");
    target.category_item_commodity_add_car_ll = finder.castView(view, R.id.category_item_commodity_add_car_ll, "field 'category_item_commodity_add_car_ll'");
  }

  /**
   * Nulls all nine fields, so a holder kept after unbind must not be bound to an item again.
   */
  @Override public void unbind(T target) {
    target.commodityImage = null;
    target.commodityName = null;
    target.category_item_commodity_favour_ll = null;
    target.category_item_commodity_favour_img = null;
    target.category_item_commodity_favour_num = null;
    target.category_item_commodity_sales = null;
    target.category_item_commodity_current_price = null;
    target.category_item_commodity_old_price = null;
    target.category_item_commodity_add_car_ll = null;
  }
}
