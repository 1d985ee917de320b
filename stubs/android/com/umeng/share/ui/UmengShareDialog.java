/*
 * Stand-in for the share dialog of the Umeng share SDK (not served). It hands the title, text and
 * link to the system share sheet.
 */
package com.umeng.share.ui;

import android.content.Context;
import android.content.Intent;

public class UmengShareDialog {

    private final Context context;
    private final String title;
    private final String text;
    private final String url;

    public UmengShareDialog(Context context, String title, String text, String url) {
        this.context = context;
        this.title = title;
        this.text = text;
        this.url = url;
    }

    public void showShare() {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text + " " + url);
        context.startActivity(Intent.createChooser(send, title));
    }
}
