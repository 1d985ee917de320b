/*
 * Checks the balance screen, withdrawal and the two record lists against the stub server, after
 * creating income with raw service calls. refereeBuys registers a second user, binds it to the
 * seed account's code and completes twelve orders, so openBalance can wait for a 9.00 total before
 * a test goes on. call sends a JSON query straight to the server, outside the app, and the record
 * test also uses it to make withdrawals. The record test calls the fragments' refresh listeners
 * directly and checks pages of ten rows, a network failure, the end of data and a relogin after a
 * timeout.
 */
package com.cytalor.ui;

import static com.pelvivan.ui.ShoppingCartTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.cytalor.ui.checkrecord.CheckRecordActivity;
import com.cytalor.ui.withdrawcash.WithDrawCashActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Scanner;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** Income, withdrawal and the two record tabs, from the profile's balance row. */
public class BalanceTest extends ServerTestCase {

    /**
     * The referee's mobile; the income list shows it as 139****4444.
     */
    private static final String REFERRED = "13900004444";

    /** The seed account's referee buys 12 times; each confirmed order credits 0.75 (5% of 15.00). */
    @Before
    public void refereeBuys() throws Exception {
        StubServer.addUser(REFERRED, PASSWORD);
        // 001001 logs the referee in and returns its session id; 001005 binds that session to the
        // seed account's code.
        String sid = call("{serviceId:\"001001\",mobile:\"" + REFERRED + "\",password:\"" + PASSWORD + "\"}").getString("sessionId");
        call("{serviceId:\"001005\",sessionId:\"" + sid + "\",upCode:\"DEMO01\"}");
        // Each round creates a trade for ten units of product 5 from seller 1, sets its status in
        // the stub, then sends 004006 with type 0 for that trade.
        for (int i = 0; i < 12; i++) {
            String tradeId = call("{serviceId:\"004003\",sessionId:\"" + sid
                    + "\",sellerId:\"1\",rows:[{\"productId\":5,\"amount\":10}]}").getString("tradeId");
            StubServer.setOrderStatus(tradeId, "15");
            call("{serviceId:\"004006\",sessionId:\"" + sid + "\",tradeId:\"" + tradeId + "\",type:\"0\"}");
        }
    }

    private static JSONObject call(String query) throws Exception {
        // The JSON is URL-encoded and put after "?" with no parameter name; the server base comes
        // from the cxj.server system property.
        URL url = new URL(System.getProperty("cxj.server") + "/cxjServer/action/mobile/service?"
                + URLEncoder.encode(query, "UTF-8"));
        try (InputStream in = url.openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // body as one token; try-with-resources closes the stream.
            return new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
        }
    }

    private BalanceActivity openBalance() {
        logIn(MOBILE, PASSWORD);
        MainActivity main = openStore();
        View profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_balance_rl));
        BalanceActivity balance = next(main);
        // Twelve credits of 0.75 from refereeBuys make the 9.00 awaited here.
        await(() -> "9.00".equals(text(balance, R.id.balance_total_amt_tv)));
        return balance;
    }

    private static String text(Object screen, int id) {
        // Accepts a View or a FragmentActivity so the same helper reads rows and screens; any
        // other object fails the cast.
        View v = screen instanceof View ? ((View) screen).findViewById(id) : ((FragmentActivity) screen).findViewById(id);
        return ((TextView) v).getText().toString();
    }

    @Test
    public void showsIncomeAndWithdrawsNoMoreThanTheBalance() {
        BalanceActivity balance = openBalance();
        // One referred user; the income list holds five rows, and the first shows the masked
        // mobile (first three and last four of eleven digits) with a 0.75 credit.
        assertEquals("1", text(balance, R.id.balance_user_num_tv));
        LinearLayout rows = (LinearLayout) balance.findViewById(R.id.balance_content_ll);
        assertEquals(5, rows.getChildCount());
        assertEquals("139****4444", text(rows.getChildAt(0), R.id.balance_content_phone_num));
        assertEquals("0.75", text(rows.getChildAt(0), R.id.balance_content_money));

        tap(balance.findViewById(R.id.balance_with_draw_cash));
        WithDrawCashActivity cash = next(balance);
        await(() -> "9.00元".equals(text(cash, R.id.with_draw_cash_balance_tv)));
        // An empty form is refused at once; 20 is above the 9.00 balance and is refused after the
        // confirm dialog, while 5 goes through and is stored with two decimals as 5.00.
        tap(cash.findViewById(R.id.cash_pay_sure_btn));
        assertEquals("请完善信息", lastToast());
        ((TextView) cash.findViewById(R.id.cash_pay_account)).setText("alipay@example.com");
        ((TextView) cash.findViewById(R.id.cash_pay_name)).setText("张三");
        ((TextView) cash.findViewById(R.id.cash_ed)).setText("20");
        tap(cash.findViewById(R.id.cash_pay_sure_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cash_dialog_sure_btn));
        await(() -> "余额不足".equals(lastToast()));
        ((TextView) cash.findViewById(R.id.cash_ed)).setText("5");
        tap(cash.findViewById(R.id.cash_pay_sure_btn));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cash_dialog_sure_btn));
        await(cash::isFinishing);
        assertEquals("提现成功", lastToast());
        assertTrue(StubServer.state("withdrawals").contains("\"amt\":\"5.00\""));
    }

    @Test
    public void recordTabsListRebatesPageByPageAndRefreshWithdrawals() throws Exception {
        BalanceActivity balance = openBalance();
        tap(balance.findViewById(R.id.balance_check_record));
        CheckRecordActivity records = next(balance);

        Fragment rebates = records.getSupportFragmentManager().findFragmentByTag("one");
        // The rebate fragment (tag "one") is its own pull-up listener, so onRefresh is called on
        // it directly rather than through a gesture.
        PullToRefreshListView rebateList = (PullToRefreshListView) rebates.getView().findViewById(R.id.rebate_record_list_view);
        PullToRefreshBase.OnRefreshListener<ListView> rebateEnd = (PullToRefreshBase.OnRefreshListener<ListView>) rebates;
        // The first page holds ten of the twelve credits; child 1 is read because rows() also
        // counts a header view out of the list.
        await(() -> rows(rebateList) == 10);
        assertEquals("139****4444", text(rebateList.getRefreshableView().getChildAt(1), R.id.rebate_record_phone_num));
        offline(() -> { // pulled up with the network down, then again
            rebateEnd.onRefresh(rebateList);
            await(() -> "网络异常,请检测网络".equals(lastToast()));
        });
        // With the network back, one pull loads the last two rows; one more pull finds none and
        // only toasts.
        rebateEnd.onRefresh(rebateList);
        await(() -> rows(rebateList) == 12);
        rebateEnd.onRefresh(rebateList);
        await(() -> "没有更多数据了".equals(lastToast()));
        assertEquals(12, rows(rebateList));
        // After timeOut the pull asks for a login; once back, the list holds only the first ten
        // rows instead of twelve.
        timeOut(); // a login on a timed-out pull brings the first page in place of the list
        rebateEnd.onRefresh(rebateList);
        back(records, logInAgain(records));
        await(() -> rows(rebateList) != 12);
        assertEquals(10, rows(rebateList));

        tap(records.findViewById(R.id.check_record_with_draw));
        Fragment cash = records.getSupportFragmentManager().findFragmentByTag("two");
        await(() -> "暂无提现记录".equals(text(cash.getView(), R.id.with_draw_cash_empty_tv)));
        assertTrue(rebates.isHidden());
        // Eleven withdrawals go through the service: ten of 0.5 and one of 3, 8.00 in all, within
        // the 9.00 balance.
        for (int i = 0; i < 11; i++) {
            call("{serviceId:\"005002\",sessionId:\"" + RTApplication.login.getSessionId()
                    + "\",amt:\"" + (i < 10 ? "0.5" : "3") + "\",accountNo:\"6222\",accountName:\"张三\"}");
        }
        ((SwipeRefreshLayout.OnRefreshListener) cash).onRefresh();
        // After the pull-down refresh above, the first page shows ten rows, and the 3.00
        // withdrawal, made last, comes first and is pending review.
        PullToRefreshListView cashList = (PullToRefreshListView) cash.getView().findViewById(R.id.with_draw_cash_record_list_view);
        PullToRefreshBase.OnRefreshListener<ListView> cashEnd = (PullToRefreshBase.OnRefreshListener<ListView>) cash;
        await(() -> rows(cashList) == 10);
        View row = cashList.getRefreshableView().getChildAt(1);
        assertEquals("3.00", text(row, R.id.with_draw_cash_record_money));
        assertEquals("审核中", text(row, R.id.with_draw_cash_record_flag));
        // Same offline, next-page and timeout checks as for rebates: eleven rows after the second
        // page, ten after the relogin.
        offline(() -> {
            cashEnd.onRefresh(cashList);
            await(() -> "网络异常,请检测网络".equals(lastToast()));
        });
        cashEnd.onRefresh(cashList);
        await(() -> rows(cashList) == 11);
        timeOut();
        cashEnd.onRefresh(cashList);
        back(records, logInAgain(records));
        await(() -> rows(cashList) != 11);
        assertEquals(10, rows(cashList));
    }

    /**
     * Counts data rows only, by taking header and footer views off the list's count.
     */
    private static int rows(PullToRefreshListView list) {
        ListView lv = list.getRefreshableView();
        return lv.getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
