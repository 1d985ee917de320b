/*
 * Attaches and detaches the five TextViews of a FloorHolder: bind looks up each required view by
 * id in the source and casts it into the matching field, in the order name, open, close, apply,
 * open-flag, and unbind nulls all five so the holder keeps no view references.
 */
package com.dalbemex.ui.dormfloor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class FloorHolder$$ViewBinder<T extends FloorHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the id is absent from the row
    // layout, so that layout must contain all five ids.
    view = finder.findRequiredView(source, R.id.choice_floor_item_name, "field 'choice_floor_item_name'");
    target.choice_floor_item_name = finder.castView(view, R.id.choice_floor_item_name, "field 'choice_floor_item_name'");
    view = finder.findRequiredView(source, R.id.choice_floor_item_open, "field 'choice_floor_item_open'");
    target.choice_floor_item_open = finder.castView(view, R.id.choice_floor_item_open, "field 'choice_floor_item_open'");
    view = finder.findRequiredView(source, R.id.choice_floor_item_close, "field 'choice_floor_item_close'");
    target.choice_floor_item_close = finder.castView(view, R.id.choice_floor_item_close, "field 'choice_floor_item_close'");
    view = finder.findRequiredView(source, R.id.choice_floor_item_apply, "field 'choice_floor_item_apply'");
    target.choice_floor_item_apply = finder.castView(view, R.id.choice_floor_item_apply, "field 'choice_floor_item_apply'");
    view = finder.findRequiredView(source, R.id.choice_floor_open_flag, "field 'choice_floor_open_flag'");
    target.choice_floor_open_flag = finder.castView(view, R.id.choice_floor_open_flag, "field 'choice_floor_open_flag'");
  }

  /**
   * Clears the same five fields that bind set.
   */
  @Override public void unbind(T target) {
    target.choice_floor_item_name = null;
    target.choice_floor_item_open = null;
    target.choice_floor_item_close = null;
    target.choice_floor_item_apply = null;
    target.choice_floor_open_flag = null;
  }
}
