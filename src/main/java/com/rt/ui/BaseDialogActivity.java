/*
 * Gives activities two separate dialog slots: a progress dialog built by LightProgressDialog and
 * kept in progress, and a non-cancelable loading dialog inflated from a layout. Each dismiss
 * method nulls its field so that the next show builds a new dialog.
 */
package com.rt.ui;

import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;

import com.mirivia.cxj.R;

public abstract class BaseDialogActivity extends BaseUiActivity {

    private Dialog loadingDialog;

    protected Dialog progress;

    protected void dismissProgress() {

        if (progress != null) {
            progress.dismiss();
            progress = null;
        }
    }

    protected void showIndeterminate(String message) {

        // Dismissing first keeps at most one progress dialog alive. The string overload then makes
        // it cancelable. The resource overload keeps the non-cancelable setting from
        // LightProgressDialog.
        dismissProgress();
        progress = LightProgressDialog.create(this, message);
        progress.setCancelable(true);
        progress.show();
    }

    protected void showIndeterminate(int resId) {

        dismissProgress();
        progress = LightProgressDialog.create(this, resId);
        progress.show();
    }

    protected void setCancelable(boolean cancelable) {

        if (progress != null) {
            progress.setCancelable(cancelable);
            progress.setCanceledOnTouchOutside(cancelable);
        }
    }


    protected void showLaodingDialog() {
        // A new dialog is built only when none is showing, so repeated calls while it is visible
        // do nothing.
        if (loadingDialog == null || !loadingDialog.isShowing()) {
            View v = LayoutInflater.from(this).inflate(R.layout.laoding_dialog, null);
            loadingDialog = new Dialog(this, R.style.loading_dialog);
            loadingDialog.setCancelable(false);
            loadingDialog.setContentView(v);
            loadingDialog.show();
        }
    }

    protected void dismissLaodingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
