/*
 * Fills the nine view fields of BalanceActivity from its layout by id, and sets them back to null
 * on unbind. Each lookup pairs findRequiredView, which fails with the quoted field text when the
 * id is missing, with castView, which converts the view to the field's declared type.
 */
package com.cytalor.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class BalanceActivity$$ViewBinder<T extends com.cytalor.ui.BalanceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The title bar views come first, followed by the balance screen's own action texts,
    // containers and labels.
    view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
    target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
    view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
    view = finder.findRequiredView(source, R.id.balance_check_record, "field 'balance_check_record'");
    target.balance_check_record = finder.castView(view, R.id.balance_check_record, "field 'balance_check_record'");
    view = finder.findRequiredView(source, R.id.balance_with_draw_cash, "field 'balance_with_draw_cash'");
    target.balance_with_draw_cash = finder.castView(view, R.id.balance_with_draw_cash, "field 'balance_with_draw_cash'");
    // The container that receives one inflated row per rebate, then the two panels that are
    // switched between the empty state and the list state.
    view = finder.findRequiredView(source, R.id.balance_content_ll, "field 'balance_content_ll'");
    target.balance_content_ll = finder.castView(view, R.id.balance_content_ll, "field 'balance_content_ll'");
    view = finder.findRequiredView(source, R.id.balance_empty_ll, "field 'balance_empty_ll'");
    target.balance_empty_ll = finder.castView(view, R.id.balance_empty_ll, "field 'balance_empty_ll'");
    view = finder.findRequiredView(source, R.id.balance_ll, "field 'balance_ll'");
    target.balance_ll = finder.castView(view, R.id.balance_ll, "field 'balance_ll'");
    // The invited-user count and total amount labels are later written from the server response.
    view = finder.findRequiredView(source, R.id.balance_user_num_tv, "field 'balance_user_num_tv'");
    target.balance_user_num_tv = finder.castView(view, R.id.balance_user_num_tv, "field 'balance_user_num_tv'");
    view = finder.findRequiredView(source, R.id.balance_total_amt_tv, "field 'balance_total_amt_tv'");
    target.balance_total_amt_tv = finder.castView(view, R.id.balance_total_amt_tv, "field 'balance_total_amt_tv'");
  }

  @Override public void unbind(T target) {
    // Every field bound above is cleared here, so a new bound field needs a line in both methods.
    target.store_title_left_img = null;
    target.store_title_middle_text = null;
    target.balance_check_record = null;
    target.balance_with_draw_cash = null;
    target.balance_content_ll = null;
    target.balance_empty_ll = null;
    target.balance_ll = null;
    target.balance_user_num_tv = null;
    target.balance_total_amt_tv = null;
  }
}
