/*
 * Binds the four views of MessageActivity by resource id. bind looks up each view with
 * findRequiredView and casts it to its field's type. The string argument names the field for the
 * error raised when the view is missing. unbind sets the same four fields back to null, which is
 * why the list callback in MessageActivity checks message_empty_tv for null before using it.
 */
package com.store.ui.message;

import android.view.View;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class MessageActivity$$ViewBinder<T extends com.store.ui.message.MessageActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.message_list_view, "field 'message_list_view'");
    target.message_list_view = finder.castView(view, R.id.message_list_view, "field 'message_list_view'");
    view = finder.findRequiredView(source, R.id.message_empty_tv, "field 'message_empty_tv'");
    target.message_empty_tv = finder.castView(view, R.id.message_empty_tv, "field 'message_empty_tv'");
  }

  @Override public void unbind(T target) {
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.message_list_view = null;
    target.message_empty_tv = null;
  }
}
