/*
 * Fills and clears the three view fields of a MessageHolder for ButterKnife. bind finds each view
 * by id in the source, casts it to the field's type and assigns it, failing with the quoted field
 * description if a view is absent or of the wrong type; unbind sets the same fields back to null.
 */
package com.store.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class MessageHolder$$ViewBinder<T extends MessageHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.message_item_content, "field 'message_item_content'");
    target.message_item_content = finder.castView(view, R.id.message_item_content, "field 'message_item_content'");
    view = finder.findRequiredView(source, R.id.message_item_date, "field 'message_item_date'");
    target.message_item_date = finder.castView(view, R.id.message_item_date, "field 'message_item_date'");
    view = finder.findRequiredView(source, R.id.message_item_img, "field 'message_item_img'");
    target.message_item_img = finder.castView(view, R.id.message_item_img, "field 'message_item_img'");
  }

  @Override public void unbind(T target) {
    target.message_item_content = null;
    target.message_item_date = null;
    target.message_item_img = null;
  }
}
