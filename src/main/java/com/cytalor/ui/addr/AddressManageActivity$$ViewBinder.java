/*
 * Binds the address screen's title image, title texts and address list from the inflated layout
 * into the activity's fields, and clears those fields again on unbind. Each field is looked up by
 * its id and then cast to the field's declared type.
 */
package com.cytalor.ui.addr;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class AddressManageActivity$$ViewBinder<T extends AddressManageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when the id is absent from the layout, quoting the field text passed
    // here, so a renamed layout id fails at bind time instead of leaving a null field.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.store_title_right_text, "field 'store_title_right_text'");
    target.store_title_right_text = finder.castView(view, R.id.store_title_right_text, "field 'store_title_right_text'");
    view = finder.findRequiredView(source, R.id.address_manage_list_view, "field 'address_manage_list_view'");
    target.address_manage_list_view = finder.castView(view, R.id.address_manage_list_view, "field 'address_manage_list_view'");
  }

  /**
   * Nulling the fields drops the activity's references to the views.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.store_title_right_text = null;
    target.address_manage_list_view = null;
  }
}
