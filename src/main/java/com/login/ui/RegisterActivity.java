/*
 * Registration screen. Each edit that makes the phone field a valid mobile number triggers a
 * server check, and the answer is recorded in isAvailable. The send button then requests a
 * verification code and starts a 90-second countdown that keeps it disabled. The register button
 * posts the number, code, password and recommend code, and on success returns the number and
 * password in a result Intent so the login screen can sign in with them. The countdown runs on a
 * java.util.Timer thread and hands each update to the UI thread, and onDestroy cancels it.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import cz.msebera.android.httpclient.Header;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Result code sent with the success Intent; LoginActivity matches on its own request code and
     * on the presence of data, not on this value.
     */
    private static final int RESULT_CODE = 1002;

    /**
     * Package-private so RegisterActivity$$ViewBinder can assign them; they are null until binding
     * runs.
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.register_phone_num)
    TextView register_phone_num;
    @Bind(R.id.register_auth_code)
    TextView register_auth_code;
    @Bind(R.id.register_recommend_code)
    TextView register_recommend_code;
    @Bind(R.id.register_password)
    TextView register_password;
    @Bind(R.id.register_show_hide_word)
    ImageView register_show_hide_word;
    @Bind(R.id.register_send_btn)
    TextView register_send_btn;
    @Bind(R.id.register_btn)
    TextView register_btn;

    /**
     * True means the next toggle in onClick reveals the password; each toggle flips it together
     * with the icon and the transformation method.
     */
    private boolean isShowPassword = true;

    /**
     * Filled in onClick. The register callback reads phoneNum and password from these fields when
     * the server answers, and a phoneNum captured by the send button is reused by the register
     * button.
     */
    private String phoneNum;
    private String authCode;
    private String recommendCode;
    private String password;

    /**
     * Countdown state shared between the Timer thread, which decrements timeCount, and the UI
     * thread, which reads it and resets the button.
     */
    private Timer mTimer;
    private int timeCount;
    /**
     * Starts false, so a code can be requested only after an availability check has answered
     * 00000. A 111111 answer sets it back to false, and other answers or failures leave it
     * unchanged.
     */
    private boolean isAvailable = false;
    private  boolean isEnd = false;

    Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("注册");
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        register_btn.setOnClickListener(this);
        register_send_btn.setOnClickListener(this);
        register_show_hide_word.setOnClickListener(this);
        register_phone_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Sends a GET for every edit whose whole text passes Utils.isMobileNum, so
                // retyping the same valid number checks it again. Text that is not a valid number
                // sends nothing and leaves isAvailable at its last value.
                if (Utils.isMobileNum(s.toString())) {
                    Map<String, Object> isRegisterMap = new HashMap<>();
                    isRegisterMap.put("serviceId", "001012");
                    isRegisterMap.put("mobile", s.toString());
                    String url = RTRequestUrl.createParams(isRegisterMap);
                    // The request uses the application context, while toasts and the loading
                    // dialog still go through this activity.
                    MReq.get(getApplicationContext(), url, new MReq.Callback() {
                        @Override
                        public void onSuccess(JSONObject result) {
                            try {
                                String ec = result.getString("ec");
                                if (ec.equalsIgnoreCase("00000")) {
                                    isAvailable = true;
                                    showShortToast("号码可用");
                                } else if (ec.equalsIgnoreCase("111111")) {
                                    showShortToast("号码已注册");
                                    isAvailable = false;
                                } else {
                                    // Any other code only shows a toast and leaves isAvailable as
                                    // it was.
                                    showShortToast("处理失败");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailure(Object result) {
                            Toast.makeText(RegisterActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onReqState(@MReq.ReqState int state, Object extra) {
                            // Uses the same loading dialog as the send and register requests.
                            if (state == MReq.START) {
                                showLaodingDialog();
                            } else if (state == MReq.FINISH) {
                                dismissLaodingDialog();
                            }
                        }
                    });

                }
            }
        });
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Returns the send button to its idle state: enabled, default label, count zero, and the timer
     * cancelled if one was ever created. Cancelling stops further ticks, so the label is not
     * overwritten with a count afterwards.
     */
    private void resetCountTask() {
        register_send_btn.setEnabled(true);
        register_send_btn.setText("发送");
        timeCount = 0;
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    /**
     * The first tick comes 1 s after scheduling and shows 89 s. Each later second lowers the label
     * by one until the tick that brings timeCount to 0, about 90 s in, which calls resetCountTask
     * and re-enables the button. The decrement runs on the Timer thread, and the view is touched
     * only inside runOnUiThread because Android views must be changed on the UI thread.
     */
    private void resendCountdownTask() {
        register_send_btn.setEnabled(false);
        mTimer = new Timer();
        timeCount = 90;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                timeCount--;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (timeCount < 1) {
                            resetCountTask();
                        } else {
                            register_send_btn.setText(String.format("%s s", timeCount));
                        }
                    }
                });
            }
        };
        //参数：1000，延时1秒后执行。1000，每1秒执行一次task
        mTimer.schedule(task, 1000, 1000);
    }

    /**
     * Cancels any running countdown before teardown, so timer ticks stop posting updates for this
     * screen's button.
     */
    @Override
    protected void onDestroy() {
        isEnd = true;
        resetCountTask();
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastClick reports as too quick are dropped before any branch, which
        // also limits duplicate code requests.
        if (Utils.isFastClick())
            return;
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.register_send_btn:
                // Stored in the field rather than a local, so the later register click and its
                // callback use this number.
                phoneNum = register_phone_num.getText().toString().trim();
                if (phoneNum.isEmpty()) {
                    showShortToast("号码为空");
                    return;
                }
                if (Utils.isMobileNum(phoneNum)) {
                    // This already-registered toast also appears when no check has answered 00000
                    // yet, because isAvailable starts false.
                    if (!isAvailable) {
                        showShortToast("号码已注册");
                        return;
                    }
                    Map<String, Object> authMap = new HashMap<>();

                    authMap.put("serviceId", "001004");
                    authMap.put("mobile", phoneNum);
                    authMap.put("verifyType", "0");

                    String authUrl = RTRequestUrl.createParams(authMap);
                    JsonHttpResponseHandler jsonHttpResponseHandler = new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                            super.onStart();
                            resendCountdownTask();
                            showLaodingDialog();
                        }

                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            super.onSuccess(statusCode, headers, response);
                            if (statusCode == 200){
                                showShortToast("验证码发送成功");
                            }
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            Log.e("zxj", "onFailure   ==> " + throwable.getMessage());
                            Log.e("zxj", "statusCode   ==> " + statusCode);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            dismissLaodingDialog();
                        }
                    };

                    // The countdown starts on the request's START state, before the server
                    // confirms anything. Because onFailure does nothing, a failed request still
                    // leaves the button disabled until the 90 s run out.
                    MReq.get(getApplicationContext(), authUrl, new MReq.Callback() {

                        @Override
                        public void onSuccess(JSONObject result) {
                            // optString returns an empty string for a missing key, so a reply
                            // without ec takes the else branch, and one without em shows an empty
                            // toast.
                            if ("00000".equals(result.optString("ec"))) {
                                showShortToast("验证码发送成功");
                            } else {
                                showShortToast(result.optString("em"));
                            }
                        }

                        @Override
                        public void onFailure(Object result) {
                        }

                        @Override
                        public void onReqState(@MReq.ReqState int state, Object extra) {
                            if (state == MReq.START) {
                                resendCountdownTask();
                                showLaodingDialog();
                            } else if (state == MReq.FINISH) {
                                dismissLaodingDialog();
                            }
                        }
                    });


                } else {
                    Toast.makeText(this, "手机号非法", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.register_show_hide_word:
                // The first tap shows the text plainly and switches to the show icon; the next tap
                // masks it again with PasswordTransformationMethod.
                if (isShowPassword) {
                    register_show_hide_word.setImageResource(R.mipmap.btn_pass_word_show);
                    register_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = false;
                } else {
                    register_show_hide_word.setImageResource(R.mipmap.btn_pass_word_hide);
                    register_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = true;
                }
                break;
            case R.id.register_btn:
                // Values are trimmed, so a password made only of spaces counts as empty.
                authCode = register_auth_code.getText().toString().trim();
                password = register_password.getText().toString().trim();
                recommendCode = register_recommend_code.getText().toString().trim();

                // A number captured by the send button takes precedence over the field's current
                // text. The field is read here only when send was never used or saw an empty
                // field.
                if (phoneNum == null || phoneNum.isEmpty()) {
                    phoneNum = register_phone_num.getText().toString().trim();
                }

                // The recommend code may stay empty; it is still sent as upCode.
                if (phoneNum.isEmpty() || authCode.isEmpty() || password.isEmpty()) {
                    showShortToast("请完善信息");
                    return;
                }
                // Utils.isPwd is the same rule LoginActivity's button applies, so a password
                // accepted here passes that check as well.
                if (!Utils.isPwd(password)) {
                    showShortToast("密码非法");
                    return;
                }
                Map<String, Object> registerMap = new HashMap<>();
                registerMap.put("serviceId", "001002");
                registerMap.put("mobile", phoneNum);
                registerMap.put("password", password);
                registerMap.put("verifycode", authCode);
                registerMap.put("upCode", recommendCode);
                registerMap.put("ostype", "Android");

                String registerUrl = RTRequestUrl.createParams(registerMap);
                // Posted with the application context; the callback still shows this activity's
                // toasts and finishes it.
                MReq.post(getApplicationContext(), registerUrl, new MReq.Callback() {
                    @Override
                    public void onSuccess(JSONObject result) {
                        try {
                            String ec = result.getString("ec");
                            if (ec.equals("00000")) {

                                //这里使用默认跳转，用于回调登录
                                Intent intent = new Intent();
                                // The keys phoneNum and password are exactly what
                                // LoginActivity.onActivityResult reads before logging in with
                                // them.
                                Bundle bundle = new Bundle();
                                bundle.putString("phoneNum", phoneNum);
                                bundle.putString("password", password);
                                intent.putExtras(bundle);

                                // setResult must come before finish() for the caller to receive
                                // this Intent.
                                setResult(RESULT_CODE,intent);
                                finish();
                            } else if (ec.equals("111111")) {
                                showShortToast("验证码超时");
                            } else if (result.has("em")){
                                showShortToast(result.getString("em"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(Object result) {
                        // Every failure shows the same network toast, and the screen stays open
                        // for another try.
                        Toast.makeText(RegisterActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReqState(@MReq.ReqState int state, Object extra) {
                        // Shows the loading dialog on START and hides it on FINISH, as the other
                        // requests here do.
                        if (state == MReq.START) {
                            showLaodingDialog();
                        } else if (state == MReq.FINISH) {
                            dismissLaodingDialog();
                        }
                    }
                });
                break;
        }
    }
}
