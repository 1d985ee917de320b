/*
 * Connects MyRecommendPeopleActivity's title image, title text and name text view to layout views
 * by id in bind. unbind sets the same three fields back to null.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class MyRecommendPeopleActivity$$ViewBinder<T extends com.cytalor.ui.MyRecommendPeopleActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    // As with the title views, a missing id or a wrong view type makes bind fail with a message
    // naming the field.
    view = finder.findRequiredView(source, R.id.my_recommend_people_name_tv, "field 'my_recommend_people_name_tv'");
    target.my_recommend_people_name_tv = finder.castView(view, R.id.my_recommend_people_name_tv, "field 'my_recommend_people_name_tv'");
  }

  @Override public void unbind(T target) {
    // Each field bound above is cleared here, so the activity stops referencing the views.
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.my_recommend_people_name_tv = null;
  }
}
