/*
 * Finds the letter header and the city name text views in a city row by id and assigns them to a
 * CityHolder. Binding fails with the field description if either view is missing, and unbind nulls
 * both fields.
 */
package com.dalbemex.ui.city;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class CityHolder$$ViewBinder<T extends CityHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.header, "field 'header'");
        target.header = finder.castView(view, R.id.header, "field 'header'");
        view = finder.findRequiredView(source, R.id.city_name, "field 'city_name'");
        target.city_name = finder.castView(view, R.id.city_name, "field 'city_name'");
    }

    @Override public void unbind(T target) {
        target.header = null;
        target.city_name = null;
    }
}
