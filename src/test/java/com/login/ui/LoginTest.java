/*
 * Walks the login screens reached from the profile tab: plain login, registration and password
 * reset, each driven through real views against the stub server. Local checks on the number and
 * password show a toast at once. Server answers arrive on other threads and are awaited. The login
 * screen starts the register and find-password screens for a result; the tests hand that result
 * back with receiveResult, and the login screen then finishes with RTApplication.login set. Each
 * test checks that the recorded queries never contain the word password.
 */
package com.login.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Logging in from the profile tab, and the checks on the way. */
public class LoginTest extends ServerTestCase {

    @Test
    public void profileOpensLoginWhichChecksInputThenLogsIn() {
        MainActivity main = openStore();
        View profile = profileTab(main);
        // Logged out, the profile shows a prompt in place of a phone number; the same view is
        // checked after login for the masked number.
        TextView phone = (TextView) profile.findViewById(R.id.profile_phone);
        assertEquals("登录后可享受更多特权", phone.getText().toString());
        // Tapping the orders row while logged out opens the login screen.
        tap(profile.findViewById(R.id.profile_order_rl));
        LoginActivity login = next(main);

        TextView number = (TextView) login.findViewById(R.id.login_phone_num);
        TextView password = (TextView) login.findViewById(R.id.login_password);
        // A seven-digit number fails the number check before any request is made.
        number.setText("1380000");
        password.setText(PASSWORD);
        tap(login.findViewById(R.id.login_btn));
        assertEquals("号码非法", lastToast());
        number.setText(MOBILE);
        // A password with a space fails locally; the well-formed wrong one after it reaches the
        // server, which refuses it and leaves no login.
        password.setText("12 3");
        tap(login.findViewById(R.id.login_btn));
        assertEquals("密码非法", lastToast());
        password.setText("654321");
        tap(login.findViewById(R.id.login_btn));
        await(() -> "手机号或密码错误".equals(lastToast()));
        assertNull(RTApplication.login);

        password.setText(PASSWORD);
        tap(login.findViewById(R.id.login_btn));
        // A successful login finishes the login screen.
        await(login::isFinishing);
        assertEquals("登录成功", lastToast());
        assertNotNull(RTApplication.login.getSessionId());
        RTApplication app = (RTApplication) RuntimeEnvironment.getApplication();
        // The login is also cached under the key login, with the mobile in its JSON.
        assertEquals(MOBILE, app.cache.getAsJSONObject("login").optString("mobile"));
        // Masking keeps the first three and the last four digits: 13800000000 shows as
        // 138****0000.
        assertEquals("138****0000", phone.getText().toString());
        assertFalse("no password in a URL", StubServer.state("queries").contains("password"));
    }

    /** A taken number is refused; a free one gets a code, registers and logs in. */
    @Test
    public void registerChecksNumberSendsCodeRegistersAndLogsIn() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.store_title_right_text));
        // The intent is peeked before next consumes it, so that it can serve as the request when
        // the register result is handed back.
        Intent asked = shadowOf(login).peekNextStartedActivity();
        RegisterActivity register = next(login);
        TextView number = (TextView) register.findViewById(R.id.register_phone_num);
        TextView send = (TextView) register.findViewById(R.id.register_send_btn);
        number.setText(MOBILE);
        // Typing alone triggers the availability check, and the seed account's number is taken.
        await(() -> "号码已注册".equals(lastToast()));
        tap(send);
        assertEquals("号码已注册", lastToast());
        // The send tap sent no code for the taken number.
        assertNull(StubServer.lastCode(MOBILE));

        number.setText("13900001111");
        await(() -> "号码可用".equals(lastToast()));
        assertTrue("send stays usable until a code is sent", send.isEnabled());
        tap(send);
        await(() -> "验证码发送成功".equals(lastToast()));
        // Once a code has been sent, the send button is disabled.
        assertFalse(send.isEnabled());
        ((TextView) register.findViewById(R.id.register_password)).setText("abc123");
        ((TextView) register.findViewById(R.id.register_auth_code)).setText("1");
        tap(register.findViewById(R.id.register_btn));
        // A code of 1 is refused with a toast, and nothing is registered.
        await(() -> "验证码超时".equals(lastToast()));
        ((TextView) register.findViewById(R.id.register_auth_code)).setText(StubServer.lastCode("13900001111"));
        // The right code is read from the stub server's record for the number.
        tap(register.findViewById(R.id.register_btn));
        await(register::isFinishing);

        // Given the register result, the login screen logs in with the new account and finishes.
        shadowOf(login).receiveResult(asked, shadowOf(register).getResultCode(), shadowOf(register).getResultIntent());
        await(login::isFinishing);
        assertEquals("13900001111", RTApplication.login.getMobile());
        assertFalse("no password in a URL", StubServer.state("queries").contains("password"));
    }

    /** A code to the number, a new password with it, then a login with that password. */
    @Test
    public void findPasswordSetsNewPasswordAndLogsIn() {
        LoginActivity login = openLogin();
        tap(login.findViewById(R.id.login_forget_btn));
        Intent asked = shadowOf(login).peekNextStartedActivity();
        FindPasswordActivity find = next(login);
        TextView number = (TextView) find.findViewById(R.id.change_phone_num);
        // Six digits fail the number check before any code is requested.
        number.setText("138000");
        tap(find.findViewById(R.id.change_send_btn));
        assertEquals("号码非法", lastToast());
        number.setText(MOBILE);
        tap(find.findViewById(R.id.change_send_btn));
        await(() -> "验证码发送成功".equals(lastToast()));
        ((TextView) find.findViewById(R.id.change_auth_code)).setText(StubServer.lastCode(MOBILE));
        ((TextView) find.findViewById(R.id.change_password)).setText("newpass1");
        tap(find.findViewById(R.id.change_sure_btn));
        await(find::isFinishing);

        // Given the reset result, the login screen logs in with the new password and finishes.
        shadowOf(login).receiveResult(asked, shadowOf(find).getResultCode(), shadowOf(find).getResultIntent());
        await(login::isFinishing);
        assertEquals(MOBILE, RTApplication.login.getMobile());
        assertFalse("no password in a URL", StubServer.state("queries").contains("password"));
    }

    /**
     * Reaches the login screen through the profile header, not the orders row.
     */
    private static LoginActivity openLogin() {
        MainActivity main = openStore();
        View profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_head_rl));
        return next(main);
    }
}
