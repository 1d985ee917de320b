/*
 * Finds the required name TextView in a grid cell view and stores it in SubClassifyHolder,
 * clearing it on unbind. A missing view is reported with the quoted field description.
 */
package com.store.ui.classify;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class SubClassifyHolder$$ViewBinder<T extends com.store.ui.classify.SubClassifyHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sub_classify_item_name, "field 'sub_classify_item_name'");
    target.sub_classify_item_name = finder.castView(view, R.id.sub_classify_item_name, "field 'sub_classify_item_name'");
  }

  @Override public void unbind(T target) {
    target.sub_classify_item_name = null;
  }
}
