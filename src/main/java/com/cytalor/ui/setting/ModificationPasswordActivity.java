/*
 * Lets the signed-in user change a password. initData fills the title and reads the mobile number
 * from RTApplication.login. initListener routes taps on the back image and the confirm button to
 * onClick, which either closes the screen or validates the three entries before calling
 * modificationPassword. That method posts the mobile, old and new passwords through MReq. When the
 * reply's "ec" is "00000" it shows a toast, returns RESULT_OK and finishes; any other reply shows
 * the server's "em" text.
 */
package com.cytalor.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.model.Login;
import com.rt.RTApplication;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ModificationPasswordActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.modification_password_new_password_again)
    EditText modification_password_new_password_again;
    @Bind(R.id.modification_password_old_password)
    EditText modification_password_old_password;
    @Bind(R.id.modification_password_new_password)
    EditText modification_password_new_password;
    @Bind(R.id.modification_password_sure_btn)
    TextView modification_password_sure_btn;

    private Login login;
    /**
     * Stays null when no login is stored, and nothing here stops the request from being built with
     * a null mobile.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_password);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("修改密码");
        login = RTApplication.login;
        if (login != null) {
            mobile = login.getMobile();
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        modification_password_sure_btn.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View view) {
        // Taps that Utils.isFastClick flags are ignored before the view id is checked, so both
        // buttons share the same guard.
        if (Utils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.modification_password_sure_btn:
                // Entries are trimmed, so leading and trailing spaces never reach validation or
                // the request.
                String old_password = modification_password_old_password.getText().toString().trim();
                String new_password = modification_password_new_password.getText().toString().trim();
                String new_password_again = modification_password_new_password_again.getText().toString().trim();
                // The checks run in this order and only the first failure is shown as a toast. For
                // example, two non-empty new entries that both pass Utils.isPwd but differ by one
                // character get "密码不一致", and no request is made.
                if (TextUtils.isEmpty(old_password)) {
                    showShortToast("旧密码为空");
                } else if (!Utils.isPwd(old_password)) {
                    showShortToast("密码非法");
                } else if (TextUtils.isEmpty(new_password)) {
                    showShortToast("新密码为空");
                } else if (!Utils.isPwd(new_password)) {
                    showShortToast("密码非法");
                } else if (TextUtils.isEmpty(new_password_again)) {
                    showShortToast("请确认密码");
                } else if (!Utils.isPwd(new_password_again)) {
                    showShortToast("密码非法");
                } else if (!new_password.equals(new_password_again)) {
                    showShortToast("密码不一致");
                } else {
                    modificationPassword(mobile, old_password, new_password);
                }
                break;

        }
    }

    /**
     * 修改密码
     */
    private void modificationPassword(String phone, String old_password, String new_password) {
        // The map carries the fixed serviceId along with the mobile and both passwords;
        // RTRequestUrl.createParams turns it into the url that MReq.post sends.
        Map<String, Object> registerMap = new HashMap<>();
        registerMap.put("serviceId", "001013");
        registerMap.put("mobile", phone);
        registerMap.put("password", old_password);
        registerMap.put("passwordNew", new_password);

        String url = RTRequestUrl.createParams(registerMap);
        MReq.post(this, url, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // If the reply has no "ec" key, getString throws JSONException, which is only
                    // printed, so the user sees no message.
                    if (result.getString("ec").equals("00000")) {
                        showShortToast("修改成功");
                        Intent intent = new Intent();
                        // An empty result intent with RESULT_OK tells a caller that started this
                        // screen for a result that the change went through.
                        setResult(RESULT_OK, intent);
                        ModificationPasswordActivity.this.finish();
                    } else {
                        // A failure reply without "em" ends silently.
                        if (result.has("em")) {
                            String em = result.getString("em");
                            showShortToast(em);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                // Every failure shows the same network message, whatever result holds.
                Toast.makeText(ModificationPasswordActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // state 0 shows the loading dialog, state 2 hides it
                if (state == MReq.START)
                    ModificationPasswordActivity.this.showLaodingDialog();
                if (state == MReq.FINISH) {
                    ModificationPasswordActivity.this.dismissLaodingDialog();
                }
            }
        });
    }
}
