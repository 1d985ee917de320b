/*
 * Finds the required name TextView in a list row view and stores it in ClassifyHolder, clearing it
 * on unbind. A missing view is reported with the quoted description.
 */
package com.store.ui.classify;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ClassifyHolder$$ViewBinder<T extends com.store.ui.classify.ClassifyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.classify_item_name, "field 'classify_item_name'");
    target.classify_item_name = finder.castView(view, R.id.classify_item_name, "field 'classify_item_name'");
  }

  @Override public void unbind(T target) {
    target.classify_item_name = null;
  }
}
