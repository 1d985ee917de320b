/*
 * Connects the title and tab views and the fragment container of the balance-record screen to its
 * fields by id, and detaches them again. bind looks up and casts five views in turn; unbind nulls
 * the same five fields.
 */
package com.cytalor.ui.checkrecord;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class CheckRecordActivity$$ViewBinder<T extends CheckRecordActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * A missing id or a view of the wrong type throws at once, and the message carries the field
   * name quoted here.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.check_record_rebate, "field 'check_record_rebate'");
    target.check_record_rebate = finder.castView(view, R.id.check_record_rebate, "field 'check_record_rebate'");
    view = finder.findRequiredView(source, R.id.check_record_with_draw, "field 'check_record_with_draw'");
    target.check_record_with_draw = finder.castView(view, R.id.check_record_with_draw, "field 'check_record_with_draw'");
    view = finder.findRequiredView(source, R.id.check_record_container, "field 'check_record_container'");
    target.check_record_container = finder.castView(view, R.id.check_record_container, "field 'check_record_container'");
  }

  /**
   * Any later access to these fields on the target sees null.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.check_record_rebate = null;
    target.check_record_with_draw = null;
    target.check_record_container = null;
  }
}
