/*
 * Copies three views from the about screen's layout into the matching AboutActivity fields, and
 * clears them again on unbind.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class AboutActivity$$ViewBinder<T extends com.cytalor.ui.AboutActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error quoting the field text if the id is absent, and
    // castView fails the same way if the view is not of the field's type.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.about_version_tv, "field 'about_version_tv'");
    target.about_version_tv = finder.castView(view, R.id.about_version_tv, "field 'about_version_tv'");
  }

  @Override public void unbind(T target) {
    // Nulling the fields lets the views be released with the activity.
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.about_version_tv = null;
  }
}
