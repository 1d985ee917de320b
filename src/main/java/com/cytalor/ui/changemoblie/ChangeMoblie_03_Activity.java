/*
 * Step three of four: the user types a new phone number, and it must pass Utils.isMobileNum before
 * the flow continues. On success, onClick starts ChangeMoblie_04_Activity with the trimmed number
 * as the "mobile" extra. Otherwise it shows a toast and stays on this screen. Unlike steps one and
 * two, this activity reads nothing from its intent.
 */
package com.cytalor.ui.changemoblie;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

/**修改手机输入新手机号码*/
public class ChangeMoblie_03_Activity extends BaseDialogActivity implements View.OnClickListener{

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;//返回
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;//标题
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;//顶部标记
    @Bind(R.id.change_mobile_next_03)
    TextView change_mobile_next_03;//下一步
    @Bind(R.id.change_mobile_et_03)
    EditText change_mobile_et_03;//手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_03);
        // Paired with the removal in onDestroy, matching the other steps.
        application.activityList.add(this);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("修改手机号码");
        store_title_right_text.setVisibility(View.VISIBLE);
        // Step marker; the flow has four screens, and this is the third.
        store_title_right_text.setText("3/4");
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        change_mobile_next_03.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_mobile_next_03://点击下一步
                // Trimmed before validation, so leading or trailing spaces do not cause a
                // rejection or get passed on.
                String mobileStr = change_mobile_et_03.getText().toString().trim();
                if (Utils.isMobileNum(mobileStr)){
                    Intent intent = new Intent();
                    intent.setClass(ChangeMoblie_03_Activity.this,ChangeMoblie_04_Activity.class);
                    // Uses the same "mobile" key that steps one and two read. Here it carries the
                    // new number, not the old one.
                    intent.putExtra("mobile",mobileStr);
                    startActivity(intent);
                }else{
                    showShortToast("手机号非法");
                }
                break;
            case R.id.store_title_left_img://点击返回
                this.finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy.
        application.activityList.remove(this);
        super.onDestroy();
    }
}
