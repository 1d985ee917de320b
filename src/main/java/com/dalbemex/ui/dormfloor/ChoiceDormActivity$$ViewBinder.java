/*
 * Connects ChoiceDormActivity's nine view fields to the views with matching ids in the bound
 * source, and clears them again. bind looks each id up through the ButterKnife Finder and casts it
 * to the field's type; unbind sets the same nine fields back to null.
 */
package com.dalbemex.ui.dormfloor;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ChoiceDormActivity$$ViewBinder<T extends ChoiceDormActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Every view is required: findRequiredView fails with a message naming the field when the id is
   * absent, and castView fails likewise when the view is not of the field's type, so a layout
   * lacking any of these ids cannot be bound.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_img_text, "field 'store_title_right_img_text'");
    target.store_title_right_img_text = finder.castView(view, R.id.store_title_right_img_text, "field 'store_title_right_img_text'");
    view = finder.findRequiredView(source, R.id.choice_dorm_top_ll, "field 'choice_dorm_top_ll'");
    target.choice_dorm_top_ll = finder.castView(view, R.id.choice_dorm_top_ll, "field 'choice_dorm_top_ll'");
    view = finder.findRequiredView(source, R.id.choice_dorm_top_school_tv, "field 'choice_dorm_top_school_tv'");
    target.choice_dorm_top_school_tv = finder.castView(view, R.id.choice_dorm_top_school_tv, "field 'choice_dorm_top_school_tv'");
    view = finder.findRequiredView(source, R.id.choice_dorm_list_view, "field 'choice_dorm_list_view'");
    target.choice_dorm_list_view = finder.castView(view, R.id.choice_dorm_list_view, "field 'choice_dorm_list_view'");
    view = finder.findRequiredView(source, R.id.choice_floor_list_view, "field 'choice_floor_list_view'");
    target.choice_floor_list_view = finder.castView(view, R.id.choice_floor_list_view, "field 'choice_floor_list_view'");
    view = finder.findRequiredView(source, R.id.dorm_empty_tv, "field 'dorm_empty_tv'");
    target.dorm_empty_tv = finder.castView(view, R.id.dorm_empty_tv, "field 'dorm_empty_tv'");
    view = finder.findRequiredView(source, R.id.choice_dorm_list_view_ll, "field 'choice_dorm_list_view_ll'");
    target.choice_dorm_list_view_ll = finder.castView(view, R.id.choice_dorm_list_view_ll, "field 'choice_dorm_list_view_ll'");
  }

  /**
   * Nulls exactly the fields that bind assigned, so the activity keeps no reference to the views
   * after unbinding; any use of these fields afterwards meets null.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_img_text = null;
    target.choice_dorm_top_ll = null;
    target.choice_dorm_top_school_tv = null;
    target.choice_dorm_list_view = null;
    target.choice_floor_list_view = null;
    target.dorm_empty_tv = null;
    target.choice_dorm_list_view_ll = null;
  }
}
