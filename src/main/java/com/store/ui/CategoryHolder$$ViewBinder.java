/*
 * Connects a CategoryHolder to the views of one row. bind looks up each of thirteen layout ids
 * under the given source, casts the view to the type of the matching holder field and stores it
 * there, and unbind clears the same thirteen fields. ButterKnife.bind in the CategoryHolder
 * constructor reaches this class through its name, which is the holder class name followed by the
 * $$ViewBinder suffix. An id missing from the inflated layout stops binding with an exception that
 * names the field from the description string.
 */
package com.store.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * T is bounded by CategoryHolder, so subclasses of the holder reuse these lookups.
 */
public class CategoryHolder$$ViewBinder<T extends CategoryHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * finder decides how views are found under source, for instance by findViewById on a View. The
   * single local view is reused as scratch for every lookup.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines first finds a required view, then casts it with castView to the field's
    // declared type. A layout that holds a different widget type under the id fails at the cast,
    // with the same field description in the message.
    view = finder.findRequiredView(source, R.id.category_item_commodity_img, "field 'commodityImage'");
    target.commodityImage = finder.castView(view, R.id.category_item_commodity_img, "field 'commodityImage'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_name, "field 'commodityName'");
    target.commodityName = finder.castView(view, R.id.category_item_commodity_name, "field 'commodityName'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_rate, "field 'commodityRate'");
    target.commodityRate = finder.castView(view, R.id.category_item_commodity_rate, "field 'commodityRate'");
    view = finder.findRequiredView(source, R.id.category_item_commodity_price, "field 'commodityPrice'");
    target.commodityPrice = finder.castView(view, R.id.category_item_commodity_price, "field 'commodityPrice'");
    // Renaming a holder field means editing both its assignment here and its description string.
    // The string only feeds the error message.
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
   * Nulling the fields drops the holder's references to the row's views. After this, any holder
   * code that touches a view throws NullPointerException until bind runs again.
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
