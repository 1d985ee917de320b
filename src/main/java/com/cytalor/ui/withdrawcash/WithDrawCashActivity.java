/*
 * Withdrawal screen: it shows the balance loaded from the server, collects an amount, payout
 * account and holder name, and asks for confirmation in a dialog before sending the withdrawal
 * request. onClick handles both the screen's buttons and the dialog's buttons by view id, and the
 * entered values are kept in fields between the submit click and the confirming click. Both
 * requests go through MReq.get with a callback that shows and hides the loading dialog and checks
 * the ec code in the JSON reply.
 */
package com.cytalor.ui.withdrawcash;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.ui.LoginActivity;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class WithDrawCashActivity extends BaseDialogActivity implements
		View.OnClickListener {

	@Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;

	@Bind(R.id.with_draw_cash_balance_tv)
	TextView with_draw_cash_balance_tv;

	@Bind(R.id.cash_ed)
	EditText cash_ed;
	@Bind(R.id.cash_pay_account)
	EditText cash_pay_account;
	@Bind(R.id.cash_pay_name)
	EditText cash_pay_name;

	@Bind(R.id.cash_pay_sure_btn)
	TextView cash_pay_sure_btn;
	
	/**
	 * These hold a snapshot of the three inputs, taken when the submit button passes validation.
	 * The dialog's confirm button sends these values, not the live text fields.
	 */
	private String amt;
	private String accountNo;
	private String accountName;
	//余额后两位小数处理工具类
	private DecimalFormat df;

	/**
	 * Set in initData and used by showCashDialog, so the dialog can only be shown after initData
	 * has run.
	 */
	private LayoutInflater inflater;
	/**
	 * Null when no confirmation dialog is kept. It is set to null after each dismiss, so the next
	 * showCashDialog builds a fresh Dialog.
	 */
	private Dialog cashDialog;

	private static final int BALANCE_LOGIN_REQUEST_CODE = 345;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_draw);
	}

	@Override
	protected void initData() {

		inflater = getLayoutInflater();
		
		// The pattern keeps exactly two decimals and at least one integer digit, e.g. 1234.567
		// becomes "1234.57" and 0.5 becomes "0.50".
		df = new DecimalFormat("######0.00");

		// Expects the @Bind fields to be populated already, because these views are dereferenced
		// before the balance request starts.
		store_title_left_img.setVisibility(View.VISIBLE);
		store_title_middle_text.setText("提现");

		loadBalanceData();

	}

	@Override
	protected void initListener() {
		store_title_left_img.setOnClickListener(this);
		cash_pay_sure_btn.setOnClickListener(this);
	}

	@Override
	protected void clearMemory() {

	}

	/**
	 * 提现资金
	 * 
	 * @param amt
	 *            提现金额
	 * @param accountNo
	 *            账号
	 * @param accountName
	 *            姓名
	 */
	private void cash(String amt, String accountNo, String accountName) {

		Map<String, Object> map = new HashMap<String, Object>();
		map.put("serviceId", "005002");
		map.put("amt", amt);
		map.put("accountNo", accountNo);
		map.put("accountName", accountName);

		String requestUrl = RTRequestUrl.createParams(map);

		MReq.get(WithDrawCashActivity.this, requestUrl, new MReq.Callback() {

			@Override
			public void onSuccess(JSONObject result) {

				// A reply without ec is ignored silently, with no toast and no navigation.
				if (result.has("ec")) {
					try {
						String ec = result.getString("ec");
						if (ec.equals("00000")) {
							// 提现成功后返回上一页面
							showShortToast("提现成功");
							finish();
						} else if (ec.equals("99999")) {
							showShortToast("会话超时，请重新登录");
							// Uses plain startActivity, not for result, so returning from login
							// neither resends the withdrawal nor reloads the balance.
							Intent intent = new Intent();
							intent.setClass(WithDrawCashActivity.this,
									LoginActivity.class);
							startActivity(intent);
						} else {
							if (result.has("em")) {
								String em = result.getString("em");
								showShortToast(em);
							}
						}

					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void onFailure(Object result) {
				Toast.makeText(WithDrawCashActivity.this, "网络异常,请检测网络",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				// START and FINISH bracket the request, so the loading dialog stays up for exactly
				// its duration. Other states are ignored.
				if (state == MReq.START) {
					showLaodingDialog();
				} else if (state == MReq.FINISH) {
					dismissLaodingDialog();
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		// Clicks for which Utils.isFastClick returns true are dropped for every button, including
		// the dialog's.
		if (!Utils.isFastClick()) {
			switch (v.getId()) {
			case R.id.store_title_left_img:
				finish();
				break;
			case R.id.cash_pay_sure_btn:
				/**
				 * 1.金额不为空 2.支付账号不为空 3.账号姓名不为空
				 */
				amt = cash_ed.getText().toString().trim();
				accountNo = cash_pay_account.getText().toString().trim();
				accountName = cash_pay_name.getText().toString().trim();

				// Only checks that each trimmed field is non-empty. An amount of "  " trims to
				// empty and is rejected, but the amount's format and size are not checked here.
				if (!TextUtils.isEmpty(amt) && !TextUtils.isEmpty(accountNo)
						&& !TextUtils.isEmpty(accountName)) {
					showCashDialog();
				} else {
					showShortToast("请完善信息");
				}
				break;
			// If the dialog exists but is not showing, the reference is kept and showCashDialog
			// will reuse it.
			case R.id.cash_dialog_cancel_btn:
				if (cashDialog != null && cashDialog.isShowing()) {
					cashDialog.dismiss();
					cashDialog = null;
				}
				break;
			case R.id.cash_dialog_sure_btn:
				// Sends the values snapshotted at validation time, then closes the dialog without
				// waiting for the reply.
				cash(amt, accountNo, accountName);
				if (cashDialog != null && cashDialog.isShowing()) {
					cashDialog.dismiss();
					cashDialog = null;
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 显示确认提现对话框
	 */
	private void showCashDialog() {
		// A new content view is inflated on every call, and its two buttons get this activity as
		// listener so onClick can handle them by id.
		View cashDialogView = inflater.inflate(R.layout.cash_sure_dialog, null);
		TextView cash_dialog_cancel_btn = cashDialogView
				.findViewById(R.id.cash_dialog_cancel_btn);
		TextView cash_dialog_sure_btn = cashDialogView
				.findViewById(R.id.cash_dialog_sure_btn);

		cash_dialog_cancel_btn.setOnClickListener(this);
		cash_dialog_sure_btn.setOnClickListener(this);

		// An existing Dialog object is reused. Only its content view is replaced, and that happens
		// after show.
		if (cashDialog == null) {
			cashDialog = new Dialog(this,
					R.style.no_frame_dialog);

		}
		cashDialog.show();
		cashDialog.setContentView(cashDialogView);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// BALANCE_LOGIN_REQUEST_CODE is used only by the balance load's login redirect, so a successful
		// login here reloads the balance.
		if (requestCode == BALANCE_LOGIN_REQUEST_CODE
				&& resultCode == RESULT_OK) {
			loadBalanceData();
		}
	}

	/**
	 * 加载账户余额
	 */
	private void loadBalanceData() {

		Map<String, Object> productMap = new HashMap<String, Object>();

		productMap.put("serviceId", "005004");
		// 查询的页数、每页显示多少条数据
		productMap.put("first", "1");
		productMap.put("max", "1");

		String requestUrl = RTRequestUrl.createParams(productMap);

		MReq.get(WithDrawCashActivity.this, requestUrl, new MReq.Callback() {

			@Override
			public void onSuccess(JSONObject result) {

				try {
					// getString throws if ec is missing; the catch only prints the trace and
					// leaves the balance text unchanged.
					String ec = result.getString("ec");
					if (ec.equals("00000")) {
						// 显示账户余额
						if (result.has("balance")) {
							String balance = result.getString("balance");
							
							double balanceDouble = Double.parseDouble(balance);
							
							// E.g. a balance of "88.8" is parsed to 88.8 and shown as "88.80元".
							with_draw_cash_balance_tv.setText(df.format(balanceDouble)+"元");
						} else {
							with_draw_cash_balance_tv
									.setText("0.00元");
						}
					} else if (ec.equals("99999")) {
						showShortToast("会话超时，请重新登录");
						Intent intent = new Intent(
								WithDrawCashActivity.this,
								LoginActivity.class);
						// Started for result with BALANCE_LOGIN_REQUEST_CODE, which is what lets
						// onActivityResult reload the balance after login.
						startActivityForResult(intent, BALANCE_LOGIN_REQUEST_CODE);
					} else {
						showShortToast("处理失败");
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onFailure(Object result) {
				Toast.makeText(WithDrawCashActivity.this, "网络异常,请检测网络",
						Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				if (state == MReq.START) {
					showLaodingDialog();
				} else if (state == MReq.FINISH) {
					dismissLaodingDialog();
				}
			}
		});

	}

}
