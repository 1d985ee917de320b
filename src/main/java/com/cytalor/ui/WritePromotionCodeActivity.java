/*
 * Lets the user enter a promotion code and submit it to the server along with their mobile.
 * initData reads the mobile and the caller's rebateCode extra, and onClick validates the input
 * before calling writePromotionCode, which sends a GET through MReq. On success the cached login
 * is updated and the screen closes. On ec 99999 the screen opens LoginActivity for a result, and
 * onActivityResult resubmits the code from the field.
 */
package com.cytalor.ui;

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
import com.login.ui.LoginActivity;
import com.rt.RTApplication;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 填写推荐码
 */
public class WritePromotionCodeActivity extends BaseDialogActivity implements View.OnClickListener {

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;

    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    @Bind(R.id.write_promotion_code_ed)
    EditText write_promotion_code_ed;

    @Bind(R.id.write_promotion_code_btn)
    TextView write_promotion_code_btn;

    private Login login;
    private String mobile;
    private String rebateCode;
    /**
     * Request code for the re-login that writePromotionCode launches; onActivityResult matches it.
     */
    private static final int WRITE_REQUEST_CODE = 350;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_promotion_code);

    }

    @Override
    protected void initData() {
        // mobile is read here and again after a re-login. It stays null when no login exists and
        // is sent that way.
        login = RTApplication.login;
        if (login != null) {
            mobile = login.getMobile();
        }
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("填写推荐码");

        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("rebateCode")) {
                // rebateCode stays null when the extra is missing, which turns off the own-code
                // check in onClick.
                rebateCode = intent.getExtras().getString("rebateCode");
            }
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        write_promotion_code_btn.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // Taps that Utils.isFastClick flags are dropped before any case runs, including taps on
        // the back button.
        if (Utils.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
            case R.id.write_promotion_code_btn:
                // Checks run in order: empty after trim, illegal characters, then equal to the
                // user's own rebateCode. For example, with rebateCode AB12, the input " AB12 "
                // trims to AB12 and is refused.
                String code = write_promotion_code_ed.getText().toString().trim();
                if (!TextUtils.isEmpty(code)) {
                    if (Utils.isIllegalCharacter(code)) {
                        showShortToast("内容包含特殊字符");
                        return;
                    }
                    if(!TextUtils.isEmpty(rebateCode) && rebateCode.equals(code)){
                        showShortToast("不能填写自己的推荐码");
                        return;
                    }
                    writePromotionCode(code);
                } else {
                    showShortToast("推荐码为空");
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After that re-login returns OK, the code still in the field is submitted again for the
        // login it made.
        if (requestCode == WRITE_REQUEST_CODE && resultCode == RESULT_OK) {
            login = RTApplication.login;
            mobile = login.getMobile();
            String upCode = write_promotion_code_ed.getText().toString().trim();
            writePromotionCode(upCode);
        }
    }

    /**
     * 填写推荐码
     */
    private void writePromotionCode(final String upCode) {
        // The parameters become the request URL through RTRequestUrl.createParams and are sent
        // with MReq.get; upCode is final so the callback can store it.
        Map<String, Object> schoolMap = new HashMap<>();
        schoolMap.put("serviceId", "001005");
        schoolMap.put("mobile", mobile);
        schoolMap.put("upCode", upCode);
        final String requestUrl = RTRequestUrl.createParams(schoolMap);
        MReq.get(this, requestUrl, new MReq.Callback() {

            @Override
            public void onSuccess(JSONObject result) {
                try {
                    // A missing ec throws JSONException, which is only printed, so the user sees
                    // no toast. invitPhone and inviteName default to "" when absent.
                    String ec = result.getString("ec");
                    String invitPhone = "";
                    String inviteName = "";
                    if (result.has("invitPhone")) {
                        invitPhone = result.getString("invitPhone");
                    }
                    if (result.has("inviteName")) {
                        inviteName = result.getString("inviteName");
                    }
                    if (ec.equals("00000")) {
                        showShortToast("修改成功");
                        // With no login object, the success toast shows but nothing is stored and
                        // the screen stays open. Otherwise the login is updated and serialized
                        // with Gson into the cache's "login" entry, which ProfileFragment's login
                        // checks read. application.initLogin then reloads it before finish.
                        if(login != null){
                            login.setUpCode(upCode);
                            login.setInviteName(inviteName);
                            login.setInvitPhone(invitPhone);
                            String loginStr = GsonUtils.toJson(login);
                            JSONObject jsonObject = new JSONObject(loginStr);
                            application.cache.put("login", jsonObject);
                            application.initLogin();
                            finish();
                        }
                    } else if (ec.equals("99999")) {
                        // LoginActivity is started for a result so that onActivityResult can
                        // resubmit the code after login.
                        showShortToast("密码过期，请重新登录");
                        Intent intent = new Intent(WritePromotionCodeActivity.this,LoginActivity.class);
                        startActivityForResult(intent,WRITE_REQUEST_CODE);
                    } else {
                        // Other codes show the server's em text only when it is present; otherwise
                        // nothing is shown.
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
                // A network failure only shows a toast; the input stays in place for another try.
                Toast.makeText(WritePromotionCodeActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The loading dialog spans the request: it is shown on START and dismissed on
                // FINISH.
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }
}
