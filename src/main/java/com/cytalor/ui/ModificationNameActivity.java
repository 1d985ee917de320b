/*
 * Lets the signed-in user change either the nickname or the address and sends the new value to the
 * server; the "flag" intent extra ("nickname" or "addr") chooses which. initData fills the title
 * and the edit field from the cached login, and initListener routes the clear, commit and back
 * views to onClick. onClick checks the text before modificationName sends the request. The flag,
 * mobile and login fields are shared state that the response callback reads again. When the server
 * reports an expired session, LoginActivity is started for a result and onActivityResult repeats
 * the request with the new login.
 */
package com.cytalor.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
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
import com.tencent.open.utils.Util;
import com.util.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：修改昵称或地址
 */
public class ModificationNameActivity extends BaseDialogActivity implements View.OnClickListener {
    /**
     * Request code that links the re-login started from the response callback to onActivityResult.
     */
    private static final int MN_REQUEST_CODE = 3003;
    private Login login;
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.modification_name_ed)
    EditText modification_name_ed;
    @Bind(R.id.modification_name_clear_img)
    ImageView modification_name_clear_img;
    @Bind(R.id.modification_name_commit_btn)
    TextView modification_name_commit_btn;
    /**
     * Copied from the login in initData. mobile goes with every request, and name or addr fills
     * the field, depending on flag.
     */
    private String name, mobile, addr, flag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_name);
    }

    @Override
    protected void initData() {
        // The login may be null here; then name, mobile and addr all stay null.
        login = RTApplication.login;
        if (null != login) {
            mobile = login.getMobile();
            name = login.getNickName();
            addr=login.getAddr();
        }
        store_title_left_img.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        // flag is read only when the extra exists. Any value other than "nickname" or "addr"
        // leaves the title and the field unchanged.
        if (null != intent && intent.hasExtra("flag")) {
            flag = intent.getExtras().getString("flag");
        }
        if (flag.equals("nickname")) {
            store_title_middle_text.setText("修改用户名");
            modification_name_ed.setText(name);
        } else if (flag.equals("addr")) {
            store_title_middle_text.setText("修改地址");
            modification_name_ed.setText(addr);
        }


    }

    @Override
    protected void initListener() {
        modification_name_clear_img.setOnClickListener(this);
        modification_name_commit_btn.setOnClickListener(this);
        store_title_left_img.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The text is read from the field again rather than kept from the first attempt, so edits
        // made in between are sent, for the login just made.
        if (requestCode == MN_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
            login = RTApplication.login;
            mobile = login.getMobile();
            String nickName = modification_name_ed.getText().toString().trim();
            modificationName(nickName);
        }
    }

    /**
     * Builds the request parameters, sends them with a GET and handles the reply codes; content is
     * already trimmed by the caller.
     */
    private void modificationName(final String content) {
        Map<String, Object> schoolMap = new HashMap<>();
        schoolMap.put("serviceId", "001005");
        schoolMap.put("mobile", mobile);
        // Only one of nickName or addr is sent, matching the screen mode. With any other flag,
        // only serviceId and mobile go out.
        if (flag.equals("nickname")) {
            schoolMap.put("nickName", content);
        } else if (flag.equals("addr")) {
            schoolMap.put("addr", content);
        }

        String requestUrl = RTRequestUrl.createParams(schoolMap);
        MReq.getByOk(requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(final JSONObject result) {
                try {
                    // A reply without "ec" throws JSONException, which is only printed, so the
                    // user sees no toast.
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        //成功
                        showShortToast("修改成功");
                        // With no cached login, the success toast still shows, but the cache is
                        // not updated and the screen stays open.
                        if (login != null) {
                            if (flag.equals("nickname")) {
                                login.setNickName(content);
                                login.setNickNameFlag("1");
                            } else if (flag.equals("addr")) {
                                login.setAddr(content);
                            }
                            // The updated login is saved to the cache as JSON under "login" and
                            // reloaded through initLogin. The new text then goes back to the
                            // caller as the "content" extra.
                            String loginStr = GsonUtils.toJson(login);
                            JSONObject jsonObject = new JSONObject(loginStr);
                            application.cache.put("login", jsonObject);
                            application.initLogin();
                            Intent intent = new Intent();
                            intent.putExtra("content", content);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        }
                    } else if (ec.equals("99999")) {
                        //密码过期,需要重新登陆
                        showShortToast("密码过期，请重新登录");
                        Intent intent = new Intent(ModificationNameActivity.this, LoginActivity.class);
                        // The result arrives in onActivityResult with MN_REQUEST_CODE, which sends
                        // the edit field's text again.
                        startActivityForResult(intent, MN_REQUEST_CODE);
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

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ModificationNameActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // The loading dialog is shown when the request starts and dismissed when it
                // reports that it has finished.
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
        // Taps that Utils.isFastClick reports as too quick are ignored for every view.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.modification_name_clear_img:
                    modification_name_ed.setText("");
                    break;
                case R.id.modification_name_commit_btn:
                    // The checks run in order: empty after trimming, then illegal characters, then
                    // length. For example, "  Tom  " becomes "Tom" (3 characters) and is sent,
                    // while an 11-character text gets the over-length toast.
                    String content = modification_name_ed.getText().toString().trim();
                    if (!Util.isEmpty(content)) {
                        if (Utils.isIllegalCharacter(content)) {
                            showShortToast("内容包含特殊字符");
                        } else {
                            if (content.length() <= 10) {
                                modificationName(content);
                            } else {
                                showShortToast("超过规定长度");
                            }

                        }
                    } else {
                        showShortToast("内容不能为空");
                    }
                    break;
                case R.id.store_title_left_img:
                    finish();
                    break;

            }
        }


    }

}
