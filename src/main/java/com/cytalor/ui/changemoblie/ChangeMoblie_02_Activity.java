/*
 * Step two of four: sends an SMS code to the number passed in and checks what the user enters. The
 * send button calls getAuthCode, whose request-start callback runs resendCountdownTask. That
 * disables the button and counts down 90 seconds on a Timer. resetCountTask re-enables it when the
 * count runs out, when the request fails, or in onDestroy. The next button sends the trimmed code
 * through changeOldMobile, which opens ChangeMoblie_03_Activity only when the response field ec is
 * "00000". mTimer and timeCount are shared between the timer thread and the UI thread.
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

import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

/**修改手机验证短信验证码*/
public class ChangeMoblie_02_Activity extends BaseDialogActivity implements View.OnClickListener{


    @Bind(R.id.store_title_left_img)
	ImageView store_title_left_img;//返回
	@Bind(R.id.store_title_middle_text)
	TextView store_title_middle_text;//标题
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;//顶部标记
    @Bind(R.id.change_mobile_next_02)
    TextView change_mobile_next_02;//下一步
    @Bind(R.id.change_mobile_send_btn_02)
    TextView change_mobile_send_btn_02;//发送验证码
    @Bind(R.id.change_mobile_tv_02)
    TextView change_mobile_tv_02;//提示
    @Bind(R.id.change_mobile_auth_code_02)
    EditText change_mobile_auth_code_02;//验证码
    /**
     * Null when the intent has no "mobile" extra. The prompt in initData then reads
     * "请输入null收到的短信验证码", and both requests send a null mobile.
     */
    private String mobile;

    /**
     * Replaced by a new Timer on each countdown and cancelled, but never nulled, by
     * resetCountTask.
     */
    private Timer mTimer;
    /**
     * Seconds left in the countdown. It starts at 90, the timer thread decrements it, and the UI
     * thread reads and resets it.
     */
    private int timeCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_02);
        application.activityList.add(this);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("修改手机号码");
        store_title_right_text.setVisibility(View.VISIBLE);
        store_title_right_text.setText("2/4");
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("mobile")){
                mobile = intent.getExtras().getString("mobile");
            }
        }
        // Ordering matters: this runs after the extra is read, so the prompt shows the forwarded
        // number.
        change_mobile_tv_02.setText("请输入" + mobile + "收到的短信验证码");
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        change_mobile_next_02.setOnClickListener(this);
        change_mobile_send_btn_02.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    /**
     * Puts the send button back to its idle "发送" state and stops the countdown. It is safe to call
     * twice, since cancelling a cancelled Timer has no effect. The button is skipped when the
     * field is null, as after unbind.
     */
    private void resetCountTask(){
        if (change_mobile_send_btn_02 != null){
            change_mobile_send_btn_02.setEnabled(true);
            change_mobile_send_btn_02.setText("发送");
        }
        timeCount = 0;
        if (mTimer != null){
            mTimer.cancel();
        }
    }

    /**
     * Each call creates a fresh Timer. Repeated countdowns cannot overlap because the button stays
     * disabled and gives no clicks until resetCountTask enables it.
     */
    private void resendCountdownTask(){
        change_mobile_send_btn_02.setEnabled(false);
        mTimer = new Timer();
        timeCount = 90;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The decrement runs on the timer thread; the view update is posted to the UI
                // thread because views may only be changed there.
                timeCount --;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Trace: 90 becomes 89 at one second, shown as "89 s". At 90 seconds the
                        // count reaches 0, and the button resets to "发送".
                        if (timeCount < 1) {
                            resetCountTask();
                        }else{
                            if (change_mobile_send_btn_02 != null){
                                change_mobile_send_btn_02.setText(String.format("%s s",timeCount));
                            }
                        }
                    }
                });
            }
        };
        // The first tick comes after one second, then one every second, so the button never shows
        // "90 s".
        mTimer.schedule(task,1000,1000);
    }

    /**
     * Requests a code for the current number. The countdown starts when the request starts; a
     * network failure shows a message and ends it, so the code can be asked for again.
     */
    private void getAuthCode(){
        // The map becomes the request's query parameters through RTRequestUrl.createParams. The
        // same pattern builds the request in changeOldMobile.
        Map<String, Object> authMap = new HashMap<>();
        authMap.put("serviceId","001004");
        authMap.put("mobile",mobile);
        authMap.put("verifyType","2");
        String authUrl = RTRequestUrl.createParams(authMap);
        MReq.get(this, authUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                showShortToast("验证码发送成功");
            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ChangeMoblie_02_Activity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                // Ends the countdown started when the request began, so the button works again
                // right away.
                resetCountTask();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.START){//请求开始
                    resendCountdownTask();
                    showLaodingDialog();
                }else if (state == MReq.FINISH){//请求结束
                    dismissLaodingDialog();
                }
            }
        });
    }

    /**
     * Submits the entered code with the stored number. On success it acts on the response's ec
     * field: "00000" opens step three without forwarding any extra, "111111" shows the server's em
     * text if present, and any other ec shows "处理失败". A null result or a missing ec does nothing.
     * A JSONException is only printed.
     */
    private void changeOldMobile(String verifycode){
        Map<String, Object> authMap = new HashMap<>();
        authMap.put("serviceId","001008");
        authMap.put("mobile",mobile);
        authMap.put("verifycode",verifycode);
        String authUrl = RTRequestUrl.createParams(authMap);
        MReq.get(this, authUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                if (result != null){
                    if (result.has("ec")){
                        try {
                            String ec = result.getString("ec");
                            if (ec.equals("00000")){
                                Intent intent = new Intent();
                                intent.setClass(ChangeMoblie_02_Activity.this,ChangeMoblie_03_Activity.class);
                                startActivity(intent);
                            }else if (ec.equals("111111")){
                                if (result.has("em")){
                                    String em = result.getString("em");
                                    showShortToast(em);
                                }
                            }else{
                                showShortToast("处理失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Object result) {
                // Unlike getAuthCode's failure path, this does not touch the countdown, so the
                // send button keeps its current state.
                Toast.makeText(ChangeMoblie_02_Activity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                if (state == MReq.START){//请求开始
                    showLaodingDialog();
                }else if (state == MReq.FINISH){//请求结束
                    dismissLaodingDialog();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_mobile_send_btn_02://点击发送
                getAuthCode();
                break;
            case R.id.change_mobile_next_02://点击下一步
                String authStr = change_mobile_auth_code_02.getText().toString().trim();
                // An empty code after trimming is rejected here, so no request is made.
                if (!authStr.equals("")){
                    changeOldMobile(authStr);
                }else{
                    showShortToast("验证码不能为空");
                }
                break;
            case R.id.store_title_left_img://点击返回
                this.finish();
                break;
        }
}

    @Override
    protected void onDestroy() {
        // Cancels the timer first, so no further ticks post updates to the finished activity.
        resetCountTask();
        application.activityList.remove(this);
        super.onDestroy();
    }
}
