/*
 * Walks the four-screen mobile change started from the account screen's phone row, reading each
 * sent code from the stub server. The first screen compares the typed number with the current
 * mobile, the second and fourth send and check a code, and the third takes the new mobile.
 * Finishing the fourth closes every step and the account screen, clears the login and leaves the
 * profile logged out until the new number logs in with the old password.
 */
package com.cytalor.ui.changemoblie;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import org.junit.Test;

import stub.server.StubServer;

/** The four steps of a mobile change from the profile's account screen, then a login with the new number. */
public class ChangeMobileTest extends ServerTestCase {

    private static final String NEW_MOBILE = "13900002222";

    @Test
    public void codeToOldNumberThenToNewOneRebindsAndAsksForLogin() {
        logIn(MOBILE, PASSWORD);
        MainActivity main = openStore();
        View profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_head_rl));
        Activity account = next(main);
        tap(account.findViewById(R.id.modification_phone_rl));

        ChangeMoblie_01_Activity step1 = next(account);
        TextView old = (TextView) step1.findViewById(R.id.change_mobile_et_01);
        // A number other than the current mobile is refused at once with the mismatch toast.
        old.setText("13800000001");
        tap(step1.findViewById(R.id.change_mobile_next_01));
        assertEquals("号码不一致", lastToast());
        old.setText(MOBILE);
        tap(step1.findViewById(R.id.change_mobile_next_01));

        ChangeMoblie_02_Activity step2 = next(step1);
        tap(step2.findViewById(R.id.change_mobile_send_btn_02));
        // The code is read from the stub once sent; the step is done only when the third screen
        // has been started, which waits on a server reply.
        await(() -> StubServer.lastCode(MOBILE) != null);
        ((TextView) step2.findViewById(R.id.change_mobile_auth_code_02)).setText(StubServer.lastCode(MOBILE));
        tap(step2.findViewById(R.id.change_mobile_next_02));
        await(() -> shadowOf(step2).peekNextStartedActivity() != null);

        ChangeMoblie_03_Activity step3 = next(step2);
        ((TextView) step3.findViewById(R.id.change_mobile_et_03)).setText(NEW_MOBILE);
        tap(step3.findViewById(R.id.change_mobile_next_03));

        ChangeMoblie_04_Activity step4 = next(step3);
        tap(step4.findViewById(R.id.change_mobile_send_btn_04));
        await(() -> StubServer.lastCode(NEW_MOBILE) != null);
        ((TextView) step4.findViewById(R.id.change_mobile_auth_code_04)).setText(StubServer.lastCode(NEW_MOBILE));
        // Finishing this step must also close the three earlier steps and the account screen, and
        // set RTApplication.login to null.
        tap(step4.findViewById(R.id.change_mobile_next_04));
        await(step4::isFinishing);

        assertTrue(step1.isFinishing() && step2.isFinishing() && step3.isFinishing() && account.isFinishing());
        assertNull(RTApplication.login);
        assertEquals("登录后可享受更多特权",
                ((TextView) profile.findViewById(R.id.profile_phone)).getText().toString());
        // The login screen is the next one started from main; the old password works with the new
        // mobile.
        logIn((LoginActivity) next(main), NEW_MOBILE, PASSWORD);
        assertEquals(NEW_MOBILE, RTApplication.login.getMobile());
    }
}
