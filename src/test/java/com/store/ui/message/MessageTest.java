/*
 * Drives the store screen's message button from a logged-out start to a pushed message. Logged
 * out, the tap must start LoginActivity. After logging in, the badge shows, opening the list hides
 * it, and the list shows two messages, newest first. A new server message plus the JPush broadcast
 * then brings the badge back.
 */
package com.store.ui.message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** System messages and the push badge. */
public class MessageTest extends ServerTestCase {

    @Test
    public void messagesOnceLoggedInAndPushMarksTheBadge() {
        MainActivity main = openStore();
        View badge = main.findViewById(R.id.store_message_flag_img);
        tap(main.findViewById(R.id.store_message_btn));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(MOBILE, PASSWORD);
        await(() -> badge.getVisibility() == View.VISIBLE); // two unread
        tap(main.findViewById(R.id.store_message_btn));
        MessageActivity messages = next(main);
        // The badge must already be hidden when the list screen opens, before its rows have
        // loaded.
        assertEquals(View.GONE, badge.getVisibility());
        ListView list = (ListView) messages.findViewById(R.id.message_list_view);
        await(() -> list.getCount() == 2);
        // A null convertView makes the adapter inflate a fresh row, so its fields can be read
        // without laying out the list.
        View newest = list.getAdapter().getView(0, null, list);
        assertEquals("系统将于周日凌晨2点维护30分钟。", text(newest, R.id.message_item_content));
        assertEquals("03月05日 12:00", text(newest, R.id.message_item_date));
        // The unread mark shows because the first listing still answers flag "1": Backend adds
        // each message to the read set only after copying its row.
        assertEquals(View.VISIBLE, newest.findViewById(R.id.message_item_img).getVisibility());

        // a push message marks the badge again
        StubServer.addMessage("今晚宿舍停水");
        String app = RuntimeEnvironment.getApplication().getPackageName();
        // The broadcast carries the action the JPush SDK sends, and setPackage limits delivery to
        // this app.
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("cn.jpush.android.intent.MESSAGE_RECEIVED").setPackage(app).addCategory(app));
        await(() -> badge.getVisibility() == View.VISIBLE);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
