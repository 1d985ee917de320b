package com.pelvivan.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ShoppingCartFragment$$ViewBinder<T extends ShoppingCartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * Looks up each annotated view of ShoppingCartFragment in the given source and assigns it to the
   * matching package-visible field; unbind clears the same fields. ButterKnife calls bind with a
   * Finder that knows how to search the source. findRequiredView fails with the quoted field
   * description when an id is absent from the layout, so all eight ids must exist. castView
   * converts the found View to the field's declared type, so a layout element of another type
   * fails at that step.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The reused local holds each found view only until castView assigns it to its field.
    view = finder.findRequiredView(source, R.id.store_title_left_text, "field 'store_title_left_text'");
    target.store_title_left_text = finder.castView(view, R.id.store_title_left_text, "field 'store_title_left_text'");
    view = finder.findRequiredView(source, R.id.store_title_left_text_01, "field 'store_title_left_text_01'");
    target.store_title_left_text_01 = finder.castView(view, R.id.store_title_left_text_01, "field 'store_title_left_text_01'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.shopping_cart_list_view, "field 'shopping_cart_list_view'");
    target.shopping_cart_list_view = finder.castView(view, R.id.shopping_cart_list_view, "field 'shopping_cart_list_view'");
    view = finder.findRequiredView(source, R.id.cart_total_price_tv, "field 'cart_total_price_tv'");
    target.cart_total_price_tv = finder.castView(view, R.id.cart_total_price_tv, "field 'cart_total_price_tv'");
    view = finder.findRequiredView(source, R.id.cart_total_buy_btn, "field 'cart_total_buy_btn'");
    target.cart_total_buy_btn = finder.castView(view, R.id.cart_total_buy_btn, "field 'cart_total_buy_btn'");
    view = finder.findRequiredView(source, R.id.cart_empty_rl, "field 'cart_empty_rl'");
    target.cart_empty_rl = finder.castView(view, R.id.cart_empty_rl, "field 'cart_empty_rl'");
  }

  /**
   * Nulling the eight fields drops the fragment's references to views of a torn-down layout; the
   * list must mirror bind so that no field keeps a stale view.
   */
  @Override public void unbind(T target) {
    target.store_title_left_text = null;
    target.store_title_left_text_01 = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.shopping_cart_list_view = null;
    target.cart_total_price_tv = null;
    target.cart_total_buy_btn = null;
    target.cart_empty_rl = null;
  }
}
