/*
 * Settings screen that shows the size of the image disk cache and sends taps on its rows to login,
 * password change, cache clearing, update checking, sharing, about and logout. A single onClick
 * serves both the screen rows and the buttons inside the two confirmation dialogs it inflates, so
 * every clickable view passes through one switch on the view id. Login state is read from
 * RTApplication.login, and the logout button is shown only while that is non-null; it is checked
 * again after returning from the login or password screens. Password change and logout both clear
 * the stored login and reset the push alias.
 */
package com.cytalor.ui.setting;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.login.model.Login;
import com.login.ui.LoginActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.cytalor.ui.AboutActivity;
import com.rt.RTApplication;
import com.rt.http.MReq;
import com.rt.http.RTRequestUrl;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.umeng.share.ui.UmengShareDialog;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;
import com.util.Utils;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Bound fields below are assigned directly by the generated binder, so they must not be made
 * private.
 */
public class SettingActivity extends BaseDialogActivity implements View.OnClickListener {
    
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    
    @Bind(R.id.profile_change_password_rl)
    RelativeLayout profile_change_password_rl;

    @Bind(R.id.profile_share_rl)
    RelativeLayout profile_share_rl;
    
    @Bind(R.id.profile_clear_rl)
    RelativeLayout profile_clear_rl;
    
    @Bind(R.id.profile_upgrade_rl)
    RelativeLayout profile_upgrade_rl;
    
    @Bind(R.id.profile_about_rl)
    RelativeLayout profile_about_rl;
    
    @Bind(R.id.cancel_login_btn)
    TextView cancel_login_btn;
    
    @Bind(R.id.setting_cache_size_tv)
    TextView setting_cache_size_tv;
    
    private LayoutInflater inflater;
    
    /**
     * Copy of RTApplication.login, refreshed in initData and after the login and password results;
     * onClick uses it to choose between the login screen and the password screen.
     */
    private Login login;
    
    /**
     * Created on first use and set back to null after each dismissal, so every new logout prompt
     * gets a fresh Dialog.
     */
    private Dialog loginOutDialog;
    
    private Dialog clearCacheDialog;
    
    /**
     * Set in initData; getCacheSize needs it, so the size must not be computed before initData has
     * run.
     */
    private DecimalFormat df ;
    
    /**
     * 380 starts login from the password row, 381 starts a password change, and 382 starts the
     * login that follows a successful password change.
     */
    private static final int SETTING_REQUEST_CODE = 380;
    
    private static final int MODIFICATION_PASSWORD_REQUEST_CODE = 381;
    
    private static final int MODIFICATION_PASSWORD_LOGIN_REQUEST_CODE = 382;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        
    }

    @Override
    protected void initData() {
        // The pattern keeps at least one integer digit and exactly two decimals, for example 1.5
        // is formatted as "1.50".
        df = new DecimalFormat("######0.00");
        
        inflater = getLayoutInflater();
        
        store_title_left_img.setVisibility(View.VISIBLE);
        
        store_title_middle_text.setText("设置");
        
        login = RTApplication.login;
        
        // The logout button appears only when a login is present.
        if(login == null){
            cancel_login_btn.setVisibility(View.GONE);
        }else{
            cancel_login_btn.setVisibility(View.VISIBLE);
        }
        
        getCacheSize();
    }
    
    /**
     * Adds up the lengths of the regular files directly inside the image loader's disk cache
     * directory. It does not descend into subdirectories, so their contents are not counted.
     */
    private void getCacheSize(){
        String path = ImageLoader.getInstance().getDiskCache().getDirectory().toString();
        if(!TextUtils.isEmpty(path)){
            File file = new File(path);
            if(file.exists()){
                if(file.isDirectory()){
                    long size = 0;
                    for(File f : file.listFiles()){
                        if(!f.isDirectory()){
                            size = size + f.length();
                        }
                    }
                    Log.e("dbg", "文件夹 "+file.getName()+" Size: "+size/1024f/1024f+"M");
                    // Converts bytes to megabytes: 1,572,864 bytes / 1024 / 1024 = 1.5, shown as
                    // "1.50M".
                    float f = size/1024f/1024f;
                    // Anything below 0.001 MB (about 1,049 bytes) blanks the label instead of
                    // showing "0.00M"; for example, 500 bytes gives about 0.00048.
                    if(f < 0.001f){
                        setting_cache_size_tv.setText("");
                    }else{
                        setting_cache_size_tv.setText(df.format(f) + "M");
                    }
                }else{
                    // When the path is a plain file, its size is only logged and the label is left
                    // unchanged.
                    long size = file.length();
                    
                    Log.e("dbg", file.getName()+" Size: "+size/1024f/1024f+"M");
                }
            }else{
                Log.e("dbg", "此文件不存在");
            }
        }
    }

    @Override
    protected void initListener() {
        profile_change_password_rl.setOnClickListener(this);
        profile_upgrade_rl.setOnClickListener(this);
        profile_share_rl.setOnClickListener(this);
        profile_about_rl.setOnClickListener(this);
        cancel_login_btn.setOnClickListener(this);
        profile_clear_rl.setOnClickListener(this);
        store_title_left_img.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {
        
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        
        // Returning from a login started by the password row re-reads the login and updates the
        // logout button.
        if(requestCode == SETTING_REQUEST_CODE && resultCode == RESULT_OK){
            login =RTApplication.login;
            if(login == null){
                cancel_login_btn.setVisibility(View.GONE);
            }else{
                cancel_login_btn.setVisibility(View.VISIBLE);
            }
        }else if(requestCode == MODIFICATION_PASSWORD_REQUEST_CODE && resultCode == RESULT_OK){
            // Runs the same sign-out steps as the logout confirmation: it clears the in-memory
            // login, empties the cached "login" entry, re-initialises through the application and
            // sets the push alias to an empty string.
            RTApplication.login = null;
            
            application.cache.put("login", "");
            
            application.initLogin();
            // 清除极光推送别名
            JPushInterface.setAlias(getApplicationContext(),"",new TagAliasCallback() {
                
                @Override
                public void gotResult(int code, String alias, Set<String> tags) {
                    // The callback only logs the outcome; a failed alias reset does not stop the
                    // sign-out that follows.
                    if(code == 0){
                        Log.e("dbg","别名设置成功 ： " );
                    }else if(code == 6002){
                        
                        Log.e("dbg", "别名设置超时，请60秒后再试");
                    }else{
                        Log.e("dbg", "别名设置失败"+code);
                    }
                }
            });
            cancel_login_btn.setVisibility(View.GONE);
            
            // Posts a new ModificationPasswordActivity object as an event so that subscribers
            // registered for that type are notified; the object is never started as a screen.
            ModificationPasswordActivity modificationPasswordActivity = new ModificationPasswordActivity();
            EventBus.getDefault().post(modificationPasswordActivity);
            
            Intent intent2 = new Intent();
            intent2.setClass(SettingActivity.this,LoginActivity.class);
            // After a password change the user must log in again, and that result returns under
            // code 382.
            startActivityForResult(intent2, MODIFICATION_PASSWORD_LOGIN_REQUEST_CODE);
        }else if(requestCode == MODIFICATION_PASSWORD_LOGIN_REQUEST_CODE && resultCode == RESULT_OK){
            login = RTApplication.login;
            if(login == null){
                cancel_login_btn.setVisibility(View.GONE);
            }else{
                cancel_login_btn.setVisibility(View.VISIBLE);
            }
            
            // Passes RESULT_OK back to the screen that started this one, then closes.
            Intent intent = new Intent();
            this.setResult(RESULT_OK, intent);
            SettingActivity.this.finish();
        }
    }
    
    @Override
    public void onClick(View v) {
        // When Utils.isFastClick reports true, the tap is dropped before any dialog or screen is
        // opened.
        if (Utils.isFastClick()) {
            return ;
        }
        // One Intent is created up front and reused by the branches that navigate or set a result.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.profile_change_password_rl:
                // Without a login, the password row opens the login screen instead of the password
                // screen.
                if(login == null){
                    intent.setClass(SettingActivity.this,LoginActivity.class);
                    startActivityForResult(intent, SETTING_REQUEST_CODE);
                }else{
                    intent.setClass(SettingActivity.this,ModificationPasswordActivity.class);
                    this.startActivityForResult(intent,MODIFICATION_PASSWORD_REQUEST_CODE);
                }
             
                break;
            case R.id.profile_clear_rl:
                
                View clearCacheDialogView =inflater.inflate(R.layout.clear_cache_dialog, null);
                TextView clear_cache_dialog_cancel_btn=clearCacheDialogView.findViewById(R.id.clear_cache_dialog_cancel_btn);
                TextView clear_cache_dialog_sure_btn=clearCacheDialogView.findViewById(R.id.clear_cache_dialog_sure_btn);
                // The dialog buttons report to this same onClick and are handled by the
                // clear_cache_dialog cases below.
                clear_cache_dialog_cancel_btn.setOnClickListener(this);
                clear_cache_dialog_sure_btn.setOnClickListener(this);
                if(clearCacheDialog == null){
                    clearCacheDialog = new Dialog(this, R.style.no_frame_dialog);
                }
                // The content view is set after show(), and a new view is inflated on every open.
                clearCacheDialog.show();
                clearCacheDialog.setCanceledOnTouchOutside(false);
                clearCacheDialog.setContentView(clearCacheDialogView);
             
                break;
            case R.id.profile_upgrade_rl:
                // Automatic popup is turned off so that the listener below decides what to show
                // for each status; any status other than the four listed gives no feedback.
                UmengUpdateAgent.setUpdateAutoPopup(false);  
                UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
                    @Override
                    public void onUpdateReturned(int updateStatus,UpdateResponse updateInfo) {
                        switch (updateStatus) {
                        case 0: // has update
                            UmengUpdateAgent.showUpdateDialog(SettingActivity.this, updateInfo);
                            break;
                        case 1: // has no update
                            Toast.makeText(SettingActivity.this, "当前为最新版本", Toast.LENGTH_SHORT).show();
                            break;
                        case 2: // none wifi
                            Toast.makeText(SettingActivity.this, "没有wifi连接，只在wifi下更新", Toast.LENGTH_SHORT).show();
                            break;
                        case 3: // time out
                            Toast.makeText(SettingActivity.this, "超时", Toast.LENGTH_SHORT).show();
                            break;
                        }
                    }
                });
                UmengUpdateAgent.update(this);
                break;
            case R.id.profile_share_rl:
                // Passes a fixed title, description and address to the share dialog.
                UmengShareDialog dialog = new UmengShareDialog(  
                         SettingActivity.this, "39度", "39°是一款专门为大学生购买零食，饮料等快消品的软件。", "https://www.pgyer.com/lU1h");
                dialog.showShare();
                break;
            case R.id.profile_about_rl:
                intent.setClass(SettingActivity.this,AboutActivity.class);
                this.startActivity(intent);
                break;
            case R.id.cancel_login_btn:
                // This follows the same pattern as the cache dialog: a new view each time, the
                // buttons routed back here, and the dialog created only when it is null.
                View loginOutDialogView =inflater.inflate(R.layout.login_out_dialog, null);
                TextView login_out_dialog_cancel_btn=loginOutDialogView.findViewById(R.id.login_out_dialog_cancel_btn);
                TextView login_out_dialog_sure_btn=loginOutDialogView.findViewById(R.id.login_out_dialog_sure_btn);
                login_out_dialog_cancel_btn.setOnClickListener(this);
                login_out_dialog_sure_btn.setOnClickListener(this);
                if(loginOutDialog == null){
                    loginOutDialog = new Dialog(this, R.style.no_frame_dialog);
                }
                loginOutDialog.show();
                loginOutDialog.setCanceledOnTouchOutside(false);
                loginOutDialog.setContentView(loginOutDialogView);
             
                break;
            case R.id.clear_cache_dialog_cancel_btn:
                // Nulling after dismiss matches the creation on first use above, so the next open
                // builds a new Dialog.
                if(clearCacheDialog != null && clearCacheDialog.isShowing()){
                    clearCacheDialog.dismiss();
                    clearCacheDialog = null;
                }
                break;
            case R.id.clear_cache_dialog_sure_btn:
                // Clears the disk and memory caches, then recomputes the size so the label
                // reflects the emptied directory; it is blank once the total is under the 0.001 MB
                // threshold.
                ImageLoader.getInstance().clearDiskCache();
                ImageLoader.getInstance().clearMemoryCache();
                getCacheSize();
                if(clearCacheDialog != null && clearCacheDialog.isShowing()){
                    clearCacheDialog.dismiss();
                    clearCacheDialog = null;
                }
                break;
            case R.id.login_out_dialog_cancel_btn:
                if(loginOutDialog != null && loginOutDialog.isShowing()){
                    loginOutDialog.dismiss();
                    loginOutDialog = null;
                }
                break;
            case R.id.login_out_dialog_sure_btn:
                // Logs out: it clears the in-memory login and the cached "login" entry, then
                // re-initialises through the application.
                RTApplication.login = null;
                
                application.cache.put("login", "");
                
                application.initLogin();
                // 清除极光推送别名
                JPushInterface.setAlias(getApplicationContext(),"",new TagAliasCallback() {
                    
                    @Override
                    public void gotResult(int code, String alias, Set<String> tags) {
                        // The callback only logs the outcome; it does not hold back the dismissal
                        // and finish below.
                        if(code == 0){
                            Log.e("dbg","别名设置成功 ： " );
                        }else if(code == 6002){
                            
                            Log.e("dbg", "别名设置超时，请60秒后再试");
                        }else{
                            Log.e("dbg", "别名设置失败"+code);
                        }
                    }
                });
                
                if(loginOutDialog != null && loginOutDialog.isShowing()){
                    loginOutDialog.dismiss();
                    loginOutDialog = null;
                }
                // The Intent here is the empty one created at the top of onClick, carrying only
                // RESULT_OK.
                this.setResult(RESULT_OK, intent);
                // Posts a new SettingActivity object as an event so that subscribers registered
                // for that type learn of the logout; the object is never started.
                SettingActivity settingActivity = new SettingActivity();
                EventBus.getDefault().post(settingActivity);
                SettingActivity.this.finish();
                break;
            case R.id.store_title_left_img:
                // The left title image acts as a back button and closes the screen without setting
                // a result.
                SettingActivity.this.finish();
                break;
            default:
                break;
        }
    }
    
    private void checkUpdate(String localVersion){
        Map<String, Object> productMap = new HashMap<String, Object>();
        productMap.put("serviceId", "005006");
        productMap.put("versionCode", localVersion);
        productMap.put("osType", "AD");
        
        String url = RTRequestUrl.createParams(productMap);
        
        MReq.get(SettingActivity.this, url, new MReq.Callback() {
            
            @Override
            public void onSuccess(JSONObject result) {
                try {
                    String ec = result.getString("ec");
                    if(ec.equals("00000")){
                        if(result.has("url")){
                            String url = result.getString("url");
                            if(TextUtils.isEmpty(url)){
                                showShortToast("已是最新版本");
                            }else{
                                Uri uri = Uri.parse(url); 
                                Intent it = new Intent(Intent.ACTION_VIEW, uri); 
                                SettingActivity.this.startActivity(it); 
                            }
                        }
                    }else if(ec.equals("99999")){
                        Toast.makeText(
                                SettingActivity.this,
                                "会话超时，请重新登录",
                                Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(
                                SettingActivity.this,
                                LoginActivity.class);
                        SettingActivity.this
                                .startActivity(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            
            @Override
            public void onReqState(@MReq.ReqState int state, Object result) {
                if(state == MReq.START){
                    showLaodingDialog();
                }else if(state == MReq.FINISH){
                    dismissLaodingDialog();
                }
            }
            
            @Override
            public void onFailure(Object failure) {
                
            }
        });
    }
    
}
