/*
 * Connects a CXJPayResultActivity to its title bar and payment-result views. bind finds each of
 * the six ids in source, casts it to the matching field's type and stores it, and unbind resets
 * those six fields to null.
 */
package com.pelvivan.ui.pay;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.mirivia.cxj.R;

public class CXJPayResultActivity$$ViewBinder<T extends CXJPayResultActivity> implements ButterKnife.ViewBinder<T> {
	/**
	 * A missing id or a view of the wrong class makes the finder fail, naming the quoted field in
	 * its message.
	 */
	@Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.store_title_left_img, "field 'store_title_left_img'");
		target.store_title_left_img = finder.castView(view, R.id.store_title_left_img, "field 'store_title_left_img'");
		view = finder.findRequiredView(source, R.id.store_title_middle_text, "field 'store_title_middle_text'");
		target.store_title_middle_text = finder.castView(view, R.id.store_title_middle_text, "field 'store_title_middle_text'");
		view = finder.findRequiredView(source, R.id.cxj_pay_result_tv, "field 'cxj_pay_result_tv'");
		target.cxj_pay_result_tv = finder.castView(view, R.id.cxj_pay_result_tv, "field 'cxj_pay_result_tv'");
		view = finder.findRequiredView(source, R.id.cxj_pay_result_amt_tv, "field 'cxj_pay_result_amt_tv'");
		target.cxj_pay_result_amt_tv = finder.castView(view, R.id.cxj_pay_result_amt_tv, "field 'cxj_pay_result_amt_tv'");
		view = finder.findRequiredView(source, R.id.cxj_pay_result_check_order_btn, "field 'cxj_pay_result_check_order_btn'");
		target.cxj_pay_result_check_order_btn = finder.castView(view, R.id.cxj_pay_result_check_order_btn, "field 'cxj_pay_result_check_order_btn'");
		view = finder.findRequiredView(source, R.id.cxj_pay_result_back_home_btn, "field 'cxj_pay_result_back_home_btn'");
		target.cxj_pay_result_back_home_btn = finder.castView(view, R.id.cxj_pay_result_back_home_btn, "field 'cxj_pay_result_back_home_btn'");
	}

	/**
	 * After this the activity holds no view references, so any later use of these fields sees
	 * null.
	 */
	@Override public void unbind(T target) {
		target.store_title_left_img = null;
		target.store_title_middle_text = null;
		target.cxj_pay_result_tv = null;
		target.cxj_pay_result_amt_tv = null;
		target.cxj_pay_result_check_order_btn = null;
		target.cxj_pay_result_back_home_btn = null;
	}
}
