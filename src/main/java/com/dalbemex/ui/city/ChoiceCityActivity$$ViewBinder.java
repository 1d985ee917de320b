/*
 * Binds ChoiceCityActivity's title image, title text, city list, index sidebar and swipe layout
 * from a source view by resource id, and clears them again. bind must run before the activity uses
 * any of these fields, because initData and initListener dereference them without null checks.
 * unbind sets all five fields to null so the views can be released.
 */
package com.dalbemex.ui.city;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ChoiceCityActivity$$ViewBinder<T extends ChoiceCityActivity> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Each required lookup fails with the quoted field description if the id is absent.
        // castView then converts the found view to the type declared for that field in the
        // activity.
        view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
        target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
        view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
        target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
        view = finder.findRequiredView(source, R.id.choice_city_list_view, "field 'choice_city_list_view'");
        target.choice_city_list_view = finder.castView(view, R.id.choice_city_list_view, "field 'choice_city_list_view'");
        view = finder.findRequiredView(source, R.id.choice_city_sidebar, "field 'choice_city_sidebar'");
        target.choice_city_sidebar = finder.castView(view, R.id.choice_city_sidebar, "field 'choice_city_sidebar'");
        view = finder.findRequiredView(source, R.id.city_swipe_refresh_layout, "field 'city_swipe_refresh_layout'");
        target.city_swipe_refresh_layout = finder.castView(view, R.id.city_swipe_refresh_layout, "field 'city_swipe_refresh_layout'");
    }

    @Override public void unbind(T target) {
        target.store_title_left_img = null;
        target.store_title_middle_text = null;
        target.choice_city_list_view = null;
        target.choice_city_sidebar = null;
        target.city_swipe_refresh_layout = null;
    }
}
