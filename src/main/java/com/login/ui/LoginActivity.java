/*
 * Login screen that checks a phone number and password, posts them to the server and, on success,
 * caches the reply, posts the resulting Login over EventBus, sets the number as the push alias and
 * closes with RESULT_OK. The title bar opens RegisterActivity and the forgot-password button opens
 * FindPasswordActivity, both through startActivityForResult. When either screen returns data,
 * onActivityResult fills both fields from its phoneNum and password extras and logs in straight
 * away. Every login goes through login(), whose callback shows and hides the loading dialog from
 * the request's start and finish states.
 */
package com.login.ui;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.login.model.Login;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.store.ui.CategoryFragment;
import com.tencent.open.utils.Util;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Request codes that let onActivityResult tell a return from password recovery apart from a
     * return from registration.
     */
    private static final int FIND_REQUEST_CODE = 1111;
    private static final int REGISTER_REQUEST_CODE = 1112;

    /**
     * Package-private so LoginActivity$$ViewBinder can assign them directly; they are null until
     * that binder runs, and initData and initListener dereference them.
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;
    @Bind(R.id.login_phone_num)
    TextView login_phone_num;
    @Bind(R.id.login_password)
    TextView login_password;
    @Bind(R.id.login_forget_btn)
    TextView login_forget_btn;
    @Bind(R.id.login_btn)
    TextView login_btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
    }

    @Override
    protected void initData() {
        // The left image acts as the back button and the right text as the register link;
        // initListener gives both a click handler.
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_right_text.setVisibility(View.VISIBLE);
        store_title_right_text.setText("注册");
        store_title_middle_text.setText("登录");
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        store_title_right_text.setOnClickListener(this);
        login_forget_btn.setOnClickListener(this);
        login_btn.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null Intent are tested, never resultCode, which matters
        // because RegisterActivity answers with result code 1002 rather than RESULT_OK. Leaving a
        // screen without setResult delivers null data, so nothing happens.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FIND_REQUEST_CODE) {
            if (data != null) {
                // The keys must match those the returning screen writes; RegisterActivity uses
                // phoneNum and password.
                String phoneNum = data.getExtras().getString("phoneNum");
                String password = data.getExtras().getString("password");
                login_phone_num.setText(phoneNum);
                login_password.setText(password);
                // Unlike the login button path, these values are sent without the isPwd and
                // isMobileNum checks.
                login(phoneNum, password);
            }
        } else if (requestCode == REGISTER_REQUEST_CODE) {
            if (data != null) {
                String phoneNum = data.getExtras().getString("phoneNum");
                String password = data.getExtras().getString("password");
                login_phone_num.setText(phoneNum);
                login_password.setText(password);
                login(phoneNum, password);
            }
        }
    }

    /**
     * Builds the parameter map, turns it into a request with RTRequestUrl.createParams and posts
     * it with MReq. The method returns before the server answers, and every outcome is handled in
     * the callback below.
     */
    private void login(final String phoneNum, final String password) {
        Map<String, Object> loginMap = new HashMap<>();
        loginMap.put("serviceId", "001001");
        loginMap.put("mobile", phoneNum);
        loginMap.put("password", password);
        loginMap.put("ostype", "Android");
        String requestUrl = RTRequestUrl.createParams(loginMap);
        MReq.post(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // getString throws JSONException when ec or em is missing. The catch only
                    // prints it, so such a reply shows no toast, and on the success branch nothing
                    // is cached or posted.
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        showShortToast(result.getString("em"));
                        //登录成功
                        application.cache.put("login", result);
                        Login login = application.initLogin();
                        EventBus.getDefault().post(login);
                        CategoryFragment fragment = new CategoryFragment();
                        // A new CategoryFragment is also posted as an event, so subscribers to
                        // that type are told about the login as well.
                        EventBus.getDefault().post(fragment);
                        setResult(RESULT_OK);
                        // The alias is the phone number. The callback only logs: 0 as success,
                        // 6002 with its own message, and any other code with its value. It can run
                        // after finish() has already closed the screen.
                        JPushInterface.setAlias(getApplicationContext(), phoneNum, new TagAliasCallback() {
                            @Override
                            public void gotResult(int responseCode, String alias, Set<String> tags) {
                                if (responseCode == 0) {
                                    Log.e("zxj", "别名设置成功 ： " + phoneNum);
                                }else if(responseCode == 6002){
                                    Log.e("zxj", "别名设置超时，请60秒后再试");
                                }else {
                                    Log.e("zxj", "别名设置失败" + responseCode);
                                }
                            }

                        });
                        finish();
                    } else if (ec.equals("111111")) {
                        showShortToast(result.getString("em"));
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(LoginActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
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

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastClick reports as too quick are dropped before any branch runs, so
        // a double tap cannot send two logins.
        if (Utils.isFastClick())
            return;
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.store_title_right_text:
                intent.setClass(LoginActivity.this, RegisterActivity.class);
                //这里注册回调requestcode，在registerActivity
                startActivityForResult(intent, REGISTER_REQUEST_CODE);
                break;
            case R.id.login_forget_btn:
                intent.setClass(LoginActivity.this, FindPasswordActivity.class);
                startActivityForResult(intent, FIND_REQUEST_CODE);
                break;
            case R.id.login_btn:
                // The checks run in the order empty number, password rule, number format, and only
                // the first failure is reported. A number of 123 with a valid password shows the
                // invalid-number toast, while an invalid password hides a bad number.
                String phoneNum = login_phone_num.getText().toString().trim();
                String password = login_password.getText().toString().trim();
                if (Util.isEmpty(phoneNum)) {
                    showShortToast("号码为空");
                    return;
                }
                if (!Utils.isPwd(password)) {
                    showShortToast("密码非法");
                    return;
                }
                if (Utils.isMobileNum(phoneNum)){
                    login(phoneNum, password);
                }else {
                    showShortToast("号码非法");
                }

                break;
        }
    }

}
