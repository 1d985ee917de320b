/*
 * Shows the invite name from the cached login under a fixed title, and closes when the back image
 * is tapped. initData fills the views, and initListener registers the back image with onClick.
 */
package com.cytalor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.login.model.Login;
import com.rt.RTApplication;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

/**
 * Description：我的推荐人
 */
public class MyRecommendPeopleActivity extends BaseDialogActivity implements View.OnClickListener {
    private Login login;
    private String name;
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.my_recommend_people_name_tv)
    TextView my_recommend_people_name_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_recommend_people);
    }

    @Override
    protected void initData() {
        // Without a cached login, the name view keeps its layout text; the back image and the
        // title are set either way.
        login = RTApplication.login;
        if (null != login) {
            name = login.getInviteName();
            my_recommend_people_name_tv.setText(name);
        }
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("我的推荐人");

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
        // The back image is the only view given a listener in initListener, so it is the only case
        // here. Taps that Utils.isFastClick reports as too quick are ignored.
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;

            }
        }

    }
}
