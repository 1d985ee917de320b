/*
 * Covers the profile tab of the seed account: its name and masked mobile, sharing its recommend
 * code, the screen each row starts, and binding a recommender's code. openProfile fills main and
 * profile, which the tests and opened share, so it must run first.
 */
package com.cytalor.ui;

import static com.pelvivan.ui.ShoppingCartTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.cytalor.ui.collect.CollectActivity;
import com.cytalor.ui.order.OrderActivity;
import com.cytalor.ui.setting.SettingActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The profile tab, the promotion code and my recommender. */
public class ProfileTest extends ServerTestCase {

    private MainActivity main;
    private View profile;

    private void openProfile() {
        logIn(MOBILE, PASSWORD);
        main = openStore();
        profile = profileTab(main);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each call reports only the screen
     * started by its own tap.
     */
    private String opened(int row) {
        tap(profile.findViewById(row));
        return shadowOf(main).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheUserSharesRebateCodeAndOpensEachRow() {
        openProfile();
        assertEquals("演示用户", ((TextView) profile.findViewById(R.id.profile_name)).getText().toString());
        assertEquals("138****0000", ((TextView) profile.findViewById(R.id.profile_phone)).getText().toString());

        // The share dialog's text ends with the seed account's code; its confirm button starts a
        // chooser whose wrapped send intent begins with that same text.
        tap(profile.findViewById(R.id.profile_recommend_code_rl));
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.recommend_dialog_tv)).getText().toString();
        assertTrue(text.endsWith("您的推荐码：DEMO01"));
        tap(dialog.findViewById(R.id.recommend_dialog_sure_btn));
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(text));

        // Each row starts its own screen; here the promotion-code row starts the code form, as no
        // recommender is bound yet.
        assertEquals(OrderActivity.class.getName(), opened(R.id.profile_order_rl));
        assertEquals(CollectActivity.class.getName(), opened(R.id.profile_collect_rl));
        assertEquals(BalanceActivity.class.getName(), opened(R.id.profile_balance_rl));
        assertEquals(WritePromotionCodeActivity.class.getName(), opened(R.id.profile_promotion_code_rl));
        assertEquals(SettingActivity.class.getName(), opened(R.id.profile_setting_rl));
        assertEquals(ModificationHeadImageNameActivity.class.getName(), opened(R.id.profile_head_rl));
    }

    @Test
    public void promotionCodeIsCheckedSentAndThenShowsTheRecommender() {
        String code = StubServer.addUser("13900003333", "123456");
        openProfile();
        tap(profile.findViewById(R.id.profile_promotion_code_rl));
        WritePromotionCodeActivity write = next(main);
        TextView field = (TextView) write.findViewById(R.id.write_promotion_code_ed);
        field.setText("DEMO01");
        // The user's own code is refused at once; an unknown one only after a server reply, hence
        // the await.
        tap(write.findViewById(R.id.write_promotion_code_btn));
        assertEquals("不能填写自己的推荐码", lastToast());
        field.setText("NOSUCH");
        tap(write.findViewById(R.id.write_promotion_code_btn));
        await(() -> "推荐码不存在".equals(lastToast()));
        // reset drops the user added above, so it is added again and its new code is sent; the
        // save fails on the expired session and goes through after the fresh login, with the
        // session id unchanged.
        StubServer.reset(); // the session has expired meanwhile
        code = StubServer.addUser("13900003333", "123456");
        field.setText(code);
        tap(write.findViewById(R.id.write_promotion_code_btn));
        await(() -> "密码过期，请重新登录".equals(lastToast()));
        Activity login = logInAgain(write);
        String session = RTApplication.login.getSessionId();
        back(write, login);
        await(write::isFinishing);
        assertEquals(session, RTApplication.login.getSessionId());
        // The bound code is held both by the app's login and by the server's users state.
        assertEquals(code, RTApplication.login.getUpCode());
        assertTrue(StubServer.state("users").contains("\"upCode\":\"" + code + "\""));

        // Once a recommender is bound, the same row starts the recommender screen, whose name ends
        // in the added mobile's last four digits.
        tap(profile.findViewById(R.id.profile_promotion_code_rl));
        MyRecommendPeopleActivity people = next(main);
        assertEquals("同学3333", ((TextView) people.findViewById(R.id.my_recommend_people_name_tv)).getText().toString());
    }
}
