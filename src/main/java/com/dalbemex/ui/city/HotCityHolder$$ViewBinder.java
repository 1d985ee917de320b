/*
 * Assigns HotCityHolder's name TextView from the view with id choice_city_gdv_item_name in the
 * source, failing if it is absent or not a TextView, and sets it back to null on unbind.
 */
package com.dalbemex.ui.city;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class HotCityHolder$$ViewBinder<T extends HotCityHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choice_city_gdv_item_name, "field 'choice_city_gdv_item_name'");
    target.choice_city_gdv_item_name = finder.castView(view, R.id.choice_city_gdv_item_name, "field 'choice_city_gdv_item_name'");
  }

  @Override public void unbind(T target) {
    target.choice_city_gdv_item_name = null;
  }
}
