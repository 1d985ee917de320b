/*
 * Shows one chosen feedback image at full size and lets the user go back or delete it. Deletion is
 * only signalled: the activity returns RESULT_OK to its caller, which removes the image itself.
 * Backing out finishes without setting a result.
 */
package com.dramenia.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.ui.BaseDialogActivity;
import com.mirivia.cxj.R;
import com.util.Utils;

public class FeedbackImageDetailActivity extends BaseDialogActivity implements View.OnClickListener {
    @Bind(R.id.store_title_left_img)
    ImageView store_title_left_img;
    @Bind(R.id.store_title_middle_text)
    TextView store_title_middle_text;
    @Bind(R.id.store_title_right_text)
    TextView store_title_right_text;
    @Bind(R.id.feedback_image_detail)
    ImageView feedback_image_detail;
    private String imgUrl;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback_image_detail);
    }

    @Override
    protected void clearMemory() {

    }

    @Override
    protected void initData() {
        store_title_left_img.setVisibility(View.VISIBLE);
        store_title_middle_text.setText("图片");
        store_title_right_text.setText("删除");
        store_title_right_text.setVisibility(View.VISIBLE);
        Intent intent = getIntent();
        if (intent != null) {
            if (intent.hasExtra("imgUrl")) {
                imgUrl = intent.getExtras().getString("imgUrl");
            }
        }
        ImageLoader.getInstance().displayImage("file://" + imgUrl, feedback_image_detail);
    }

    @Override
    protected void initListener() {
        store_title_left_img.setOnClickListener(this);
        store_title_right_text.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (!Utils.isFastClick()) {
            switch (v.getId()) {
                case R.id.store_title_left_img:
                    finish();
                    break;
                case R.id.store_title_right_text:
                    // RESULT_OK carries no data; the caller knows which image to drop from the
                    // position it stored before starting this screen.
                    setResult(Activity.RESULT_OK, new Intent());
                    finish();
                    break;
            }
        }
    }
}
