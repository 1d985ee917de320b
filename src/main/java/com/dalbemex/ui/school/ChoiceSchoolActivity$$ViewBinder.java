/*
 * Connects the seven views a ChoiceSchoolActivity uses: the title bar's left image, middle and
 * right text, the school list, the swipe-refresh container, the search box and the clear icon.
 * bind finds each required view by id in the source and casts it into the same-named field, and
 * unbind sets every one of them back to null.
 */
package com.dalbemex.ui.school;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ChoiceSchoolActivity$$ViewBinder<T extends ChoiceSchoolActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup fails with the quoted field description if the id is missing, so the activity
    // layout must hold all seven ids; castView then fits the view to the field's declared type,
    // such as ListView or SwipeRefreshLayout.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.choice_school_list_view, "field 'choice_school_list_view'");
    target.choice_school_list_view = finder.castView(view, R.id.choice_school_list_view, "field 'choice_school_list_view'");
    view = finder.findRequiredView(source, R.id.school_swipe_refresh_layout, "field 'school_swipe_refresh_layout'");
    target.school_swipe_refresh_layout = finder.castView(view, R.id.school_swipe_refresh_layout, "field 'school_swipe_refresh_layout'");
    view = finder.findRequiredView(source, R.id.school_search_et, "field 'school_search_et'");
    target.school_search_et = finder.castView(view, R.id.school_search_et, "field 'school_search_et'");
    view = finder.findRequiredView(source, R.id.school_clear_ed, "field 'school_clear_ed'");
    target.school_clear_ed = finder.castView(view, R.id.school_clear_ed, "field 'school_clear_ed'");
  }

  /**
   * Nulls the fields in the order bind set them, leaving the activity with no view references.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.choice_school_list_view = null;
    target.school_swipe_refresh_layout = null;
    target.school_search_et = null;
    target.school_clear_ed = null;
  }
}
