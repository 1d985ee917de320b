/*
 * Final step of changing the bound phone number: the user requests an SMS code for the new number
 * passed in by the previous step, then submits that code. initData reads the number from the
 * "mobile" extra and takes the current login. Tapping send calls getAuthCode, and the start of
 * that request also starts a 90-second countdown that disables the send button. Tapping next
 * checks the typed code and calls changeNewMobile. On a success code the updated login is cached,
 * the login is then cleared, and every activity registered in application.activityList is
 * finished.
 */
package com.cytalor.ui.changemoblie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.model.Login;
import com.cytalor.ui.ProfileFragment;
import com.rt.RTApplication;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入收到验证码的界面
 */
public class ChangeMoblie_04_Activity extends BaseDialogActivity implements View.OnClickListener {

	//返回
	@Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;
	@Bind(R.id.store_title_right_text)
	TextView store_title_right_text;

	@Bind(R.id.change_mobile_tv_04)
	TextView change_mobile_tv_04;
	@Bind(R.id.change_mobile_auth_code_04)
	EditText change_mobile_auth_code_04;
	@Bind(R.id.change_mobile_next_04)
	TextView change_mobile_next_04;
	@Bind(R.id.change_mobile_send_btn_04)
	TextView change_mobile_send_btn_04;


	//手机号码
	private String mobile;

	/**
	 * Countdown state is shared between the timer's background thread, which decrements timeCount,
	 * and the UI thread, which reads it. Each countdown gets a fresh Timer, and resetCountTask
	 * cancels it.
	 */
	private Timer mTimer;
	private int timeCount;

	/**
	 * Snapshot of RTApplication.login taken in initData; changeNewMobile updates and serialises
	 * this object rather than reading the static field again.
	 */
	private Login login;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_mobile_04);
		// Registers the screen so that a successful change can finish it together with the other
		// registered screens; onDestroy removes it again.
		application.activityList.add(this);
	}

	@Override
	protected void clearMemory() {

	}

	@Override
	protected void initData() {

		store_title_left_img.setVisibility(View.VISIBLE);
		store_title_middle_text.setText("修改手机号码");
		store_title_right_text.setVisibility(View.VISIBLE);
		store_title_right_text.setText("4/4");

		Intent intent = getIntent();
		if (intent != null) {

			if (intent.hasExtra("mobile")) {

				// Stays null when the extra is missing; the same value is shown in the prompt and
				// sent in both requests.
				mobile = intent.getExtras().getString("mobile");
			}
		}

		change_mobile_tv_04.setText("请输入" + mobile + "收到的短信验证码");

		login = RTApplication.login;

	}

	@Override
	protected void initListener() {
		store_title_left_img.setOnClickListener(this);
		change_mobile_next_04.setOnClickListener(this);
		change_mobile_send_btn_04.setOnClickListener(this);
	}

	/**
	 * 重设倒计时TextView
	 */
	private void resetCountTask(){
		if(change_mobile_send_btn_04!=null){
			change_mobile_send_btn_04.setEnabled(true);
			change_mobile_send_btn_04.setText("发送");
		}
		// Zeroing the count and cancelling the timer stops further ticks. A cancelled
		// java.util.Timer cannot take new tasks, so resendCountdownTask builds a new one each
		// time.
		timeCount = 0;
		if(mTimer!=null){
			mTimer.cancel();
		}
	}

	/**
	 * 重发验证码倒计时
	 */
	private void resendCountdownTask() {
		final int interval = 1000;
		change_mobile_send_btn_04.setEnabled(false);
		mTimer = new Timer();
		// With a one-second delay and period, the first tick after one second shows "89 s". The
		// ninetieth tick brings the count to 0, and the reset then re-enables the button and
		// restores its text.
		timeCount = 90;
		TimerTask task = new TimerTask() {

			@Override
			public void run() {
				// Runs on the timer's own thread; the view update is posted through runOnUiThread
				// because Android views may only be changed on the UI thread.
				timeCount--;
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (timeCount < 1) {
							resetCountTask();
						} else {
							if(change_mobile_send_btn_04!=null){
								change_mobile_send_btn_04.setText(String.format("%s s", timeCount));
							}
						}
					}
				});
			}
		};
		mTimer.schedule(task, interval, interval);
	}

	/**
	 * 获取新手机号码的验证码
	 */
	private void getAuthCode() {

		Map<String, Object> authMap = new HashMap<>();
		authMap.put("serviceId", "001004");
		authMap.put("mobile", mobile);
		authMap.put("verifyType", "3");

		String authUrl = RTRequestUrl.createParams(authMap);
		MReq.get(ChangeMoblie_04_Activity.this, authUrl, new MReq.Callback() {
			@Override
			public void onSuccess(JSONObject result) {

				showShortToast("验证码发送成功");

			}
			@Override
			public void onFailure(Object result) {
				Toast.makeText(ChangeMoblie_04_Activity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				// The countdown begins as soon as the request starts, so the send button stays
				// disabled for the full period whether the send succeeds or fails.
				if(state==MReq.START){
					resendCountdownTask();
					showLaodingDialog();
				}else if(state==MReq.FINISH){
					dismissLaodingDialog();
				}
			}
		});
	}

	/**
	 * 修改绑定的手机号码
	 *
	 * @param verifycode 验证码
	 */
	private void changeNewMobile(String verifycode) {

		Map<String, Object> authMap = new HashMap<>();
		authMap.put("serviceId", "001009");
		authMap.put("mobile", mobile);
		authMap.put("verifycode", verifycode);

		String authUrl = RTRequestUrl.createParams(authMap);
		MReq.get(ChangeMoblie_04_Activity.this, authUrl, new MReq.Callback() {
			@Override
			public void onSuccess(JSONObject result) {

				// Only the two listed ec values are acted on; any other value, or a response
				// without ec, leaves the screen unchanged and shows no message.
				if (result != null && result.has("ec")) {

					try {

						String ec = result.getString("ec");

						if (ec.equals("00000")) {//成功

							if (login != null) {

								login.setMobile(mobile);

								// The updated login is serialised with Gson and reparsed as a
								// JSONObject for the cache; a parse failure lands in the
								// JSONException catch below and skips the remaining steps.
								String loginStr = GsonUtils.toJson(login);

								JSONObject jsonObject = new JSONObject(loginStr);

								//保存
								application.cache.put("login", jsonObject);
								application.initLogin();


								//修改完成之后,清空登录对象,清空缓存的登录对象
								RTApplication.login = null;
								application.cache.put("login", "");
								application.initLogin();

								ProfileFragment fragment=new ProfileFragment();
								// A new ProfileFragment instance is posted on the default
								// EventBus, where subscribers for that type receive it.
								EventBus.getDefault().post(fragment);
								if (application.activityList!=null&&!application.activityList.isEmpty())
								{
									// Every registered activity, this screen included, is asked to
									// finish, and the list is then emptied.
									for (int i=0;i<application.activityList.size();i++)
									{
										application.activityList.get(i).finish();

									}
									application.activityList.clear();
								}
							}


						} else if (ec.equals("111111")) {//失败

							// The failure message em is shown only when the response carries it; a
							// failure response without em gives no feedback.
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
				Toast.makeText(ChangeMoblie_04_Activity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onReqState(@MReq.ReqState int state, Object extra) {
				if(state==MReq.START){
					showLaodingDialog();
				}else if(state==MReq.FINISH){
					dismissLaodingDialog();
				}
			}
		});


	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			//发送验证码
			case R.id.change_mobile_send_btn_04:

				getAuthCode();

				break;
			//下一步
			case R.id.change_mobile_next_04:

				// Surrounding whitespace is trimmed, so input made only of spaces counts as empty
				// and sends no request.
				String authStr = change_mobile_auth_code_04.getText().toString().trim();

				if (!authStr.equals("")) {

					changeNewMobile(authStr);

				} else {
					showShortToast("验证码不能为空");
				}

				break;
			//返回
			case R.id.store_title_left_img:
				finish();
				break;
		}
	}

	@Override
	protected void onDestroy() {
		// Cancelling here stops the timer thread from posting further ticks for a destroyed
		// screen.
		resetCountTask();
		application.activityList.remove(this);
		super.onDestroy();
	}
}
