package com.rt.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalbemex.ui.city.ChoiceCityActivity;
import com.mirivia.cxj.R;

/**
 * Launcher. Until a floor with a shop is chosen it marks the start as "AccessActivity" and opens
 * the city choice, whose steps end in ChoiceDormActivity opening MainActivity; after that it
 * opens MainActivity.
 */
public class AccessActivity extends BaseUiActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_access);
    }

    @Override
    protected void initData() {
        Intent intent = new Intent();
        if (TextUtils.isEmpty(application.cache.getAsString("sellerId"))) {
            application.cache.put("activityFlag", "AccessActivity");
            intent.setClass(this, ChoiceCityActivity.class);
        } else {
            intent.setClass(this, MainActivity.class);
        }
        startActivity(intent);
        finish();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void clearMemory() {

    }
}
