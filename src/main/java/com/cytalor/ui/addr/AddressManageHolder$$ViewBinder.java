/*
 * Binds the four text views of one address row (name, phone, default marker and address line) from
 * the row view into an AddressManageHolder, and clears them on unbind. Each view is looked up by
 * id and cast to the field's type, and the quoted field text names the field in the error raised
 * when an id is missing from the layout.
 */
package com.cytalor.ui.addr;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class AddressManageHolder$$ViewBinder<T extends AddressManageHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the row view passed to ButterKnife.bind in the holder's constructor.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address_manage_item_name, "field 'address_manage_item_name'");
    target.address_manage_item_name = finder.castView(view, R.id.address_manage_item_name, "field 'address_manage_item_name'");
    view = finder.findRequiredView(source, R.id.address_manage_item_phone, "field 'address_manage_item_phone'");
    target.address_manage_item_phone = finder.castView(view, R.id.address_manage_item_phone, "field 'address_manage_item_phone'");
    view = finder.findRequiredView(source, R.id.address_manage_item_default_flag, "field 'address_manage_item_default_flag'");
    target.address_manage_item_default_flag = finder.castView(view, R.id.address_manage_item_default_flag, "field 'address_manage_item_default_flag'");
    view = finder.findRequiredView(source, R.id.address_manage_item_dddr, "field 'address_manage_item_dddr'");
    target.address_manage_item_dddr = finder.castView(view, R.id.address_manage_item_dddr, "field 'address_manage_item_dddr'");
  }

  /**
   * Clearing the fields releases the holder's references to the row's views.
   */
  @Override public void unbind(T target) {
    target.address_manage_item_name = null;
    target.address_manage_item_phone = null;
    target.address_manage_item_default_flag = null;
    target.address_manage_item_dddr = null;
  }
}
