/*
 * Shows the personal-center screen: a header with avatar, nickname and masked phone, plus rows
 * that open orders, favourites, balance, a recommend-code dialog, the promotion-code flow and
 * settings. setHeadName fills the header from RTApplication.login, and the three onEventMainThread
 * handlers and onActivityResult refresh it. onClick checks login through the "login" entry of
 * application.cache instead, so the two login sources must agree. setHeadName also stores
 * rebateCode, rebateStr and upCode, which the dialog and promotion-code rows read later.
 */
package com.cytalor.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.cytalor.ui.collect.CollectActivity;
import com.cytalor.ui.order.OrderActivity;
import com.cytalor.ui.setting.ModificationPasswordActivity;
import com.cytalor.ui.setting.SettingActivity;
import com.rt.RTApplication;
import com.rt.ui.BaseUiFragment;
import com.mirivia.cxj.R;
import com.umeng.share.ui.UmengShareDialog;
import com.rt.http.RTRequestUrl;

/**
 * 个人中心
 */
public class ProfileFragment extends BaseUiFragment implements View.OnClickListener{

    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    @Bind(R.id.profile_head_img)
    ImageView profile_head_img;

    @Bind(R.id.profile_name)
    TextView profile_name;

    @Bind(R.id.profile_phone)
    TextView profile_phone;

    @Bind(R.id.profile_head_rl)
    RelativeLayout profile_head_rl;

    @Bind(R.id.profile_order_rl)
    RelativeLayout profile_order_rl;

    @Bind(R.id.profile_collect_rl)
    RelativeLayout profile_collect_rl;

    @Bind(R.id.profile_balance_rl)
    RelativeLayout profile_balance_rl;

    @Bind(R.id.profile_recommend_code_rl)
    RelativeLayout profile_recommend_code_rl;

    @Bind(R.id.profile_promotion_code_rl)
    RelativeLayout profile_promotion_code_rl;

    @Bind(R.id.profile_setting_rl)
    RelativeLayout profile_setting_rl;

    /**
     * Reused while non-null. The cancel and confirm buttons set it back to null after dismissing,
     * so the next open builds a new Dialog.
     */
    private Dialog recommendDialog;
    /**
     * Set in initData from the host activity; the recommend-code row inflates its dialog layout
     * with it, so it must be set before that row is tapped.
     */
    private LayoutInflater inflater;
    /**
     * Avatar display settings, built once in initData and passed to every header image load.
     */
    private DisplayImageOptions options;
    private String rebateCode;            //返点
    /**
     * Request codes that onActivityResult uses to tell the settings screen's result from the
     * promotion-code screen's; both lead to the same header reload.
     */
    private static final int SETTING_REQUEST_CODE = 60;
    private static final int WRITE_CODE_REQUEST_CODE = 61;
    /**
     * Built from rebateCode in setHeadName; it stays null until setHeadName runs with a login.
     */
    private String rebateStr;
    /**
     * Value of login.getUpCode(); onClick re-reads it before choosing between the code-entry
     * screen and the recommended-people list.
     */
    private String upCode;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_profile, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void initData() {
        inflater = getActivity().getLayoutInflater();
        store_title_middle_text.setText("个人中心");
        // The corner radius is 67 dp converted to pixels and truncated to int, for example 67 ×
        // 2.0 density = 134 px. The default head image covers loading, an empty URI and failure,
        // and RGB_565 stores no alpha channel.
        options = new DisplayImageOptions.Builder().imageScaleType(ImageScaleType.EXACTLY)
                .bitmapConfig(Bitmap.Config.RGB_565).showImageOnLoading(R.mipmap.btn_default_head_img)
                .showImageForEmptyUri(R.mipmap.btn_default_head_img)
                .showImageOnFail(R.mipmap.btn_default_head_img)
                .displayer(new RoundedBitmapDisplayer((int) (67 * getResources().getDisplayMetrics().density)))
                .build();
        // The header fill runs last, after options exists, because it may load the avatar with
        // those options.
        setHeadName();
    }

    /**
     * 设置头像跟用户名
     */
    private void setHeadName(){
        Login login = RTApplication.login;
        if(login == null){
            profile_name.setText("登录/注册");
            profile_phone.setText("登录后可享受更多特权");
            profile_head_img.setImageResource(R.mipmap.btn_default_head_img);
        }else {
            String imageUrl = login.getHeadPic();
            // Only a null path falls back to the default image directly; any other value goes to
            // the loader as IMAGE_DOMAIN plus the path, where the empty-URI and failure images
            // from options apply.
            if(imageUrl == null){
                profile_head_img.setImageResource(R.mipmap.btn_default_head_img);
            }else {
                ImageLoader.getInstance().displayImage(RTRequestUrl.IMAGE_DOMAIN + imageUrl, profile_head_img, options);
            }
            profile_name.setText(login.getNickName());
            String phoneStr = login.getMobile();
            // Masks the middle four digits by keeping characters 0–2 and 7–10, so 13812345678
            // becomes 138****5678. The mobile must be non-null and at least 11 characters long, or
            // substring throws.
            String startPhone = phoneStr.substring(0,3);
            String endPhone = phoneStr.substring(7,11);
            profile_phone.setText(startPhone + "****" + endPhone);
            rebateCode = login.getRebateCode();
            // Built once here and reused as both the dialog body and the text passed to the share
            // dialog.
            rebateStr = "推荐同学注册应用，他所有的消费均会给您返点。您的推荐码："+rebateCode;
            upCode = login.getUpCode();
        }
    }

    /**
     * The ModificationPasswordActivity argument is ignored; receiving it only reloads the header
     * from RTApplication.login.
     */
    public void onEventMainThread(ModificationPasswordActivity modificationPasswordActivity){
        setHeadName();
    }

    /**
     * 接收到登录信息
     */
    public void onEventMainThread(Login login){
        // The passed Login is ignored, and the header is read from RTApplication.login instead.
        setHeadName();
    }

    /**
     * 接收到登出信息
     */
    public void onEventMainThread(ProfileFragment profileFragment){
        // Resets the header to the logged-out prompt without calling setHeadName, then opens
        // LoginActivity.
        profile_name.setText("登录/注册");
        profile_phone.setText("登录后可享受更多特权");
        profile_head_img.setImageResource(R.mipmap.btn_default_head_img);
        Intent intent = new Intent();
        intent.setClass(getActivity(), LoginActivity.class);
        startActivity(intent);
    }

    @Override
    protected void initListener() {
        // All seven header and menu rows route to onClick; the dialog's buttons get this listener
        // when the dialog is built.
        profile_order_rl.setOnClickListener(this);
        profile_collect_rl.setOnClickListener(this);
        profile_balance_rl.setOnClickListener(this);
        profile_recommend_code_rl.setOnClickListener(this);
        profile_head_rl.setOnClickListener(this);
        profile_setting_rl.setOnClickListener(this);
        profile_promotion_code_rl.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.profile_head_rl:
                // Each login-gated row sends a logged-out user to LoginActivity instead. The test
                // is whether the cache holds a "login" JSON object, not whether
                // RTApplication.login is set.
                if (application.cache.getAsJSONObject("login") != null) {
                    intent.setClass(getActivity(), ModificationHeadImageNameActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.profile_order_rl:   //我的订单
                if (application.cache.getAsJSONObject("login") == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), OrderActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.profile_collect_rl:   //我的收藏
                if (application.cache.getAsJSONObject("login") == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), CollectActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.profile_balance_rl:   //我的余额
                if (application.cache.getAsJSONObject("login") == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    intent.setClass(getActivity(), BalanceActivity.class);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.profile_recommend_code_rl:   //我的推荐码
                if (application.cache.getAsJSONObject("login") == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // The dialog layout is inflated again on every tap and set as the content
                    // after show(). Its two buttons use this listener, so their clicks come back
                    // through the cases below.
                    View view = inflater.inflate(R.layout.recommend_dialog, null);
                    TextView recommend_dialog_cancel_btn = view.findViewById(R.id.recommend_dialog_cancel_btn); //取消
                    TextView recommend_dialog_sure_btn = view.findViewById(R.id.recommend_dialog_sure_btn);    //确定
                    TextView recommend_dialog_tv = view.findViewById(R.id.recommend_dialog_tv);
                    recommend_dialog_tv.setText(rebateStr);
                    recommend_dialog_cancel_btn.setOnClickListener(this);
                    recommend_dialog_sure_btn.setOnClickListener(this);
                    if(recommendDialog == null) {
                        recommendDialog = new Dialog(getActivity(), R.style.no_frame_dialog);
                    }
                    recommendDialog.show();
                    recommendDialog.setCanceledOnTouchOutside(false);
                    recommendDialog.setContentView(view);
                }
                break;
            case R.id.profile_promotion_code_rl:  //推荐码
                if (application.cache.getAsJSONObject("login") == null) {
                    intent.setClass(getActivity(), LoginActivity.class);
                    getActivity().startActivity(intent);
                } else {
                    // upCode is refreshed from RTApplication.login so that a code saved since
                    // setHeadName ran is seen here; if login is null, the older value stays.
                    Login login = RTApplication.login;
                    if (login != null) {
                        upCode = login.getUpCode();
                    }
                    // An empty or null upCode opens the entry screen for a result and passes the
                    // user's rebateCode so that screen can refuse it; otherwise the list of
                    // recommended people opens.
                    if(TextUtils.isEmpty(upCode)) {
                        intent.setClass(getActivity(), WritePromotionCodeActivity.class);
                        intent.putExtra("rebateCode",rebateCode);
                        startActivityForResult(intent, WRITE_CODE_REQUEST_CODE);
                    }else {
                        intent.setClass(getActivity(), MyRecommendPeopleActivity.class);
                        startActivity(intent);
                    }
                }
                break;
            case R.id.profile_setting_rl:
                // Settings opens without the login check the other rows use, and its result
                // returns through onActivityResult.
                intent.setClass(getActivity(), SettingActivity.class);
                startActivityForResult(intent, SETTING_REQUEST_CODE);
                break;
            case R.id.recommend_dialog_cancel_btn:
                if (recommendDialog != null && recommendDialog.isShowing()) {
                    recommendDialog.dismiss();
                    recommendDialog = null;
                }
                break;
            case R.id.recommend_dialog_sure_btn:
                // Shares rebateStr with a fixed title and link, then closes the recommend dialog
                // the same way the cancel button does.
                UmengShareDialog shareDialog = new UmengShareDialog(getActivity(),"39度",rebateStr,"https://www.pgyer.com/lU1h");
                shareDialog.showShare();
                if (recommendDialog != null && recommendDialog.isShowing()) {
                    recommendDialog.dismiss();
                    recommendDialog = null;
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from either screen reloads the header; other results and request codes
        // go only to super.
        if(requestCode == SETTING_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            setHeadName();
        }
        if(requestCode == WRITE_CODE_REQUEST_CODE && resultCode == Activity.RESULT_OK){
            setHeadName();
        }
    }
}
