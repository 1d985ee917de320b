/*
 * Connects each of the fourteen widget fields of AddChangeAddressActivity to the view with the
 * matching R.id, and disconnects them again. bind looks each id up in source through the Finder
 * and casts the view to the field's declared type. unbind sets the same fourteen fields back to
 * null. The two methods must name the same fields, because a field that is bound but never cleared
 * keeps its view reachable after unbind.
 */
package com.cytalor.ui.addr;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

/**
 * The type bound lets this binder serve AddChangeAddressActivity or any subclass, since it only
 * touches fields declared on that activity.
 */
public class AddChangeAddressActivity$$ViewBinder<T extends AddChangeAddressActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * source is what the Finder searches for views and target receives them. Every lookup must
   * succeed: findRequiredView fails, quoting the field description, when an id is absent, so the
   * inflated layout has to contain all fourteen ids.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each pair of lines follows one pattern: find the view by id, then cast it with castView to
    // the field's type. The cast fails if, for example, the view for add_change_address_save_btn
    // is not a TextView or a subclass of it.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.add_change_address_city_rl, "field 'add_change_address_city_rl'");
    target.add_change_address_city_rl = finder.castView(view, R.id.add_change_address_city_rl, "field 'add_change_address_city_rl'");
    view = finder.findRequiredView(source, R.id.add_change_address_city_tv, "field 'add_change_address_city_tv'");
    target.add_change_address_city_tv = finder.castView(view, R.id.add_change_address_city_tv, "field 'add_change_address_city_tv'");
    view = finder.findRequiredView(source, R.id.add_change_address_school_rl, "field 'add_change_address_school_rl'");
    target.add_change_address_school_rl = finder.castView(view, R.id.add_change_address_school_rl, "field 'add_change_address_school_rl'");
    view = finder.findRequiredView(source, R.id.add_change_address_school_tv, "field 'add_change_address_school_tv'");
    target.add_change_address_school_tv = finder.castView(view, R.id.add_change_address_school_tv, "field 'add_change_address_school_tv'");
    view = finder.findRequiredView(source, R.id.add_change_address_floor_rl, "field 'add_change_address_floor_rl'");
    target.add_change_address_floor_rl = finder.castView(view, R.id.add_change_address_floor_rl, "field 'add_change_address_floor_rl'");
    view = finder.findRequiredView(source, R.id.add_change_address_floor_tv, "field 'add_change_address_floor_tv'");
    target.add_change_address_floor_tv = finder.castView(view, R.id.add_change_address_floor_tv, "field 'add_change_address_floor_tv'");
    // These three EditText fields hold the room number, name and phone that the activity reads
    // when saving.
    view = finder.findRequiredView(source, R.id.add_change_address_room_num_ed, "field 'add_change_address_room_num_ed'");
    target.add_change_address_room_num_ed = finder.castView(view, R.id.add_change_address_room_num_ed, "field 'add_change_address_room_num_ed'");
    view = finder.findRequiredView(source, R.id.add_change_address_name_ed, "field 'add_change_address_name_ed'");
    target.add_change_address_name_ed = finder.castView(view, R.id.add_change_address_name_ed, "field 'add_change_address_name_ed'");
    view = finder.findRequiredView(source, R.id.add_change_address_phone_ed, "field 'add_change_address_phone_ed'");
    target.add_change_address_phone_ed = finder.castView(view, R.id.add_change_address_phone_ed, "field 'add_change_address_phone_ed'");
    view = finder.findRequiredView(source, R.id.add_change_address_save_btn, "field 'add_change_address_save_btn'");
    target.add_change_address_save_btn = finder.castView(view, R.id.add_change_address_save_btn, "field 'add_change_address_save_btn'");
    // The icon view and the row around it are bound separately: the row takes the click and the
    // icon shows the default state.
    view = finder.findRequiredView(source, R.id.add_change_address_default_flag, "field 'add_change_address_default_flag'");
    target.add_change_address_default_flag = finder.castView(view, R.id.add_change_address_default_flag, "field 'add_change_address_default_flag'");
    view = finder.findRequiredView(source, R.id.add_change_address_default_flag_ll, "field 'add_change_address_default_flag_ll'");
    target.add_change_address_default_flag_ll = finder.castView(view, R.id.add_change_address_default_flag_ll, "field 'add_change_address_default_flag_ll'");
  }

  /**
   * Drops the activity's references to its views. After this call every bound field is null, so no
   * code that touches them may run after unbind.
   */
  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.add_change_address_city_rl = null;
    target.add_change_address_city_tv = null;
    target.add_change_address_school_rl = null;
    target.add_change_address_school_tv = null;
    target.add_change_address_floor_rl = null;
    target.add_change_address_floor_tv = null;
    target.add_change_address_room_num_ed = null;
    target.add_change_address_name_ed = null;
    target.add_change_address_phone_ed = null;
    target.add_change_address_save_btn = null;
    target.add_change_address_default_flag = null;
    target.add_change_address_default_flag_ll = null;
  }
}
