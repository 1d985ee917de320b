/*
 * Step one of four in changing the account's phone number: the user retypes the current number,
 * and it must match the number passed in. initData sets the shared title bar and reads the
 * "mobile" extra. initListener wires the back image and the next button to onClick. On a match,
 * onClick starts ChangeMoblie_02_Activity and forwards the same number. onCreate adds the activity
 * to application.activityList and onDestroy removes it.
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

/**修改手机验证旧手机*/
public class ChangeMoblie_01_Activity extends BaseDialogActivity implements View.OnClickListener{

    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;//返回
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;//标题
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;//顶部标记
    @Bind(R.id.change_mobile_next_01)
    TextView change_mobile_next_01;//下一步
    @Bind(R.id.change_mobile_et_01)
    EditText change_mobile_et_01;//手机号
    /**
     * Stays null if the starting intent has no "mobile" extra; equals(null) then returns false, so
     * every entry is rejected with the mismatch toast.
     */
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mobile_01);
        // Registration here is paired with the removal in onDestroy, so each activity appears in
        // the list only while it is alive.
        application.activityList.add(this);
    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("修改手机号码");
        store_title_right_text.setVisibility(View.VISIBLE);
        // Fixed step marker; steps two and three set "2/4" and "3/4" in the same view.
        store_title_right_text.setText("1/4");
        Intent intent = getIntent();
        if (intent != null){
            if (intent.hasExtra("mobile")){
                mobile = intent.getExtras().getString("mobile");
            }
        }
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        change_mobile_next_01.setOnClickListener(this);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.change_mobile_next_01://点击下一步
                // Trimming lets " 13800000000 " match a stored "13800000000"; no other
                // normalisation happens, so spaces or dashes inside the number make it fail.
                String mobileStr = change_mobile_et_01.getText().toString().trim();
                if (mobileStr.equals(mobile)){
                    Intent intent = new Intent();
                    intent.setClass(this,ChangeMoblie_02_Activity.class);
                    // Forwards the stored value rather than the typed text; after a successful
                    // match the two are equal anyway.
                    intent.putExtra("mobile",mobile);
                    startActivity(intent);
                }else{
                    showShortToast("号码不一致");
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
