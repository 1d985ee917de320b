/*
 * Looks up the header and name text views of a school row in the given source and assigns them to
 * a SchoolHolder; unbind clears both references.
 */
package com.dalbemex.ui.school;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class SchoolHolder$$ViewBinder<T extends SchoolHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    // findRequiredView fails with the quoted field name when the id is absent, so a row layout
    // lacking either view cannot be bound.
    View headerView = finder.findRequiredView(source, R.id.choice_school_item_header, "field 'choice_school_item_header'");
    target.choice_school_item_header = finder.castView(headerView, R.id.choice_school_item_header, "field 'choice_school_item_header'");
    View nameView = finder.findRequiredView(source, R.id.choice_school_item_name, "field 'choice_school_item_name'");
    target.choice_school_item_name = finder.castView(nameView, R.id.choice_school_item_name, "field 'choice_school_item_name'");
  }

  @Override public void unbind(T target) {
    target.choice_school_item_header = null;
    target.choice_school_item_name = null;
  }
}
