package com.jpush.cxj.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.rt.RTApplication;
import com.rt.ui.AccessActivity;

import de.greenrobot.event.EventBus;

/**
 * Push receiver. A message or notification tells the store to ask for the unread count again;
 * opening a notification starts the app when it is not open.
 */
public class MyReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.intent.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_MESSAGE_RECEIVED.equals(action) || ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            EventBus.getDefault().post(this);
        } else if (ACTION_NOTIFICATION_OPENED.equals(action) && !RTApplication.isOpen) {
            Intent start = new Intent(context, AccessActivity.class);
            start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(start);
        }
    }
}
