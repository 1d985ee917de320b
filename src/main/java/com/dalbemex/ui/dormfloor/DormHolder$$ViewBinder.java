/*
 * Fills and clears the single name TextView of a DormHolder: bind finds the required view by its
 * id in the source and casts it into the field, and unbind sets the field back to null.
 */
package com.dalbemex.ui.dormfloor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class DormHolder$$ViewBinder<T extends DormHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.choice_dorm_item_name, "field 'choice_dorm_item_name'");
    target.choice_dorm_item_name = finder.castView(view, R.id.choice_dorm_item_name, "field 'choice_dorm_item_name'");
  }

  @Override public void unbind(T target) {
    target.choice_dorm_item_name = null;
  }
}
