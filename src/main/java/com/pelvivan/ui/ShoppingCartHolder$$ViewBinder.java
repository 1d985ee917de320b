/*
 * Connects a ShoppingCartHolder to the views of one cart row. bind looks up each of the seven ids
 * in the given source, casts the found view to the type of the matching field and stores it.
 * unbind sets those same seven fields back to null.
 */
package com.pelvivan.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type parameter lets this binder fill a ShoppingCartHolder or a subclass of it, since it
 * writes only fields declared on ShoppingCartHolder.
 */
public class ShoppingCartHolder$$ViewBinder<T extends ShoppingCartHolder> implements ButterKnife.ViewBinder<T> {
	/**
	 * Every lookup is required: if an id is missing from source, the finder fails with the quoted
	 * field description in its message. castView fails the same way when the found view's class
	 * does not match the field.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.cart_item_cb, "field 'cart_item_cb'");
		target.cart_item_cb = finder.castView(view, R.id.cart_item_cb, "field 'cart_item_cb'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_img, "field 'cart_item_commodity_img'");
		target.cart_item_commodity_img = finder.castView(view, R.id.cart_item_commodity_img, "field 'cart_item_commodity_img'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_name, "field 'cart_item_commodity_name'");
		target.cart_item_commodity_name = finder.castView(view, R.id.cart_item_commodity_name, "field 'cart_item_commodity_name'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_price, "field 'cart_item_commodity_price'");
		target.cart_item_commodity_price = finder.castView(view, R.id.cart_item_commodity_price, "field 'cart_item_commodity_price'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_minus_btn, "field 'cart_item_commodity_minus_btn'");
		target.cart_item_commodity_minus_btn = finder.castView(view, R.id.cart_item_commodity_minus_btn, "field 'cart_item_commodity_minus_btn'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_count_tv, "field 'cart_item_commodity_count_tv'");
		target.cart_item_commodity_count_tv = finder.castView(view, R.id.cart_item_commodity_count_tv, "field 'cart_item_commodity_count_tv'");
		view = finder.findRequiredView(source, R.id.cart_item_commodity_add_btn, "field 'cart_item_commodity_add_btn'");
		target.cart_item_commodity_add_btn = finder.castView(view, R.id.cart_item_commodity_add_btn, "field 'cart_item_commodity_add_btn'");
	}

	/**
	 * Clears every reference that bind set, so the holder no longer keeps the row's views and its
	 * view fields read null afterwards.
	 */
	@Override public void unbind(T target) {
		target.cart_item_cb = null;
		target.cart_item_commodity_img = null;
		target.cart_item_commodity_name = null;
		target.cart_item_commodity_price = null;
		target.cart_item_commodity_minus_btn = null;
		target.cart_item_commodity_count_tv = null;
		target.cart_item_commodity_add_btn = null;
	}
}
