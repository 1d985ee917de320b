/*
 * Lets a user write feedback, attach gallery images shown in a four-column grid, and post
 * everything as one multipart request. The grid adapter's list is the shared state. It ends with
 * an image-less placeholder item, which opens the picker when tapped, until nine images fill the
 * grid. Tapping an image opens a detail screen whose OK result removes it. isDelete records when
 * the placeholder was swapped out for the ninth image, so that a later removal can restore it.
 * Submitting validates the text fields, attaches each image with device and contact details, and
 * shows a loading dialog until the request finishes.
 */
package com.dramenia.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.dramenia.model.FeedbackImage;
import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.loopj.android.http.RequestParams;
import com.rt.RTApplication;
import com.rt.http.MReq;
import com.rt.ui.BaseUiFragment;
import com.mirivia.cxj.R;
import com.squareup.okhttp.MultipartBuilder;
import com.util.FileUriPath;
import com.util.ImageCompress;
import com.util.Utils;
import com.rt.http.RTRequestUrl;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CXJFeedbackFragment extends BaseUiFragment implements View.OnClickListener {
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;
    @Bind(R.id.feedback_grid_view)
    GridView feedback_grid_view;
    @Bind(R.id.feedback_content)
    EditText feedback_content;
    @Bind(R.id.feedback_contact)
    EditText feedback_contact;
    private FeedbackGridViewAdapter feedbackGridViewAdapter;
    /**
     * Request codes that onActivityResult uses to tell a picked gallery image from a confirmed
     * deletion.
     */
    private static final int FEEDBACK_PHOTO_REQUEST_CODE = 231;
    private static final int FEEDBACK_DELETE_REQUEST_CODE = 232;
    private List<FeedbackImage> feedbackImageList;
    /**
     * Grid index of the image opened in the detail screen; the delete result removes the item at
     * this index.
     */
    private int currentPosition;
    /**
     * True only while the grid holds nine images and no placeholder, so a deletion knows to append
     * the placeholder again.
     */
    private boolean isDelete = false;
    private String mobileType;
    private String osVersion;
    /**
     * Refreshed from the login at each submit; with no login it keeps the value from an earlier
     * submit, or its initial one.
     */
    private String sessionId = "";
    MultipartBuilder params = new MultipartBuilder().type(MultipartBuilder.FORM);
    /**
     * Set on each non-FINISH request state and dismissed, then cleared, on FINISH.
     */
    private Dialog loadingDialog;
    private Login login;
    /**
     * Logged-in user's number, used as the contact when the contact field is left empty.
     */
    private String mobile;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_feedback, container, false);
    }

    @Override
    protected void initData() {
        // Device model and OS release are read once here and sent with every submit. The grid
        // starts with one empty FeedbackImage as the add-image slot.
        mobileType = Build.MODEL;
        osVersion = Build.VERSION.RELEASE;
        Log.e("feedback", "mobileType  " + mobileType + "     osVersion " + osVersion);
        store_title_middle_text.setText("意见反馈");
        store_title_right_text.setText("提交");
        store_title_right_text.setVisibility(View.VISIBLE);
        feedbackGridViewAdapter = new FeedbackGridViewAdapter(getActivity());
        feedback_grid_view.setAdapter(feedbackGridViewAdapter);
        FeedbackImage feedbackImage = new FeedbackImage();
        feedbackGridViewAdapter.add(feedbackImage);
    }

    @Override
    protected void initListener() {
        store_title_right_text.setOnClickListener(this);
        feedback_grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // An item with an image path opens the detail screen and remembers its position
                // for the delete result; an item without one, the placeholder, opens the gallery.
                FeedbackImage feedbackImage = feedbackGridViewAdapter.getItem(position);
                if (!TextUtils.isEmpty(feedbackImage.getImgUrl())) {
                    Intent intent = new Intent();
                    intent.setClass(getActivity(), FeedbackImageDetailActivity.class);
                    intent.putExtra("imgUrl", feedbackImage.getImgUrl());
                    currentPosition = position;
                    startActivityForResult(intent, FEEDBACK_DELETE_REQUEST_CODE);
                } else {
                    pickImage();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_right_text:
                    String feedbackContent = feedback_content.getText().toString().trim();
                    String feedbackContact = feedback_contact.getText().toString().trim();
                    // Both fields are trimmed first, so whitespace-only content counts as empty.
                    // Content is required; the contact is optional but must pass Utils.isMobileNum
                    // when given.
                    if (TextUtils.isEmpty(feedbackContent)) {
                        Toast.makeText(getActivity(), "反馈内容为空", Toast.LENGTH_SHORT).show();
                        return;
                    } else if (!TextUtils.isEmpty(feedbackContact) && !Utils.isMobileNum(feedbackContact)) {
                        Toast.makeText(getActivity(), "手机号码格式错误", Toast.LENGTH_SHORT).show();
                        return;
                    } else {
                        feedback(feedbackContent, feedbackContact, mobileType, osVersion);
                    }
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == FEEDBACK_PHOTO_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                Uri imgUri = data.getData();
                Log.e("feedback", "imgUri" + imgUri.toString());
                String imgUrl = FileUriPath.getImageAbsolutePath(getActivity(), imgUri);

                FeedbackImage feedbackImage = new FeedbackImage();
                feedbackImage.setImgUrl(imgUrl);
                // A picked image normally goes just before the trailing placeholder, e.g. with 3
                // items (2 images plus placeholder) it is inserted at index 2. At 9 items, meaning
                // 8 images plus placeholder, the placeholder at index 8 is removed and the image
                // appended, leaving nine images and no add slot.
                if (feedbackGridViewAdapter.getCount() == 9) {
                    feedbackGridViewAdapter.remove(8);
                    feedbackGridViewAdapter.add(feedbackImage);
                    isDelete = true;
                } else {
                    feedbackGridViewAdapter.insert(feedbackImage, feedbackGridViewAdapter.getCount() - 1);
                    isDelete = false;
                }
                // The grid height is set explicitly from its row count, so it must be recomputed
                // after every change to the item count.
                fitGridViewHeight();
            }
        }

        if (requestCode == FEEDBACK_DELETE_REQUEST_CODE
                && resultCode == Activity.RESULT_OK) {
            // If the grid was full (isDelete), removing one image drops the count from 9 to 8 and
            // a fresh placeholder is appended at the end. Otherwise the existing placeholder is
            // still in place. isDelete is reset either way.
            feedbackGridViewAdapter.remove(currentPosition);
            if (feedbackGridViewAdapter.getCount() == 8 && isDelete) {
                FeedbackImage feedbackImage = new FeedbackImage();
                feedbackGridViewAdapter.insert(feedbackImage, feedbackGridViewAdapter.getCount());
            }
            isDelete = false;
            fitGridViewHeight();

        }
    }


    private void pickImage() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");
        startActivityForResult(intent, FEEDBACK_PHOTO_REQUEST_CODE);
    }

    private void fitGridViewHeight() {
        // Rows are the item count divided by 4, rounded up, each 90dp tall. For example, 5 items
        // give 5/4 + 1 = 2 rows, so the height is 180 times the display density in pixels.
        int gridViewLine = feedbackGridViewAdapter.getCount() % 4 == 0 ? feedbackGridViewAdapter.getCount() / 4 : feedbackGridViewAdapter.getCount() / 4 + 1;
        ViewGroup.LayoutParams params = feedback_grid_view.getLayoutParams();
        params.height = (int) (90 * getResources().getDisplayMetrics().density * gridViewLine);
        feedback_grid_view.setLayoutParams(params);
    }

    private void feedback(String feedbackContent, String feedbackContact, String mobileType, String osVersion) {
        // Reads the shared login at submit time; with no login, sessionId and mobile keep whatever
        // an earlier submit set.
        login = RTApplication.login;
        if (login != null) {
            sessionId = login.getSessionId();
            mobile = login.getMobile();
        }
        // The pattern yields 17 digits stamped to the millisecond; a time of 14:05:09.007 ends in
        // 140509007.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String reqTime = format.format(System.currentTimeMillis());
        RequestParams params = new RequestParams();
        // Each image path goes through ImageCompress.compressImage, and the returned file is
        // attached as files1, files2 and so on, using grid index plus one. The placeholder has no
        // path and is skipped. A missing returned file or a FileNotFoundException leaves that key
        // out.
        feedbackImageList = feedbackGridViewAdapter.getObjects();
        if (feedbackImageList != null && !feedbackImageList.isEmpty()) {
            for (int i = 0; i < feedbackImageList.size(); i++) {
                String imgPath = feedbackImageList.get(i).getImgUrl();
                if (!TextUtils.isEmpty(imgPath)) {
                    String compressImagePath = ImageCompress.compressImage(getActivity(), imgPath);
                    File imgFile = new File(compressImagePath);
                    if (imgFile.exists()) {
                        try {
                            params.put("files" + (i + 1), imgFile);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        params.put("content", feedbackContent);
        if (!TextUtils.isEmpty(feedbackContact)) {
            params.put("contact", feedbackContact);
        } else {
            // With an empty contact field, the logged-in mobile is used. When neither exists, the
            // submit stops with a toast before any request is made, so no loading dialog appears.
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(getContext(), "请填写手机号码！", Toast.LENGTH_SHORT).show();
                return;
            }
            params.put("contact", mobile);
        }
        // Device fields from initData and the session go along; osType and sign are fixed
        // literals.
        params.put("mobileType", mobileType);
        params.put("osVersion", osVersion);
        params.put("osType", "AD");
        params.put("sessionId", sessionId);
        params.put("ReqTime", reqTime);
        params.put("sign", "000000");
        MReq.postByAsync(RTRequestUrl.FEEDBACK_DOMAIN, params, new MReq.Callback() {

            @Override
            public void onSuccess(JSONObject jsonObject) {
                try {
                    // The ec code selects the outcome. "00000" clears both fields and resets the
                    // grid to a lone placeholder. "99999" opens LoginActivity. Any other value
                    // reports failure. A missing ec throws JSONException, which is only printed.
                    String ec = jsonObject.getString("ec");
                    if (ec.equals("00000")) {
                        Toast.makeText(getActivity(), "反馈成功", Toast.LENGTH_SHORT).show();
                        feedback_content.setText("");
                        feedback_contact.setText("");
                        if (feedbackGridViewAdapter != null) {
                            feedbackGridViewAdapter.clear();
                            FeedbackImage feedbackImage = new FeedbackImage();
                            feedbackGridViewAdapter.add(feedbackImage);
                            fitGridViewHeight();
                        }
                    } else if (ec.equals("99999")) {
                        Toast.makeText(getActivity(), "密码过期，请重新登录", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(getActivity(), LoginActivity.class);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "反馈失败，稍后重试", Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Object o) {
                Toast.makeText(getActivity(), "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onReqState(@MReq.ReqState int state, Object bag) {
                // Any state other than FINISH builds and shows a new non-cancelable loading
                // dialog; FINISH dismisses it if it is showing and drops the reference.
                switch (state) {
                    case MReq.FINISH:
                        if (loadingDialog != null && loadingDialog.isShowing()) {
                            loadingDialog.dismiss();
                            loadingDialog = null;
                        }
                        break;
                    default:
                        View view = LayoutInflater.from(getActivity()).inflate(R.layout.laoding_dialog, null);
                        loadingDialog = new Dialog(getActivity(), R.style.loading_dialog);// 创建自定义样式dialog
                        loadingDialog.setCancelable(false);
                        loadingDialog.setContentView(view);
                        loadingDialog.show();
                        break;
                }
            }
        });
    }

}
