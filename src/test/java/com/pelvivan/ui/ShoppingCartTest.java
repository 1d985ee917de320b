/*
 * Tests the cart tab, filled through the store list's add buttons, and holds public static steps
 * used by the pay, order and address tests. Products are found by name, and storeRow scrolls a
 * store row into view first so that its child view exists. Totals, the buy label and the stock
 * limit are read from views. Orders and the cart table are checked through the stub server's state
 * and the app's DAO session. Buying needs a login: a logged-out buy opens the login screen, and a
 * buy after login opens the pay screen.
 */
package com.pelvivan.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.rt.RTApplication;
import com.rt.ui.AccessActivity;
import com.rt.ui.MainActivity;
import com.store.model.Commodity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The cart tab, filled from the store list's + button. */
public class ShoppingCartTest extends ServerTestCase {

    @Test
    public void checkedRowsAreTotalledAndBoughtAfterLogin() {
        MainActivity main = openStore();
        addFromStore(main, "自热米饭", 2);
        View cart = cartTab(main);
        // With nothing checked, the buy button shows the shop's minimum order instead of offering
        // to buy.
        assertEquals("10元起送", text(cart, R.id.cart_total_buy_btn));
        tap(cart.findViewById(R.id.cart_total_buy_btn));
        assertEquals("还未选择商品", lastToast());
        View row = cartRow(cart, "自热米饭");
        // A third unit, then checking the row, gives 3 × 15.80 = 47.40, and the button turns to
        // buying.
        tap(row.findViewById(R.id.cart_item_commodity_add_btn));
        tap(row.findViewById(R.id.cart_item_cb));
        assertEquals("￥47.40", text(cart, R.id.cart_total_price_tv));
        assertEquals("购买", text(cart, R.id.cart_total_buy_btn));

        tap(cart.findViewById(R.id.cart_total_buy_btn));
        // Logged out, buying opens the login screen; logIn signs in on a separate screen, so the
        // same cart can buy afterwards.
        assertTrue(next(main) instanceof LoginActivity);
        logIn(MOBILE, PASSWORD);
        tap(cart.findViewById(R.id.cart_total_buy_btn));
        CXJPayActivity pay = next(main);
        // The amount travels as a float extra, so it is compared with a tolerance.
        assertEquals(47.4f, pay.getIntent().getFloatExtra("amt", 0), 0.001f);
        // the order is made of the checked rows, which then leave the cart
        await(() -> ((ListView) cart.findViewById(R.id.shopping_cart_list_view)).getCount() == 0);
        // The order row carries the single price and the amount 3.
        assertTrue(StubServer.state("orders").contains("\"singlePrice\":15.80,\"amount\":3"));
    }

    @Test
    public void amountsStayWithinStockAndRowsAreCheckedAllOrDeleted() {
        MainActivity main = openStore();
        addFromStore(main, "烧烤味薯片", 3); // all its stock
        addFromStore(main, "苹果汁 300ml", 1);
        View cart = cartTab(main);
        // At its full stock a further add is refused with a toast.
        tap(cartRow(cart, "烧烤味薯片").findViewById(R.id.cart_item_commodity_add_btn));
        assertEquals("没有库存了", lastToast());
        tap(cartRow(cart, "苹果汁 300ml").findViewById(R.id.cart_item_commodity_minus_btn)); // stays at 1

        // The title's left text toggles all rows: checked they total 25.00, and a second tap
        // unchecks them all to 0.00.
        tap(cart.findViewById(R.id.store_title_left_text_01)); // 全选
        assertEquals("￥25.00", text(cart, R.id.cart_total_price_tv));
        tap(cart.findViewById(R.id.store_title_left_text_01)); // 反选
        assertEquals("￥0.00", text(cart, R.id.cart_total_price_tv));
        tap(cartRow(cart, "苹果汁 300ml").findViewById(R.id.cart_item_cb));
        // Deleting the checked juice row first asks for confirmation in a dialog.
        tap(cart.findViewById(R.id.store_title_right_text)); // 删除
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.delete_dialog_sure_btn));
        assertEquals(1, ((ListView) cart.findViewById(R.id.shopping_cart_list_view)).getCount());
        // The chips row stays in the cart table with its amount of 3.
        assertEquals(3, RTApplication.daoSession.getCartDao().loadAll().get(0).getAmount().intValue());
    }

    @Test
    public void cartOpensWhenTheShopsMinimumWasNeverLoaded() {
        // the floor chosen earlier has lost its shop: 003002 answers an error and caches no minimum
        RTApplication app = (RTApplication) RuntimeEnvironment.getApplication();
        app.cache.put("sellerId", "1");
        app.cache.put("floorNo", "10013");
        // Unlike openStore, only the seller and floor are cached before the start screen leads on
        // to the main screen.
        MainActivity main = next(Robolectric.buildActivity(AccessActivity.class).setup().get());
        // Idles the main looper for a second so the failed shop request is handled before the tab
        // opens.
        pause();
        View cart = cartTab(main);
        assertEquals(View.VISIBLE, cart.findViewById(R.id.cart_empty_rl).getVisibility());
        // With no minimum cached, the label shows a minimum of 0.
        assertEquals("0元起送", text(cart, R.id.cart_total_buy_btn));
    }

    // steps shared with the pay, order and address tests

    public static void addFromStore(MainActivity main, String name, int times) {
        // Finds the row once and taps its add button times times; zero or a negative count taps
        // nothing.
        View row = storeRow(main, name);
        while (times-- > 0) {
            tap(row.findViewById(R.id.category_item_commodity_add_btn));
        }
    }

    /** Shows the store tab and scrolls its list to the named product. */
    public static View storeRow(MainActivity main, String name) {
        tap(main.findViewById(R.id.home_store_ll));
        ListView list = ((PullToRefreshListView) main.findViewById(R.id.category_list_view)).getRefreshableView();
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            // Items that are not a Commodity are skipped.
            if (o instanceof Commodity && ((Commodity) o).getProductName().equals(name)) {
                // setSelection scrolls the row into view; after the pause, only visible rows have
                // child views, indexed by position minus the first visible position.
                list.setSelection(i);
                pause();
                return list.getChildAt(i - list.getFirstVisiblePosition());
            }
        }
        throw new AssertionError("not in the store: " + name);
    }

    public static View cartTab(MainActivity main) {
        tap(main.findViewById(R.id.home_cart_ll));
        // The cart is the fragment tagged "two".
        return main.getSupportFragmentManager().findFragmentByTag("two").getView();
    }

    public static View cartRow(View cart, String name) {
        ListView list = (ListView) cart.findViewById(R.id.shopping_cart_list_view);
        // Only rows that have a child view are searched, so the wanted row must be on screen.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (text(list.getChildAt(i), R.id.cart_item_commodity_name).equals(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("not in the cart: " + name);
    }

    /** Logged in: buys one of the product from the cart; the pay screen has created the order. */
    public static CXJPayActivity checkout(MainActivity main, String name) {
        addFromStore(main, name, 1);
        View cart = cartTab(main);
        tap(cartRow(cart, name).findViewById(R.id.cart_item_cb));
        tap(cart.findViewById(R.id.cart_total_buy_btn));
        CXJPayActivity pay = next(main);
        // Waits until the order number text is longer than four characters, which this helper
        // takes as the order having been created.
        await(() -> text(pay.getWindow().getDecorView(), R.id.cxj_pay_order_no).length() > 4);
        return pay;
    }

    public static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** Hands the callee's result back to the screen that started it for a result. */
    public static void back(Activity caller, Activity callee) {
        // Uses the callee's own intent as the request, passes its result code and data back, then
        // pauses so the caller can handle them.
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        pause();
    }
}
