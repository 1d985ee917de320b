/*
 * Resets a password by phone: the user enters a mobile number, requests a verification code, types
 * the code and a new password, then confirms. Views are injected through the @Bind fields;
 * initData sets the title and initListener routes the four clickable views to onClick. getAuthCode
 * sends the code request through MReq.get and starts a 90-second countdown that disables the send
 * button. findPassword posts the number, password and code, and on success hands the number and
 * password back through setResult before finishing. The fields phoneNum, password and authCode are
 * shared between the click handler and the request callbacks.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FindPasswordActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * This value is passed to setResult on success, so the launching activity must match it to
     * read the phoneNum and password extras.
     */
    private static final int RESULT_CODE=1003;
    /**
     * resendCountdownTask creates a new Timer each time and resetCountTask cancels it; a cancelled
     * Timer cannot take new tasks, which is why a fresh one is made for every countdown.
     */
    private Timer mTimer;
    private String phoneNum;//手机号码
    private String password;//密码
    private String authCode;//验证码
    /**
     * Holds the seconds left on the resend countdown; it is decremented on the timer thread and
     * read on the UI thread.
     */
    private int timeCount;
    /**
     * When true, the next tap on change_show_hide_word reveals the password and sets this to
     * false; the tap after that masks it again.
     */
    private boolean isShowPassword = true;
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;//返回
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;//标题
    @Bind(R.id.change_phone_num)
    EditText change_phone_num;//手机号码
    @Bind(R.id.change_auth_code)
    EditText change_auth_code;//验证码
    @Bind(R.id.change_send_btn)
    TextView change_send_btn;//发送
    @Bind(R.id.change_password)
    EditText change_password;//密码
    @Bind(R.id.change_show_hide_word)
    ImageView change_show_hide_word;//显示隐藏密码
    @Bind(R.id.change_sure_btn)
    TextView change_sure_btn;//确定
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("找回密码");
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        change_show_hide_word.setOnClickListener(this);
        change_send_btn.setOnClickListener(this);
        change_sure_btn.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown before the activity goes away, so the timer thread stops posting
        // updates to the send button.
        resetCountTask();
        super.onDestroy();
    }
    /**
     * Restores the send button and stops the countdown. It is called from onDestroy and from the
     * countdown itself once it reaches zero; the null check covers a call when the view was never
     * bound.
     */
    private void resetCountTask() {
        if(change_send_btn!=null) {
            change_send_btn.setEnabled(true);
            change_send_btn.setText("发送");
        }
        timeCount = 0;
        if (mTimer != null)
            mTimer.cancel();
    }
    /**
     * Disables the send button, then ticks once per second, with the first tick after one second.
     * Example: starting from 90, the first tick sets 89 and shows "89 s"; the tick that reaches 0
     * calls resetCountTask instead, which re-enables the button and cancels the timer.
     */
    private void resendCountdownTask(){
        change_send_btn.setEnabled(false);
        mTimer = new Timer();
        timeCount = 90;
        TimerTask task = new TimerTask() {

            @Override
            public void run() {
                // This runs on the Timer's background thread, so the view update is posted to the
                // UI thread below.
                timeCount--;
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        if (timeCount < 1) {
                            resetCountTask();
                        } else {
                            change_send_btn.setText(String.format("%s s", timeCount));
                        }
                    }
                });
            }
        };
        mTimer.schedule(task, 1000, 1000);
    }
    /**
     * Checks the typed number (first for empty, then with Utils.isMobileNum) before building the
     * request. phoneNum is stored here even when the number is rejected, and the confirm step
     * reuses this stored value.
     */
    private void getAuthCode(){
        phoneNum = change_phone_num.getText().toString().trim();
        if(phoneNum.isEmpty()){
            showShortToast("号码为空");
        }else {
            if (Utils.isMobileNum(phoneNum)){

                // serviceId selects the server operation; findPassword builds its URL the same
                // way, with a different serviceId.
                Map<String, Object> authMap = new HashMap<>();
                authMap.put("serviceId", "001004");
                authMap.put("mobile",phoneNum);
                authMap.put("verifyType","1");

                String authUrl = RTRequestUrl.createParams(authMap);
                new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        super.onStart();
                        resendCountdownTask();
                        showLaodingDialog();
                    }
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        if (statusCode == 200) {
                            showShortToast("验证码发送成功");
                        } else {
                            showShortToast("处理失败");
                        }
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Toast.makeText(FindPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(FindPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(FindPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }
                    @Override
                    public void onFinish() {
                        dismissLaodingDialog();
                    }
                };


                // START starts the countdown and shows the loading dialog, and FINISH hides the
                // dialog. An ec field equal to "00000" is treated as success; any other value
                // shows the server's em text.
                MReq.get(this, authUrl, new MReq.Callback() {

                    @Override
                    public void onSuccess(JSONObject result) {
                        if ("00000".equals(result.optString("ec"))) {
                            showShortToast("验证码发送成功");
                        } else {
                            showShortToast(result.optString("em"));
                        }
                    }
                    @Override
                    public void onFailure(Object result) {
                        Toast.makeText(FindPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onReqState(@MReq.ReqState int state, Object extra) {
                        if(state == MReq.START){
                            resendCountdownTask();
                            showLaodingDialog();
                        }else if(state == MReq.FINISH){
                            dismissLaodingDialog();
                        }
                    }
                });
            }else{
                Toast.makeText(FindPasswordActivity.this, "号码非法", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * Reads the phoneNum, password and authCode fields that onClick fills in just before calling
     * this method, so it relies on that step having run.
     */
    private void findPassword(){

            Map<String,Object> findPasswordMap = new HashMap<>();
            findPasswordMap.put("serviceId","001003");
            findPasswordMap.put("mobile",phoneNum);
            findPasswordMap.put("password", password);
            findPasswordMap.put("verifycode",authCode);

            String requestUrl = RTRequestUrl.createParams(findPasswordMap);
            MReq.post(this, requestUrl, new MReq.Callback() {

                @Override
                public void onSuccess(JSONObject result) {

                    // getString throws JSONException when ec or em is missing; the catch only
                    // prints the stack trace, so the user sees no message in that case.
                    try {
                        String ec = result.getString("ec");
                        if(ec.equals("00000")){
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putString("phoneNum",phoneNum);
                            bundle.putString("password",password);
                            intent.putExtras(bundle);
                            // Returns the number and the new password to the launching activity
                            // under the keys phoneNum and password.
                            setResult(RESULT_CODE,intent);
                            finish();
                        }else if(ec.equals("111111")){
                            showShortToast("验证码超时");
                        }else{
                            // Any other code shows em only when the response contains it;
                            // otherwise nothing is shown.
                            if(result.has("em")){
                                showShortToast(result.getString("em"));
                            }
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Object result) {
                    Toast.makeText(FindPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onReqState(@MReq.ReqState int state, Object extra) {
                    if(state == MReq.START){
                        showLaodingDialog();
                    }else if(state == MReq.FINISH){
                        dismissLaodingDialog();
                    }
                }
            });
    }
    @Override
    public void onClick(View v) {
        // Returns before any branch runs when Utils.isFastClick reports true, for example on a
        // quick second tap of the send button.
        if(Utils.isFastClick()) return;
        switch (v.getId()){
            case R.id.store_title_left_img://返回
                finish();
                break;
            case R.id.change_send_btn://发送验证码
                getAuthCode();
                break;
            case R.id.change_show_hide_word://显示隐藏密码
                // HideReturnsTransformationMethod shows the characters as typed and
                // PasswordTransformationMethod masks them; the icon is swapped to match.
                if(isShowPassword) {
                    change_show_hide_word.setImageResource(R.mipmap.btn_pass_word_show);
                    change_password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    isShowPassword = false;
                }else{
                    change_show_hide_word.setImageResource(R.mipmap.btn_pass_word_hide);
                    change_password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    isShowPassword = true;
                }
                break;
            case R.id.change_sure_btn://确定
                authCode = change_auth_code.getText().toString().trim();
                password = change_password.getText().toString().trim();

                // Falls back to the input field only when getAuthCode stored no number. Otherwise
                // the number used for the code request is sent, even if the field was edited
                // since.
                if(phoneNum==null||phoneNum.isEmpty()){
                    phoneNum = change_phone_num.getText().toString().trim();
                }

                // All three values are trimmed, so input of only whitespace counts as empty. The
                // password must also pass Utils.isPwd before findPassword runs.
                if(phoneNum.isEmpty()||authCode.isEmpty()||password.isEmpty()){
                    showShortToast("请完善资料");

                }else{
                    if(Utils.isPwd(password)){
                        findPassword();
                    }else{
                        showShortToast("密码非法");
                    }
                }
                break;
        }
    }
}
