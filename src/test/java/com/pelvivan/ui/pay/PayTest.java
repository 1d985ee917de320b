/*
 * Tests the pay screen and the result screen, reusing the cart steps and the address picker from
 * the other tests. Paying with the WX channel makes the pay screen start WXPayEntryActivity with a
 * charge. payStandIn builds that screen from the intent and hands its result back, and the pay
 * screen then opens the result screen. The delivery time is chosen on wheels in a dialog, and the
 * order sent is checked through the stub server's orders state.
 */
package com.pelvivan.ui.pay;

import static com.cytalor.ui.addr.AddressTest.pickNewAddress;
import static com.pelvivan.ui.ShoppingCartTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cytalor.ui.order.OrderActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.mirivia.cxj.wxapi.WXPayEntryActivity;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;
import com.talranor.date.util.WheelView;

import java.util.Calendar;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The pay screen and the pay result. */
public class PayTest extends ServerTestCase {

    @Test
    public void cartOrderPaidByWxIsAnsweredUnpaidAndTheResultOpensTheOrders() {
        MainActivity main = openStore();
        logIn(MOBILE, PASSWORD);
        CXJPayActivity pay = checkout(main, "自热米饭");
        // One unit at 15.80.
        assertEquals("15.80元", text(pay, R.id.cxj_pay_order_amt));
        tap(pay.findViewById(R.id.cxj_pay_btn));
        // Paying without an address is refused.
        assertEquals("送货地址为空", lastToast());
        pickNewAddress(pay);
        // The address text is the name and phone, a line break, then school, dorm, floor and room.
        assertEquals("张三    13812345678\n北方示范大学桃园1号楼1楼101", text(pay, R.id.cxj_pay_addr_ed));
        Dialog time = openTime(pay);
        wheel(time, R.id.dp_test).setCurrentItem(1); // this day next year
        tap(time.findViewById(R.id.tv_ok));
        ((TextView) pay.findViewById(R.id.cxj_pay_message_ed)).setText("放\"门口\",谢谢");
        // Chooses the WX channel before paying.
        tap(pay.findViewById(R.id.cxj_pay_wx_rl));
        tap(pay.findViewById(R.id.cxj_pay_btn));

        CXJPayResultActivity result = payStandIn(pay);
        // The charge says unpaid, so the result screen reports failure, along with the amount.
        assertEquals("订单支付失败", text(result, R.id.cxj_pay_result_tv));
        assertEquals("¥15.80", text(result, R.id.cxj_pay_result_amt_tv));
        Calendar c = Calendar.getInstance();
        String order = StubServer.state("orders");
        assertTrue(order.contains("\"status\":\"0\"")); // unpaid
        // In roomNo, the line break of the address text is gone.
        assertTrue(order.contains("\"tradeType\":\"wx\",\"sellerId\":\"1\",\"roomNo\":\"张三    13812345678北方示范大学桃园1号楼1楼101\""));
        // sendTime begins with next year's date, month and day zero-padded; a date of 5 March
        // gives the digits 0305 after the year.
        assertTrue(order.contains(String.format("\"sendTime\":\"%d%02d%02d", c.get(Calendar.YEAR) + 1, c.get(Calendar.MONTH) + 1, c.get(Calendar.DATE))));
        // The quotes typed in the message arrive escaped in the JSON.
        assertTrue(order.contains("\"eaveMsg\":\"放\\\"门口\\\",谢谢\""));
        tap(result.findViewById(R.id.cxj_pay_result_check_order_btn));
        assertTrue(next(result) instanceof OrderActivity);
        // Checking the order finishes both the pay screen and the result screen.
        assertTrue(pay.isFinishing() && result.isFinishing());
    }

    @Test
    public void buyNowLoggedOutGoesOnAfterLoginRefusesPastTimesAndARetryKeepsTheChannel() throws InterruptedException {
        Locale.setDefault(Locale.GERMANY); // a comma as the decimal point
        MainActivity main = openStore();
        addFromStore(main, "苹果汁 300ml", 1);
        tap(cartRow(cartTab(main), "苹果汁 300ml").findViewById(R.id.cart_item_cb));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.category_list_view)).getRefreshableView();
        // The row's list position comes from its view, found once storeRow has scrolled to it.
        tapRow(list, list.getPositionForView(storeRow(main, "自热米饭")));
        Activity detail = next(main);
        await(() -> text(detail, R.id.commodity_detail_name_tv).equals("自热米饭"));
        // Buying now on the detail screen opens the pay screen directly.
        tap(detail.findViewById(R.id.commodity_detail_sure_btn));
        CXJPayActivity pay = next(detail);
        // Logged out, the pay screen's request gets a session-timeout toast, and the pay screen
        // starts the login screen.
        await(() -> "会话超时，请重新登录".equals(lastToast()));
        Intent login = shadowOf(pay).getNextStartedActivity();
        logIn(MOBILE, PASSWORD);
        // The login is made on a separate screen; handing RESULT_OK back makes the pay screen
        // create the order.
        shadowOf(pay).receiveResult(login, Activity.RESULT_OK, null);
        await(() -> text(pay, R.id.cxj_pay_order_no).length() > 4);
        String order = StubServer.state("orders");
        // The order's only row is product 14; product 4 is absent.
        assertTrue(order.contains("\"rows\":[{\"productId\":14,") && !order.contains("\"productId\":4,"));
        // the checked cart row is no part of this order and stays
        assertEquals(1, RTApplication.daoSession.getCartDao().loadAll().size());

        pickNewAddress(pay);
        Calendar past = Calendar.getInstance();
        // At 00:00 a minute back would fall on the previous day, so the test waits out that
        // minute.
        while (past.get(Calendar.HOUR_OF_DAY) == 0 && past.get(Calendar.MINUTE) == 0) {
            Thread.sleep(1000); // the previous minute is yesterday's until the minute turns
            past = Calendar.getInstance();
        }
        // The time to pick is today, one minute ago.
        past.add(Calendar.MINUTE, -1);
        Dialog time = openTime(pay);
        // The hour wheel is the time picker's first child and the minute wheel its second.
        wheel(time, R.id.tp_test).setCurrentItem(past.get(Calendar.HOUR_OF_DAY));
        ((WheelView) ((ViewGroup) time.findViewById(R.id.tp_test)).getChildAt(1)).setCurrentItem(past.get(Calendar.MINUTE));
        tap(time.findViewById(R.id.tv_ok));
        assertEquals("不能选择过去的时间\n        请重新选择", lastToast());
        wheel(time, R.id.dp_test).setCurrentItem(1); // the same day of the month, next year
        tap(time.findViewById(R.id.tv_ok));
        // With the year moved on, the same hour and minute are accepted, and the label shows year,
        // month, day, hour and zero-padded minute.
        assertEquals(String.format("%d年%d月%d日%d点%02d分", past.get(Calendar.YEAR) + 1, past.get(Calendar.MONTH) + 1,
                past.get(Calendar.DATE), past.get(Calendar.HOUR_OF_DAY), past.get(Calendar.MINUTE)),
                text(pay, R.id.cxj_pay_distribution_time_tv));

        tap(pay.findViewById(R.id.cxj_pay_wx_rl));
        tap(pay.findViewById(R.id.cxj_pay_btn));
        CXJPayResultActivity first = payStandIn(pay);
        // A second pay from the same screen starts WXPayEntryActivity again, and the order keeps
        // the WX channel.
        tap(pay.findViewById(R.id.cxj_pay_btn)); // back on the pay screen, once more
        CXJPayResultActivity second = payStandIn(pay);
        assertTrue(StubServer.state("orders").contains("\"tradeType\":\"wx\""));
        tap(second.findViewById(R.id.cxj_pay_result_back_home_btn));
        assertTrue(pay.isFinishing() && first.isFinishing() && second.isFinishing());
        // The main screen is resumed by hand and should show the fragment tagged one.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(main); // back to the front
        pause();
        assertTrue(main.getSupportFragmentManager().findFragmentByTag("one").isVisible());
    }

    /**
     * Taps the delivery time row and returns the dialog it shows.
     */
    private static Dialog openTime(CXJPayActivity pay) {
        tap(pay.findViewById(R.id.cxj_pay_distribution_time));
        return ShadowDialog.getLatestDialog();
    }

    /** The first wheel of a picker: the year, or the hour. */
    private static WheelView wheel(Dialog time, int picker) {
        // The first child of the picker's view group.
        return (WheelView) ((ViewGroup) time.findViewById(picker)).getChildAt(0);
    }

    /** The payment stand-in that the pay screen started answers; the result screen opens. */
    private static CXJPayResultActivity payStandIn(CXJPayActivity pay) {
        // Waits for the pay screen to start WXPayEntryActivity, checks the class and that the
        // charge extra is unpaid, builds it with that intent and hands its result back; next then
        // opens the result screen the pay screen started.
        await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        Intent intent = shadowOf(pay).getNextStartedActivity();
        assertEquals(WXPayEntryActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(intent.getStringExtra("com.pingplusplus.android.PaymentActivity.CHARGE").contains("\"paid\":false"));
        back(pay, Robolectric.buildActivity(WXPayEntryActivity.class, intent).setup().get());
        return next(pay);
    }
}
