/*
 * Binds the profile activity's twelve views by resource id for ButterKnife and releases them
 * again. bind looks up each view in source through the Finder and casts it to the type of the
 * field it is stored in. unbind nulls the same fields, so the target no longer holds references to
 * the views.
 */
package com.cytalor.ui;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class ModificationHeadImageNameActivity$$ViewBinder<T extends com.cytalor.ui.ModificationHeadImageNameActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is not found in source, and the quoted text names the
    // field in that error. castView then casts to the field's declared type, so a layout view of a
    // different type fails here rather than at first use.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.modification_head_image_rl, "field 'modification_head_image_rl'");
    target.modification_head_image_rl = finder.castView(view, R.id.modification_head_image_rl, "field 'modification_head_image_rl'");
    view = finder.findRequiredView(source, R.id.modification_name_rl, "field 'modification_name_rl'");
    target.modification_name_rl = finder.castView(view, R.id.modification_name_rl, "field 'modification_name_rl'");
    view = finder.findRequiredView(source, R.id.modification_birth_rl, "field 'modification_birth_rl'");
    target.modification_birth_rl = finder.castView(view, R.id.modification_birth_rl, "field 'modification_birth_rl'");
    view = finder.findRequiredView(source, R.id.modification_addr_rl, "field 'modification_addr_rl'");
    target.modification_addr_rl = finder.castView(view, R.id.modification_addr_rl, "field 'modification_addr_rl'");
    view = finder.findRequiredView(source, R.id.modification_phone_rl, "field 'modification_phone_rl'");
    target.modification_phone_rl = finder.castView(view, R.id.modification_phone_rl, "field 'modification_phone_rl'");
    view = finder.findRequiredView(source, R.id.nick_name, "field 'nick_name'");
    target.nick_name = finder.castView(view, R.id.nick_name, "field 'nick_name'");
    view = finder.findRequiredView(source, R.id.birth, "field 'birth'");
    target.birth = finder.castView(view, R.id.birth, "field 'birth'");
    view = finder.findRequiredView(source, R.id.addr, "field 'addr'");
    target.addr = finder.castView(view, R.id.addr, "field 'addr'");
    view = finder.findRequiredView(source, R.id.modification_head_image, "field 'modification_head_image'");
    target.modification_head_image = finder.castView(view, R.id.modification_head_image, "field 'modification_head_image'");
    view = finder.findRequiredView(source, R.id.phone, "field 'phone'");
    target.phone = finder.castView(view, R.id.phone, "field 'phone'");
  }

  /**
   * unbind must clear exactly the fields that bind sets, so a newly bound field has to be added to
   * both methods.
   */
  @Override
  public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.modification_head_image_rl = null;
    target.modification_name_rl = null;
    target.modification_birth_rl = null;
    target.modification_addr_rl = null;
    target.modification_phone_rl = null;
    target.nick_name = null;
    target.birth = null;
    target.addr = null;
    target.modification_head_image = null;
    target.phone = null;
  }
}
