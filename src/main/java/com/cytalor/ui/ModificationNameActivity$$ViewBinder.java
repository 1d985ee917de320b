/*
 * Connects ModificationNameActivity's five view fields to the views in its layout by id, and
 * releases them again. bind looks up each id in source through the finder and casts the found view
 * to the field's type. unbind sets the same fields back to null, so the activity no longer holds
 * the views.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ModificationNameActivity$$ViewBinder<T extends com.cytalor.ui.ModificationNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field when the id is not in the layout, and
    // castView fails in the same way when the view has a different type.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.modification_name_ed, "field 'modification_name_ed'");
    target.modification_name_ed = finder.castView(view, R.id.modification_name_ed, "field 'modification_name_ed'");
    view = finder.findRequiredView(source, R.id.modification_name_clear_img, "field 'modification_name_clear_img'");
    target.modification_name_clear_img = finder.castView(view, R.id.modification_name_clear_img, "field 'modification_name_clear_img'");
    view = finder.findRequiredView(source, R.id.modification_name_commit_btn, "field 'modification_name_commit_btn'");
    target.modification_name_commit_btn = finder.castView(view, R.id.modification_name_commit_btn, "field 'modification_name_commit_btn'");
  }

  @Override public void unbind(T target) {
    // Clears each field that bind sets; a field added to bind must also be cleared here.
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.modification_name_ed = null;
    target.modification_name_clear_img = null;
    target.modification_name_commit_btn = null;
  }
}
