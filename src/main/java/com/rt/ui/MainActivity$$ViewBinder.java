/*
 * Binds and unbinds the thirteen bottom-bar views of MainActivity for ButterKnife. bind looks up
 * each id in the source through the Finder, casts the view to the field's declared type and stores
 * it on the target. unbind nulls the same fields so the activity drops its view references. Every
 * binding is required, so the layout must contain all thirteen ids.
 */
package com.rt.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class MainActivity$$ViewBinder<T extends com.rt.ui.MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each pair of lines follows the same order: find the view, then cast and assign it. The quoted
   * description names the field in the error that ButterKnife raises when a required view is
   * missing or has the wrong type.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottom_cart_amount_tv, "field 'bottom_cart_amount_tv'");
    target.bottom_cart_amount_tv = finder.castView(view, R.id.bottom_cart_amount_tv, "field 'bottom_cart_amount_tv'");
    view = finder.findRequiredView(source, R.id.home_store_ll, "field 'home_store_ll'");
    target.home_store_ll = finder.castView(view, R.id.home_store_ll, "field 'home_store_ll'");
    view = finder.findRequiredView(source, R.id.home_cart_ll, "field 'home_cart_ll'");
    target.home_cart_ll = finder.castView(view, R.id.home_cart_ll, "field 'home_cart_ll'");
    view = finder.findRequiredView(source, R.id.home_feedback_ll, "field 'home_feedback_ll'");
    target.home_feedback_ll = finder.castView(view, R.id.home_feedback_ll, "field 'home_feedback_ll'");
    view = finder.findRequiredView(source, R.id.home_profile_ll, "field 'home_profile_ll'");
    target.home_profile_ll = finder.castView(view, R.id.home_profile_ll, "field 'home_profile_ll'");
    view = finder.findRequiredView(source, R.id.home_store_img, "field 'home_store_img'");
    target.home_store_img = finder.castView(view, R.id.home_store_img, "field 'home_store_img'");
    view = finder.findRequiredView(source, R.id.home_cart_img, "field 'home_cart_img'");
    target.home_cart_img = finder.castView(view, R.id.home_cart_img, "field 'home_cart_img'");
    view = finder.findRequiredView(source, R.id.home_feedback_img, "field 'home_feedback_img'");
    target.home_feedback_img = finder.castView(view, R.id.home_feedback_img, "field 'home_feedback_img'");
    view = finder.findRequiredView(source, R.id.home_profile_img, "field 'home_profile_img'");
    target.home_profile_img = finder.castView(view, R.id.home_profile_img, "field 'home_profile_img'");
    view = finder.findRequiredView(source, R.id.home_store_tv, "field 'home_store_tv'");
    target.home_store_tv = finder.castView(view, R.id.home_store_tv, "field 'home_store_tv'");
    view = finder.findRequiredView(source, R.id.home_cart_tv, "field 'home_cart_tv'");
    target.home_cart_tv = finder.castView(view, R.id.home_cart_tv, "field 'home_cart_tv'");
    view = finder.findRequiredView(source, R.id.home_feedback_tv, "field 'home_feedback_tv'");
    target.home_feedback_tv = finder.castView(view, R.id.home_feedback_tv, "field 'home_feedback_tv'");
    view = finder.findRequiredView(source, R.id.home_profile_tv, "field 'home_profile_tv'");
    target.home_profile_tv = finder.castView(view, R.id.home_profile_tv, "field 'home_profile_tv'");
  }

  /**
   * Clears exactly the fields set in bind, so a field added there must also be nulled here.
   */
  @Override public void unbind(T target) {
    target.bottom_cart_amount_tv = null;
    target.home_store_ll = null;
    target.home_cart_ll = null;
    target.home_feedback_ll = null;
    target.home_profile_ll = null;
    target.home_store_img = null;
    target.home_cart_img = null;
    target.home_feedback_img = null;
    target.home_profile_img = null;
    target.home_store_tv = null;
    target.home_cart_tv = null;
    target.home_feedback_tv = null;
    target.home_profile_tv = null;
  }
}
