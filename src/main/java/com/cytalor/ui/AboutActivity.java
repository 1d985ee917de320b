/*
 * Shows the about screen: a visible back arrow, a fixed title and a label with the app's version
 * name, where tapping the arrow closes the screen.
 */
package com.cytalor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.rt.ui.BaseUiActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

/**
 * 关于我们
 */

public class AboutActivity extends BaseUiActivity implements View.OnClickListener {

    /**
     * 返回键
     */
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;

    /**
     * 标题
     */
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;

    /**
     * 版本号
     */
    @Bind(R.id.about_version_tv)
    TextView about_version_tv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
    }

    @Override
    protected void initData() {
        // Both initData and initListener dereference the bound view fields, so they only work
        // after binding has filled them.
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("关于我们");

        String version = Utils.getVersionName(this);
        // A version name X is shown as 39度vX.
        about_version_tv.setText("39度v" + version);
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
        // 防止快速点击
        if (Utils.isFastClick()) {
            return;
        }

        switch (v.getId()) {
            case R.id.store_title_left_img:
                finish();
                break;
        }
    }
}
