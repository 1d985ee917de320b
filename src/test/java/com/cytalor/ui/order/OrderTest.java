/*
 * Exercises the order list and order detail against StubServer, creating orders through the cart
 * checkout helpers and moving them into states with StubServer.setOrderStatus. The first test pays
 * one order offline, cancels two, confirms receipt of a delivered one and likes it; the second
 * covers the empty list, loading more at the end, network failure, a timed-out pull, and rows
 * rebound while scrolling. Rows are looked up by trade id through the adapter rather than by
 * position, because the list's header and footer rows shift positions. Each test logs in and
 * places its own orders before opening the list.
 */
package com.cytalor.ui.order;

import static com.cytalor.ui.addr.AddressTest.pickNewAddress;
import static com.pelvivan.ui.ShoppingCartTest.addFromStore;
import static com.pelvivan.ui.ShoppingCartTest.back;
import static com.pelvivan.ui.ShoppingCartTest.cartRow;
import static com.pelvivan.ui.ShoppingCartTest.cartTab;
import static com.pelvivan.ui.ShoppingCartTest.checkout;
import static com.pelvivan.ui.ShoppingCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import com.cytalor.model.Order;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** My orders, opened from the profile tab, and one order's detail. */
public class OrderTest extends ServerTestCase {

    @Test
    public void ordersArePaidCancelledConfirmedAndLikedFromTheListAndTheDetail() {
        MainActivity main = openStore();
        logIn(MOBILE, PASSWORD);
        // Three orders in this order; each order call closes its pay screen unpaid.
        String paid = order(main, "自热米饭"), dropped = order(main, "自热米饭"), sent = order(main, "苹果汁 300ml");
        StubServer.setOrderStatus(sent, "20"); // the shop has delivered it
        OrderActivity orders = openOrders(main);
        ListView list = list(orders);
        // Three orders plus the header and footer rows make 5 adapter items.
        await(() -> list.getAdapter().getCount() == 5); // between the list's header and footer
        assertEquals("已发货", text(row(list, sent), R.id.order_item_flag));

        tap(row(list, paid).findViewById(R.id.order_pay_btn)); // 去支付, on delivery
        CXJPayActivity pay = next(orders);
        assertEquals("订单号：" + paid, text(pay, R.id.cxj_pay_order_no));
        // 15.80 is the single 自热米饭 line, matching "￥：15.80 x 1" in the detail below.
        assertEquals("15.80元", text(pay, R.id.cxj_pay_order_amt));
        pickNewAddress(pay);
        tap(pay.findViewById(R.id.cxj_pay_offline_rl));
        tap(pay.findViewById(R.id.cxj_pay_btn));
        // Offline payment finishes the order list as well as the pay screen, so the list is
        // reopened from the pay activity with next(pay).
        await(orders::isFinishing);
        assertEquals("线下支付", lastToast());
        orders = next(pay);
        ListView again = list(orders);
        await(() -> again.getAdapter().getCount() == 5); // no new order
        // The paid order keeps its row with the offline-submitted flag.
        assertEquals("订单已提交(offline)", text(row(again, paid), R.id.order_item_flag));

        tap(row(again, dropped).findViewById(R.id.order_cancel_order_btn));
        assertEquals("确定要取消订单吗？", dialogText());
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_order_dialog_sure_btn));
        await(() -> text(row(again, dropped), R.id.order_item_flag).equals("已取消"));

        // Cancelling from the detail: the pay button is hidden for an offline-submitted order, and
        // the confirm dialog is answered after back has returned to the list.
        OrderDetailActivity detail = detail(orders, again, paid);
        assertEquals("￥：15.80 x 1", text(detail, R.id.order_detail_commodity_amount));
        assertEquals(View.GONE, detail.findViewById(R.id.order_detail_order_pay_btn).getVisibility());
        tap(detail.findViewById(R.id.order_detail_cancel_order_btn));
        back(orders, detail);
        assertEquals("确定要取消订单吗？", dialogText()); // nothing was paid: no refund notice
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.cancel_order_dialog_sure_btn));
        await(() -> text(row(again, paid), R.id.order_item_flag).equals("已取消"));

        // Status 20 reads 已发货 in the detail; confirming receipt likewise goes through back and the
        // list's sure dialog.
        detail = detail(orders, again, sent);
        assertEquals("状态：已发货", text(detail, R.id.order_detail_order_state));
        tap(detail.findViewById(R.id.order_detail_sure_order_btn));
        back(orders, detail);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.sure_receivce_dialog_sure_btn));
        await(() -> text(row(again, sent), R.id.order_item_flag).equals("已收货"));
        // Liking hides the row's like button, and StubServer's stored orders then mark the 5.50
        // apple juice line with like 1.
        tap(row(again, sent).findViewById(R.id.order_zan_order_btn));
        await(() -> row(again, sent).findViewById(R.id.order_zan_order_btn).getVisibility() == View.GONE);
        assertEquals("已点赞", lastToast());
        assertTrue(StubServer.state("orders").contains("\"singlePrice\":5.50,\"amount\":1,\"like\":\"1\""));

        // received with 苹果汁 liked now and 苏打饼干 not: the detail offers the like too
        addFromStore(main, "苹果汁 300ml", 1);
        // Ticks the juice row so the next checkout orders it together with 苏打饼干.
        tap(cartRow(cartTab(main), "苹果汁 300ml").findViewById(R.id.cart_item_cb));
        String both = order(main, "苏打饼干");
        StubServer.setOrderStatus(both, "30");
        OrderActivity more = openOrders(main);
        ListView rows = list(more);
        // Four orders now, plus the header and footer.
        await(() -> rows.getAdapter().getCount() == 6);
        detail = detail(more, rows, both);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_detail_zan_tv).getVisibility());
    }

    @Test
    public void moreOrdersLoadAtTheEndAndEachRowShowsItsOwnState() {
        MainActivity main = openStore();
        logIn(MOBILE, PASSWORD);
        OrderActivity none = openOrders(main);
        // With no orders the empty text is shown instead of rows.
        await(() -> none.findViewById(R.id.order_empty_tv).getVisibility() == View.VISIBLE);
        assertEquals("暂无订单", text(none, R.id.order_empty_tv));

        String refunded = null, newest = null;
        // After eleven passes newest is the 11th order and refunded the 10th, since each pass
        // first saves the previous newest.
        for (int i = 0; i < 11; i++) {
            refunded = newest;
            newest = order(main, "苹果汁 300ml");
        }
        StubServer.setOrderStatus(newest, "30");
        StubServer.setOrderStatus(refunded, "90");
        OrderActivity orders = openOrders(main);
        ListView list = list(orders);
        PullToRefreshListView end = (PullToRefreshListView) orders.findViewById(R.id.order_list_view);
        // 12 items are 10 orders on the first page plus header and footer; the 11th order is not
        // loaded yet.
        await(() -> list.getAdapter().getCount() == 12);
        assertEquals(View.VISIBLE, row(list, newest).findViewById(R.id.order_zan_order_btn).getVisibility());
        assertEquals("退款成功", text(row(list, refunded), R.id.order_item_flag));
        // With the network down the pull only toasts the error; the next pull then appends the
        // last order.
        offline(() -> { // pulled up at the end with the network down
            orders.onRefresh(end);
            await(() -> "网络异常,请检测网络".equals(lastToast()));
        });
        orders.onRefresh(end); // and again
        // The remaining order is appended: 12 becomes 13.
        await(() -> list.getAdapter().getCount() == 13);

        // rows that leave the top are bound again below: only the received order offers a like
        list.setSelection(0);
        pause();
        // Forty steps of 60 pixels scroll through the list; every visible row flagged 待付款 must
        // keep its like button hidden, even when it reuses a view that showed the received order.
        for (int step = 0; step < 40; step++) {
            list.scrollListBy(60);
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                // Header and footer rows have no flag view, hence the null check.
                if (row.findViewById(R.id.order_item_flag) != null && text(row, R.id.order_item_flag).equals("待付款")) {
                    assertEquals(View.GONE, row.findViewById(R.id.order_zan_order_btn).getVisibility());
                }
            }
        }
        // The scroll has reached the end: the last visible position is the list's last.
        assertEquals(list.getCount() - 1, list.getLastVisiblePosition());

        // after a login on a timed-out pull, and after a like in the detail, the first page replaces the list
        timeOut();
        // The timed-out pull leads to a login screen; logging in and going back reloads only the
        // first page, dropping the appended row, 13 back to 12.
        orders.onRefresh(end);
        back(orders, logInAgain(orders));
        await(() -> list.getAdapter().getCount() != 13);
        assertEquals(12, list.getAdapter().getCount());
        orders.onRefresh(end);
        await(() -> list.getAdapter().getCount() == 13);
        OrderDetailActivity detail = detail(orders, list, newest);
        // Liking in the detail finishes it; returning to the list again reloads page one, leaving
        // 12 items.
        tap(detail.findViewById(R.id.order_detail_zan_tv));
        await(detail::isFinishing);
        back(orders, detail);
        await(() -> list.getAdapter().getCount() != 13);
        assertEquals(12, list.getAdapter().getCount());
    }

    /** Orders one product through the cart; returns its trade id. */
    private static String order(MainActivity main, String product) {
        // checkout opens the pay screen for the product; finishing it unpaid leaves an unpaid
        // order, and substring(4) drops the four-character 订单号： prefix to leave the trade id.
        CXJPayActivity pay = checkout(main, product);
        pay.finish();
        return text(pay, R.id.cxj_pay_order_no).substring(4);
    }

    private static OrderActivity openOrders(MainActivity main) {
        // Opens the profile tab, then its orders row; next(main) is typed here as the
        // OrderActivity.
        tap(main.findViewById(R.id.home_profile_ll));
        tap(main.findViewById(R.id.profile_order_rl));
        return next(main);
    }

    private static ListView list(OrderActivity orders) {
        // The ListView inside the pull-to-refresh wrapper; its adapter count includes the header
        // and footer rows.
        return ((PullToRefreshListView) orders.findViewById(R.id.order_list_view)).getRefreshableView();
    }

    /** Scrolls the list to the order's row. */
    private static View row(ListView list, String tradeId) {
        // Walks adapter items, skipping non-Order ones such as the header and footer, selects the
        // match and pauses so it is laid out; the child index is the position minus the first
        // visible position, and an unknown trade id fails the test.
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            if (o instanceof Order && ((Order) o).getTradeId().equals(tradeId)) {
                list.setSelection(i);
                pause();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("no row for " + tradeId);
    }

    private static OrderDetailActivity detail(OrderActivity orders, ListView list, String tradeId) {
        // getPositionForView maps the found row back to the adapter position tapRow needs.
        tapRow(list, list.getPositionForView(row(list, tradeId)));
        return next(orders);
    }

    private static String dialogText() {
        // Reads the message view of the newest dialog through its decor view.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.cancel_order_dialog_content_tv);
    }
}
