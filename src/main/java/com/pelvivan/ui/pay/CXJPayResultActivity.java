/*
 * Shows the outcome of a payment in a dialog-style activity. initData reads the result text and
 * the amount from the launching Intent. The click handler closes this screen, opens the order
 * list, or returns home. While alive, the activity is registered in the application's
 * activityList, which lets the order and home actions finish every listed activity at once.
 */
package com.pelvivan.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.cytalor.ui.order.OrderActivity;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.text.DecimalFormat;

public class CXJPayResultActivity extends BaseDialogActivity implements
		View.OnClickListener {

	@Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;
	@Bind(R.id.cxj_pay_result_tv)
	TextView cxj_pay_result_tv;
	@Bind(R.id.cxj_pay_result_amt_tv)
	TextView cxj_pay_result_amt_tv;
	@Bind(R.id.cxj_pay_result_check_order_btn)
	TextView cxj_pay_result_check_order_btn;
	@Bind(R.id.cxj_pay_result_back_home_btn)
	TextView cxj_pay_result_back_home_btn;
	private String resultStr;
	private String amt;
	private DecimalFormat df;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cxj_pay_result);
		application.activityList.add(this);
	}

	@Override
	protected void onDestroy() {
		application.activityList.remove(this);
		super.onDestroy();
	}

	@Override
	protected void initData() {
		df = new DecimalFormat("######0.00");
		store_title_left_img.setVisibility(View.VISIBLE);
		Intent intent = getIntent();
		// Each extra is optional; when result is absent, the title and result text are left
		// unchanged.
		if (intent.hasExtra("result")) {
			resultStr = intent.getExtras().getString("result");
			store_title_middle_text.setText(resultStr);
			cxj_pay_result_tv.setText(resultStr);
		}
		if (intent.hasExtra("amt")) {
			amt = intent.getExtras().getString("amt");
			// amt must be a numeric string: "12.3" shows ¥12.30, while non-numeric text makes
			// Float.valueOf throw.
			cxj_pay_result_amt_tv.setText("¥" + df.format(Float.valueOf(amt)));
		}
	}

	@Override
	protected void initListener() {

		store_title_left_img.setOnClickListener(this);
		cxj_pay_result_check_order_btn.setOnClickListener(this);
		cxj_pay_result_back_home_btn.setOnClickListener(this);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	public void onClick(View v) {
		// Clicks that Utils.isFastClick reports as too quick are ignored entirely.
		if (!Utils.isFastClick()) {
			Intent intent;
			switch (v.getId()) {
			case R.id.store_title_left_img:
				finish();
				break;
			case R.id.cxj_pay_result_check_order_btn:
				intent = new Intent();
				intent.setClass(this, OrderActivity.class);
				intent.putExtra("flag", "CXJPayResultActivity");
				startActivity(intent);
				// OrderActivity has already been started with a flag naming this screen; every
				// listed activity, this one included, is then finished.
				for (int i = 0; i < application.activityList.size(); i++) {
					application.activityList.get(i).finish();
				}
				break;
			case R.id.cxj_pay_result_back_home_btn:
				// Posts this activity itself as the event, so subscribers to its type are notified
				// before the listed activities are finished.
				EventBus.getDefault().post(this);
				for (int i = 0; i < application.activityList.size(); i++) {
					application.activityList.get(i).finish();
				}
				break;
			default:
				break;
			}
		}
	}

}
