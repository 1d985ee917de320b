/*
 * Covers the settings screen opened from the profile tab: logout behind a confirm dialog, a
 * password change checked locally and by the server and followed by a fresh login, and the cache,
 * update, share, about and password rows while logged out. Results of finished activities are
 * delivered by hand with receiveResult, using intents captured beforehand with
 * peekNextStartedActivity, so the profile and settings screens react as after a real return.
 * openSettings fills the main, profile and asked fields that phoneShown and the result delivery
 * read, so it must run first.
 */
package com.cytalor.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalor.ui.AboutActivity;
import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import java.io.File;
import java.io.RandomAccessFile;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Logout, password change and the settings screen, from the profile tab's settings row. */
public class SettingTest extends ServerTestCase {

    /**
     * Set by openSettings; phoneShown dereferences profile, so calling it earlier throws
     * NullPointerException.
     */
    private MainActivity main;
    private View profile;
    /**
     * The intent that opened settings, needed to route the settings result back to main.
     */
    private Intent asked;

    private SettingActivity openSettings() {
        main = openStore();
        profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_setting_rl));
        asked = shadowOf(main).peekNextStartedActivity();
        return next(main);
    }

    private String phoneShown() {
        return ((TextView) profile.findViewById(R.id.profile_phone)).getText().toString();
    }

    @Test
    public void logoutAsksThenClearsTheLogin() {
        logIn(MOBILE, PASSWORD);
        SettingActivity setting = openSettings();
        // The logged-in phone appears masked with four stars on the profile.
        assertEquals("138****0000", phoneShown());
        View logout = setting.findViewById(R.id.cancel_login_btn);
        assertEquals(View.VISIBLE, logout.getVisibility());
        tap(logout);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and keeps the login.
        tap(dialog.findViewById(R.id.login_out_dialog_cancel_btn));
        assertFalse(dialog.isShowing());
        assertEquals(MOBILE, RTApplication.login.getMobile());

        tap(logout);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.login_out_dialog_sure_btn));
        assertTrue(setting.isFinishing());
        assertNull(RTApplication.login);
        // Logout clears both the static login and the cached login JSON.
        assertNull(((RTApplication) RuntimeEnvironment.getApplication()).cache.getAsJSONObject("login"));
        // The profile only shows the logged-out text once the settings result reaches main.
        shadowOf(main).receiveResult(asked, shadowOf(setting).getResultCode(), shadowOf(setting).getResultIntent());
        assertEquals("登录后可享受更多特权", phoneShown());
    }

    @Test
    public void changePasswordChecksItThenLogsOutAndInAgain() {
        logIn(MOBILE, PASSWORD);
        SettingActivity setting = openSettings();
        tap(setting.findViewById(R.id.profile_change_password_rl));
        Intent passwordAsked = shadowOf(setting).peekNextStartedActivity();
        ModificationPasswordActivity password = next(setting);
        TextView old = (TextView) password.findViewById(R.id.modification_password_old_password);
        TextView fresh = (TextView) password.findViewById(R.id.modification_password_new_password);
        TextView again = (TextView) password.findViewById(R.id.modification_password_new_password_again);
        // First the two new passwords differ, abc123 against abc124, and the toast is asserted at
        // once without waiting; then the old password 654321 is rejected by the server, so that
        // toast is awaited.
        old.setText("654321");
        fresh.setText("abc123");
        again.setText("abc124");
        tap(password.findViewById(R.id.modification_password_sure_btn));
        assertEquals("密码不一致", lastToast());
        again.setText("abc123");
        tap(password.findViewById(R.id.modification_password_sure_btn));
        await(() -> "原密码错误".equals(lastToast()));
        old.setText(PASSWORD);
        tap(password.findViewById(R.id.modification_password_sure_btn));
        await(password::isFinishing);
        assertEquals("修改成功", lastToast());

        // The password screen's result logs the user out and starts the login screen from
        // settings.
        shadowOf(setting).receiveResult(passwordAsked, shadowOf(password).getResultCode(), shadowOf(password).getResultIntent());
        assertNull(RTApplication.login);
        assertEquals("登录后可享受更多特权", phoneShown());
        Intent loginAsked = shadowOf(setting).peekNextStartedActivity();
        // Logging in with the new password abc123 and returning that result finishes the settings
        // screen.
        LoginActivity login = logIn(next(setting), MOBILE, "abc123");
        shadowOf(setting).receiveResult(loginAsked, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
        assertTrue(setting.isFinishing());
        assertEquals(MOBILE, RTApplication.login.getMobile());
        assertFalse("no password in a URL", StubServer.state("queries").contains("password"));
    }

    @Test
    public void clearsCacheChecksUpdateSharesAndOpensAboutAndLogin() throws Exception {
        // A 2 * 1024 * 1024 byte file in the image loader's disk cache is what the screen reports
        // as 2.00M.
        File dir = ImageLoader.getInstance().getDiskCache().getDirectory();
        dir.mkdirs();
        try (RandomAccessFile f = new RandomAccessFile(new File(dir, "picture"), "rw")) {
            f.setLength(2 * 1024 * 1024);
        }
        SettingActivity setting = openSettings();
        TextView size = (TextView) setting.findViewById(R.id.setting_cache_size_tv);
        assertEquals("2.00M", size.getText().toString());
        // No login in this test, so the logout button is hidden.
        assertEquals(View.GONE, setting.findViewById(R.id.cancel_login_btn).getVisibility());
        tap(setting.findViewById(R.id.profile_clear_rl));
        // Cancel keeps the size; confirming empties the size text rather than showing zero.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_dialog_cancel_btn));
        assertEquals("2.00M", size.getText().toString());
        tap(setting.findViewById(R.id.profile_clear_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.clear_cache_dialog_sure_btn));
        assertEquals("", size.getText().toString());

        tap(setting.findViewById(R.id.profile_upgrade_rl));
        assertEquals("当前为最新版本", lastToast());

        tap(setting.findViewById(R.id.profile_share_rl));
        // Share starts a chooser; the wrapped intent is read from EXTRA_INTENT and its text must
        // start with 39°.
        Intent chooser = shadowOf(setting).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("39°"));

        tap(setting.findViewById(R.id.profile_about_rl));
        Activity about = next(setting);
        assertTrue(about instanceof AboutActivity);
        assertEquals("39度v1.0", ((TextView) about.findViewById(R.id.about_version_tv)).getText().toString());

        // logged out, the password row asks for a login first
        tap(setting.findViewById(R.id.profile_change_password_rl));
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
    }
}
