/*
 * Builds a non-cancelable dialog that shows an indeterminate spinner above or beside a message,
 * tinted with the theme's accent colour. The resource-id overload only resolves the string and
 * delegates.
 */
package com.rt.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.os.Build;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.mirivia.cxj.R;

public class LightProgressDialog {

    public static Dialog create(Context context, int resId) {

        return create(context, context.getResources().getString(resId));
    }

    public static Dialog create(Context context, CharSequence message) {

        View view = LayoutInflater.from(context).inflate(R.layout.progress_dialog, null);
        ProgressBar progressBar = view.findViewById(R.id.ProgressBar);
        TextView tvMsg = view.findViewById(R.id.message);
        tvMsg.setText(message);

        // colorAccent comes from the platform attribute on Lollipop and later, and from the app's
        // own attribute before that. If the theme lacks it, getColor falls back to 0, which is
        // fully transparent.
        final TypedArray typedArray;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            typedArray = context.getTheme().obtainStyledAttributes(new int[]{
                    android.R.attr.colorAccent
            });
        } else {
            typedArray = context.getTheme().obtainStyledAttributes(new int[]{
                    R.attr.colorAccent
            });
        }
        progressBar.getIndeterminateDrawable().setColorFilter(typedArray.getColor(0, 0), PorterDuff.Mode.SRC_IN);
        // The TypedArray is read before it is recycled, because it must not be used after recycle.
        typedArray.recycle();
        return new AlertDialog.Builder(context).setView(view).setCancelable(false).create();
    }

}
