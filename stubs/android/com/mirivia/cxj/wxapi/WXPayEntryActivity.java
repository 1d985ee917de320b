/*
 * Stand-in for the payment SDK's activity that the pay screens start by this name (the payment
 * SDK and its channels can't be had here). It takes the charge and always answers unpaid:
 * RESULT_OK with pay_result "fail", as the SDK reports a payment that did not go through.
 */
package com.mirivia.cxj.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WXPayEntryActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        result.putExtra("pay_result", "fail");
        result.putExtra("error_msg", "payment not available");
        result.putExtra("extra_msg", "");
        setResult(RESULT_OK, result);
        finish();
    }
}
