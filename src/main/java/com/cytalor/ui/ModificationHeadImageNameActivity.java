/*
 * Shows and edits the signed-in user's profile: avatar, nickname, birth date and a masked mobile
 * number, with links to the address and change-mobile screens. Profile data comes from
 * RTApplication.login. After the server accepts a change, the updated object is written back into
 * application.cache under "login" and application.initLogin is called. Changing the avatar runs as
 * a chain of activity results: a gallery pick or a camera capture, then a square crop into the
 * shared imageUri file, then a multipart upload of that file, which is repeated after a re-login
 * when the server answers with code 99999. Birth dates travel to the server as yyyyMMddHHmmssSSS
 * text and appear on screen as yyyy年MM月dd日.
 */
package com.cytalor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cytalor.ui.addr.AddressManageActivity;
import com.cytalor.ui.changemoblie.ChangeMoblie_01_Activity;
import com.rt.RTApplication;
import com.rt.gson.GsonUtils;
import com.rt.http.MReq;
import com.rt.http.RTHttpUtil;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

import cz.msebera.android.httpclient.Header;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ModificationHeadImageNameActivity extends BaseDialogActivity implements View.OnClickListener {

    /**
     * The generated ViewBinder fills these fields. They stay null until binding has run and are
     * nulled again by unbind.
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.modification_head_image_rl)
    RelativeLayout modification_head_image_rl;
    @Bind(R.id.modification_name_rl)
    RelativeLayout modification_name_rl;
    @Bind(R.id.modification_birth_rl)
    RelativeLayout modification_birth_rl;
    @Bind(R.id.modification_addr_rl)
    RelativeLayout modification_addr_rl;
    @Bind(R.id.modification_phone_rl)
    RelativeLayout modification_phone_rl;
    @Bind(R.id.nick_name)
    TextView nick_name;
    @Bind(R.id.birth)
    TextView birth;
    @Bind(R.id.addr)
    TextView addr;

    @Bind(R.id.modification_head_image)
    ImageView modification_head_image;
    @Bind(R.id.phone)
    TextView phone;
    /**
     * Copy of RTApplication.login. It is reread before each server call and in several result
     * handlers, and onDestroy posts it on the EventBus.
     */
    private Login login;
    /**
     * This field holds the avatar source dialog most recently shown. openCamera and the gallery
     * click read it to dismiss that dialog, so they rely on showModificationHeadDialog having run
     * first.
     */
    private Dialog modificationHeadDialog;
    private LayoutInflater inflater;
    /**
     * Request codes that route results in onActivityResult. They only need to be distinct from
     * each other.
     */
    private static final int TAKE_PICTURE_REQUEST_CODE = 121;
    private static final int CROP_PICTURE_REQUEST_CODE = 122;
    private static final int MI_REQUEST_CODE = 3012;//重新登录后再次上传头像
    private static final int PHOTO_REQUEST_CODE = 123;
    private static final int MODIFICATION_ADDR_REQUEST_CODE = 89;
    private static final int MODIFICATION_REQUEST_CODE = 1011;
    /**
     * An empty value or "0" means the nickname may still be edited, and "1" means it may not. Any
     * other value makes a click on the name row do nothing.
     */
    private String nickNameFlag;
    /**
     * One fixed file in the root of external storage, shared by the whole avatar flow: the camera
     * writes to it, the crop writes its output to it, and upHeadImage uploads it. Each new picture
     * overwrites the previous one.
     */
    private Uri imageUri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "image.jpg"));
    private File imageFile;
    /**
     * Kept between uploads. If login is null at upload time, the previous value is sent.
     */
    private String sessionId;
    /**
     * The full mobile number from login. The screen shows only a masked form, but this full value
     * is passed to the change-mobile screen and sent with the birth request.
     */
    private String mobile;
    private DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modification_head_iamge_name);
        // The activity registers itself here and onDestroy removes it, so the two calls must stay
        // paired.
        application.activityList.add(this);
    }

    @Override
    protected void initData() {
        inflater = getLayoutInflater();
        store_title_middle_text.setText("我的资料");
        store_title_left_img.setVisibility(View.VISIBLE);

        // RGB_565 uses two bytes per pixel instead of the four of ARGB_8888. The corner radius is
        // 67dp converted to pixels, for example 134 px at a density of 2.0.
        options = new DisplayImageOptions.Builder()
                .imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageOnLoading(R.mipmap.btn_default_head_img)//设置查询的图片未加载出来时显示的图像（加载过程中用的一占位图像）
                .showImageForEmptyUri(R.mipmap.btn_default_head_img)//设置imageUri为空或是错误的时候显示的图像（相当于异常处理）
                .showImageOnFail(R.mipmap.btn_default_head_img)//设置查询的图片在加载过程中失败（如：没有网络等）时显示的图像（加载失败下使用的）
                .displayer(new RoundedBitmapDisplayer((int) (67 * getResources().getDisplayMetrics().density)))
                .build();
        setHeadName();

    }

    /**
     * Fills the header from RTApplication.login. When login is null, the views keep their layout
     * defaults and mobile stays null.
     */
    private void setHeadName() {
        login = RTApplication.login;
        if (login != null) {
            String headPic = login.getHeadPic();
            if (headPic == null) {
                modification_head_image.setImageResource(R.mipmap.btn_default_head_img);
            } else {
                // Server head paths are relative, so they are prefixed with IMAGE_DOMAIN. A failed
                // load falls back to the default head image set in options.
                ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + headPic, modification_head_image, options);
            }
            nick_name.setText(login.getNickName());
            mobile = login.getMobile();
            nickNameFlag = login.getNickNameFlag();
            // Expects a mobile of at least 11 characters, for example "abcdefghijk" shows as
            // "abc****hijk". A shorter value throws StringIndexOutOfBoundsException here, before
            // the birth line is reached.
            String startPhone = mobile.substring(0, 3);
            String endPhone = mobile.substring(7, 11);
            phone.setText(startPhone + "****" + endPhone);
            String date = login.getBirth();
            // Converts the stored birth, for example "19900105000000000" becomes "1990年01月05日". A
            // null or unparseable value is caught and the birth view keeps its current text.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMddHHmmssSSS");
            try {
                Date parse = simpleDateFormat.parse(date);
                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy年MM月dd日");
                String show = sdf2.format(new Date(parse.getTime()));
                birth.setText(show);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    protected void initListener() {
        // Every clickable row shares this activity as its listener, and so do the two buttons of
        // the avatar dialog, so onClick dispatches on the view id.
        modification_head_image_rl.setOnClickListener(this);
        modification_name_rl.setOnClickListener(this);
        store_title_left_img.setOnClickListener(this);
        modification_birth_rl.setOnClickListener(this);
        modification_addr_rl.setOnClickListener(this);
        modification_phone_rl.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {
    }

    /**
     * Uploads the cropped file at imageUri as a multipart POST with serviceId 001006. If the file
     * does not exist, nothing is sent and no message is shown. The checked exception comes from
     * RequestParams.put with a File.
     */
    private void upHeadImage() throws FileNotFoundException {
        login = RTApplication.login;
        if (login != null) {
            sessionId = login.getSessionId();
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmssSSS");
        String createTime = sdf.format(System.currentTimeMillis());
        RequestParams params = new RequestParams();
        if (imageUri != null) {
            String path = imageUri.getPath();
            imageFile = new File(path);
            // Only this branch sends a request, so the loading dialog appears only when the file
            // exists.
            if (imageFile.exists()) {
                //设置参数
                params.put("serviceId", "001006");
                params.put("file", imageFile);
                params.put("sessionId", sessionId);
                params.put("ReqTime", createTime);
                params.put("sign", "000000");

                // onStart shows the loading dialog and onFinish hides it, whatever the outcome.
                // Each of the three onFailure overloads shows the same network toast.
                RTHttpUtil.post(RTRequestUrl.HEAD_IMAGE_DOMAIN, params, new JsonHttpResponseHandler() {
                    @Override
                    public void onStart() {
                        showLaodingDialog();
                    }

                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        super.onSuccess(statusCode, headers, response);
                        // A response without "ec" is ignored without any message.
                        if (statusCode == 200) {
                            if (response.has("ec")) {
                                try {
                                    String ec = response.getString("ec");
                                    // "00000" means success and "99999" an expired session. Any
                                    // other code only shows a generic failure toast.
                                    if (ec.equals("00000")) {
                                        showShortToast("头像上传成功");
                                        if (response.has("headPic")) {
                                            String headPic = response.getString("headPic");
                                            if (login != null) {
                                                login.setHeadPic(headPic);
                                                // Persists the new head path by serialising the
                                                // whole login object into the cache, then reloads it
                                                // through initLogin, so other screens read the
                                                // updated avatar.
                                                String json = GsonUtils.toJson(login);
                                                JSONObject jsonObject = new JSONObject(json);
                                                application.cache.put("login", jsonObject);
                                                application.initLogin();
                                            }
                                        }
                                    } else if (ec.equals("99999")) {
                                        showShortToast("密码过期，请重新登录");
                                        Intent intent = new Intent(ModificationHeadImageNameActivity.this, LoginActivity.class);
                                        // Started for a result so that MI_REQUEST_CODE in
                                        // onActivityResult can upload the same file again after
                                        // login succeeds.
                                        startActivityForResult(intent, MI_REQUEST_CODE);
                                    } else {
                                        showShortToast("处理失败");
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                Log.e("zxj", "response" + response.toString());
                            }
                        }
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        super.onFailure(statusCode, headers, responseString, throwable);
                        Toast.makeText(ModificationHeadImageNameActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONArray errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(ModificationHeadImageNameActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        super.onFailure(statusCode, headers, throwable, errorResponse);
                        Toast.makeText(ModificationHeadImageNameActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onFinish() {
                        dismissLaodingDialog();
                    }
                });
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The avatar chain is: PHOTO or TAKE_PICTURE, then cropImageUri, then CROP_PICTURE, then
        // upHeadImage. After an expired session, MI_REQUEST_CODE runs upHeadImage once more.
        switch (requestCode) {
            case MODIFICATION_ADDR_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String addressStr = data.getExtras().getString("content");
                    addr.setText(addressStr);
                }
                break;
            case TAKE_PICTURE_REQUEST_CODE:
                // The camera writes to imageUri through EXTRA_OUTPUT and may return no data, so
                // only imageUri is checked. The crop reads and writes that same file.
                if (resultCode == Activity.RESULT_OK && imageUri != null) {
                    try {
                        cropImageUri(imageUri, 200, 200, CROP_PICTURE_REQUEST_CODE);
                    } catch (Exception e) {
                        showShortToast("图片裁剪失败");
                    }
                }
                break;

            case CROP_PICTURE_REQUEST_CODE:
                // The crop writes to imageUri instead of returning data, so the local file is
                // shown at once while the upload is still running, whatever its result turns out
                // to be.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    try {
                        upHeadImage();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                    String imagePath = "file://" + imageUri.getPath();
                    Log.e("zxj", "imagePath = " + imagePath);
                    ImageLoader.getInstance().displayImage(imagePath, modification_head_image, options);
                }
                break;
            case PHOTO_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // The gallery returns a content Uri. Cropping it writes the square result into
                    // imageUri, which is the only file upHeadImage reads.
                    Uri uri = data.getData();
                    try {
                        cropImageUri(uri, 200, 200, CROP_PICTURE_REQUEST_CODE);
                        Log.e("zxj", "photoUri = " + data.getData());
                    } catch (Exception e) {
                        showShortToast("图片裁剪失败");
                    }
                }
                break;
            case MODIFICATION_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    String nickName = data.getExtras().getString("content");
                    nick_name.setText(nickName);
                    login = RTApplication.login;
                    // The flag is refreshed from login only when it was already non-null. A null
                    // flag stays null and therefore keeps the name editable.
                    if (nickNameFlag != null) {
                        nickNameFlag = login.getNickNameFlag();
                    }
                }
                break;
            case MI_REQUEST_CODE:
                // A successful login (it returns no data) triggers one more upload.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        upHeadImage();
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click is handled only when Utils.isFastClick returns false.
        if (!Utils.isFastClick()) {
            Intent intent = new Intent();
            switch (v.getId()) {
                case R.id.modification_head_image_rl:
                    showModificationHeadDialog();
                    break;
                case R.id.modification_name_rl:
                    login = RTApplication.login;
                    if (nickNameFlag != null) {
                        nickNameFlag = login.getNickNameFlag();
                    }
                    if (TextUtils.isEmpty(nickNameFlag) || nickNameFlag.equals("0")) {
                        intent.setClass(this, ModificationNameActivity.class);
                        intent.putExtra("flag", "nickname");
                        startActivityForResult(intent, MODIFICATION_REQUEST_CODE);
                    } else if (!TextUtils.isEmpty(nickNameFlag) && nickNameFlag.equals("1")) {
                        showShortToast("已经修改过了，不能修改了哦！");
                    }
                    break;
                case R.id.modification_birth_rl:
                    // The picker opens on the date currently shown, read back by
                    // getCalendarByInitData, or on today when the birth view is empty.
                    Calendar c = null;
                    if (TextUtils.isEmpty(birth.getText().toString())) {
                        c = Calendar.getInstance();
                    } else {
                        c = getCalendarByInitData(birth.getText().toString());
                    }
                    DatePickerDialog dpd = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker startDatePicker, int startYear, int startMonthOfYear, int startDayOfMonth) {
                            // Picker months are zero-based, so 1990, 0, 5 becomes "1990年1月5日".
                            // Parsing that text back gives midnight of that day, and sdf2 sends it
                            // as "19900105000000000".
                            String textString = String.format("%d年%d月%d日", startYear, startMonthOfYear + 1, startDayOfMonth);
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日");
                            try {
                                Date parse = simpleDateFormat.parse(textString);
                                SimpleDateFormat sdf2 = new SimpleDateFormat("yyyyMMddHHmmssSSS");
                                long firstTime = parse.getTime();//选择时间
                                long currentTime = System.currentTimeMillis();
                                // The chosen day is taken at midnight, so today itself is accepted
                                // and only later days are refused. The view is updated before the
                                // server replies.
                                if (firstTime < currentTime) {//没有超过当前时间,请求接口
                                    birth.setText(textString);
                                    String time = sdf2.format(parse.getTime());
                                    modificationBirth(time);
                                } else {
                                    //不能选择当前时间以后的时间
                                    showShortToast("不能选择当前时间以后的日期\n              请重新选择");
                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH), true);
                    dpd.show();
                    break;
                case R.id.modification_addr_rl:
                    intent.setClass(this, AddressManageActivity.class);
                    startActivity(intent);
                    break;
                case R.id.modification_phone_rl:
                    intent.setClass(this, ChangeMoblie_01_Activity.class);
                    intent.putExtra("mobile", mobile);
                    startActivity(intent);
                    break;
                // These two ids belong to the avatar dialog, not to the activity layout. They
                // reach this method through the listeners set in showModificationHeadDialog.
                case R.id.dialog_modification_photo:
                    intent.setAction(Intent.ACTION_PICK);
                    intent.setType("image/*");//相片类型
                    startActivityForResult(intent, PHOTO_REQUEST_CODE);
                    if (modificationHeadDialog.isShowing()) {
                        modificationHeadDialog.dismiss();
                    }
                    break;
                case R.id.dialog_modification_camera:
                    openCamera();
                    break;
                case R.id.store_title_left_img:
                    finish();
                    break;
            }
        }
    }

    /**
     * Asks a camera app to save the photo straight into imageUri, then closes the avatar dialog.
     */
    private void openCamera() {
        Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(openCameraIntent, TAKE_PICTURE_REQUEST_CODE);
        if (modificationHeadDialog.isShowing()) {
            modificationHeadDialog.dismiss();
        }
    }


    /**
     * A new Dialog is created and stored on each click, and its two buttons route back to onClick.
     */
    private void showModificationHeadDialog() {
        View dialogView = inflater.inflate(R.layout.modification_head_dialog, null);
        TextView dialog_modification_photo = dialogView.findViewById(R.id.dialog_modification_photo);
        TextView dialog_modification_camera = dialogView.findViewById(R.id.dialog_modification_camera);
        dialog_modification_photo.setOnClickListener(this);
        dialog_modification_camera.setOnClickListener(this);
        modificationHeadDialog = new Dialog(this, R.style.no_frame_dialog);
        modificationHeadDialog.show();
        modificationHeadDialog.setContentView(dialogView);

    }

    /**
     * Uses the system crop intent with a 1:1 aspect ratio and an output of outputX by outputY
     * pixels, 200 by 200 in both calls here. The source may be imageUri itself or a gallery Uri.
     */
    private void cropImageUri(Uri uri, int outputX, int outputY, int requestCode) {
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", outputX);
        intent.putExtra("outputY", outputY);
        intent.putExtra("scale", true);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // With return-data false, the crop delivers no bitmap in the result extras. The result is
        // only the JPEG written to imageUri.
        intent.putExtra("return-data", false);
        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
        intent.putExtra("noFaceDetection", true); // no face detection
        startActivityForResult(intent, requestCode);
    }
    /**
     * Reads text of the form year年month月day日 back into a Calendar. The month is made zero-based,
     * so "03" becomes 2. If a marker is missing, splitString returns "", and Integer.valueOf
     * throws NumberFormatException.
     */
    private Calendar getCalendarByInitData(String initDateTime) {
        Calendar calendar = Calendar.getInstance();
        // 从初始时间字符串中截取出年、月、日
        String date = splitString(initDateTime, "日", "index", "front");
        String yearStr = splitString(date, "年", "index", "front");
        String monthAndDay = splitString(date, "年", "index", "back");
        String monthStr = splitString(monthAndDay, "月", "index", "front");
        String dayStr = splitString(monthAndDay, "月", "index", "back");

        // For "1990年01月05日", date is "1990年01月05", yearStr is "1990", monthAndDay is "01月05",
        // monthStr is "01" and dayStr is "05". This gives 1990, 0 and 5.
        int currentYear = Integer.valueOf(yearStr.trim()).intValue();
        int currentMonth = Integer.valueOf(monthStr.trim()).intValue() - 1;
        int currentDay = Integer.valueOf(dayStr.trim()).intValue();

        calendar.set(currentYear, currentMonth, currentDay);
        return calendar;
    }

    /**
     * Returns the text before or after the first match of pattern when indexOrLast is "index", and
     * the last match otherwise. With no match it returns "". The "back" branch skips only one
     * character past the match, which suits the one-character markers passed here.
     */
    public static String splitString(String srcStr, String pattern,
                                      String indexOrLast, String frontOrBack) {
        String result = "";
        int loc = -1;
        if (indexOrLast.equalsIgnoreCase("index")) {
            loc = srcStr.indexOf(pattern); // 取得字符串第一次出现的位置
        } else {
            loc = srcStr.lastIndexOf(pattern); // 最后一个匹配串的位置
        }
        if (frontOrBack.equalsIgnoreCase("front")) {
            if (loc != -1)
                result = srcStr.substring(0, loc); // 截取子串
        } else {
            if (loc != -1)
                result = srcStr.substring(loc + 1, srcStr.length()); // 截取子串
        }
        return result;
    }

    /**
     * Sends the new birth, in yyyyMMddHHmmssSSS form, as a GET with serviceId 001005 and the
     * stored mobile. On success it writes the birth into login and refreshes the cached login the
     * same way an avatar upload does.
     */
    private void modificationBirth(final String content) {
        login = RTApplication.login;
        Map<String, Object> schoolMap = new HashMap<String, Object>();
        schoolMap.put("serviceId", "001005");
        schoolMap.put("mobile", mobile);
        schoolMap.put("birth", content);
        final String requestUrl = RTRequestUrl.createParams(schoolMap);
        MReq.get(this, requestUrl, new MReq.Callback() {
            @Override
            public void onSuccess(JSONObject result) {
                String ec = null;
                try {
                    ec = result.getString("ec");
                    if (ec.equals("00000")) {
                        showShortToast("修改成功");
                        if (login != null) {
                            login.setBirth(content);
                            String json = GsonUtils.toJson(login);
                            JSONObject jsonObject = new JSONObject(json);
                            application.cache.put("login", jsonObject);
                            application.initLogin();
                        }
                    } else if (ec.equals("99999")) {
                        showShortToast("密码过期，请重新登录");
                        Intent intent = new Intent(ModificationHeadImageNameActivity.this, LoginActivity.class);
                        startActivity(intent);
                    } else {
                        showShortToast("处理失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(Object result) {
                Toast.makeText(ModificationHeadImageNameActivity.this, "网络异常,请检测网络", Toast.LENGTH_SHORT).show();
            }


            @Override
            public void onReqState(@MReq.ReqState int state, Object extra) {
                // START and FINISH bracket the request and drive the loading dialog. Any other
                // state is ignored.
                if (state == MReq.START) {
                    showLaodingDialog();
                } else if (state == MReq.FINISH) {
                    dismissLaodingDialog();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        application.activityList.remove(this);
        // Posts the current login, which may carry a new avatar or birth, on the default EventBus
        // for its subscribers.
        EventBus.getDefault().post(login);
        super.onDestroy();
    }
}
