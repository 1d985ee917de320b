/*
 * Shows the user's system messages as a list with a back button in the title bar. initData and
 * initListener use the bound views, so they depend on setContentView having run in onCreate.
 * getMessageList sends 005007 with queryType "1" and then handles the reply by its ec code.
 * "00000" replaces the adapter's contents and shows the empty text when no rows came back. "99999"
 * opens LoginActivity for a result, and a successful login triggers the same request again. A
 * loading dialog covers each request from start to finish.
 */
package com.store.ui.message;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.google.gson.reflect.TypeToken;
import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.store.model.Message;
import com.util.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统消息: the list of 005007 (queryType "1"); queryType "0" is the unread count on the store.
 */
public class MessageActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * Matched in onActivityResult to recognise the return from the login screen started for an
     * expired session.
     */
    private static final int MESSAGE_LOGIN_REQUEST_CODE = 7001;

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.message_list_view)
    ListView message_list_view;
    @Bind(R.id.message_empty_tv)
    TextView message_empty_tv;

    private MessageAdapter messageAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("系统消息");
        messageAdapter = new MessageAdapter(this);
        message_list_view.setAdapter(messageAdapter);
        // Every time the screen's data is initialised, it asks the server for the message list
        // again.
        getMessageList();
    }

    private void getMessageList() {
        Map<String, Object> messageMap = new HashMap<>();
        messageMap.put("serviceId", "005007");
        messageMap.put("queryType", "1");
        String requestUrl = RTRequestUrl.createParams(messageMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        // A missing "rows" array throws JSONException, so the adapter keeps its
                        // old contents.
                        List<Message> messages = GsonUtils.fromJson(result.getJSONArray("rows").toString(),
                                new TypeToken<List<Message>>() {}.getType());
                        // Clearing before adding makes a fetch after login replace the list rather
                        // than append to it; a null parse result leaves the list empty.
                        messageAdapter.clear();
                        if (messages != null) {
                            messageAdapter.addAll(messages);
                        }
                        if (message_empty_tv != null) {
                            // The empty text is shown only when the adapter has zero messages, for
                            // example when the server returns an empty rows array.
                            message_empty_tv.setVisibility(messageAdapter.getCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                    } else if (ec.equals("99999")) {
                        showShortToast("会话超时，请重新登录");
                        // The list is not cleared here; it is reloaded only if the login activity
                        // returns RESULT_OK.
                        startActivityForResult(new Intent(MessageActivity.this, LoginActivity.class),
                                MESSAGE_LOGIN_REQUEST_CODE);
                    } else {
                        // Uses the server's "em" text when present, otherwise a generic failure
                        // message.
                        showShortToast(result.optString("em", "处理失败"));
                    }
                } catch (JSONException e) {
                    // A malformed reply is only logged; the user sees no toast and the list stays
                    // as it was.
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object result) {
                showShortToast("网络异常,请检测网络");
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // Any state other than START or FINISH leaves the dialog untouched.
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled login leaves the list as it was, with no retry.
        if (requestCode == MESSAGE_LOGIN_REQUEST_CODE && resultCode == RESULT_OK) {
            getMessageList();
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        // A click for which Utils.isFastClick returns true is ignored.
        if (!Utils.isFastClick() && v.getId() == R.id.store_title_left_img) {
            finish();
        }
    }
}
