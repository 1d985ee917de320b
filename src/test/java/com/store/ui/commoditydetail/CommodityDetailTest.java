/*
 * Tests the product detail screen, opened from the store list, against the stub server. It covers
 * the shown price, stock, pictures and description; the favourite toggle, which needs a login;
 * buying now; adding to the cart within the stock; and closing the screen while it still loads.
 * open taps a row and waits for the loading dialog to close, so every check sees loaded data.
 * Orders placed through buy now are counted by reading back the stub server's state string.
 */
package com.store.ui.commoditydetail;

import static com.store.Lists.position;
import static com.store.Lists.products;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.pelvivan.ui.pay.CXJPayActivity;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.ui.MainActivity;
import com.store.model.CommodityDetail;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import stub.server.StubServer;

/** Product detail, favourite, add to cart, buy now. */
public class CommodityDetailTest extends ServerTestCase {

    @Test
    public void detailShowsProductAndFavouriteTogglesOnceLoggedIn() {
        MainActivity main = openStore();
        ListView list = products(main);
        CommodityDetailActivity detail = open(main, list, 3);
        assertEquals("￥9.90", text(detail, R.id.commodity_detail_price_tv));
        assertEquals("库存：20", text(detail, R.id.commodity_detail_stock_tv));
        // Product 3 costs 9.90 with 20 in stock, and its picture pager holds two pages.
        assertEquals(2, ((ViewPager) detail.findViewById(R.id.commodity_detail_view_pager)).getAdapter().getCount());
        // the description: two text parts, one picture
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.commodity_detail_desc_tv_ll)).getChildCount());
        // The description is split into text parts and picture parts, each kept in its own layout.
        assertEquals(1, ((ViewGroup) detail.findViewById(R.id.commodity_detail_desc_img_ll)).getChildCount());

        // Without a login, the favourite tap starts LoginActivity instead of calling the server.
        tap(detail.findViewById(R.id.commodity_detail_collect_ll));
        Intent login = shadowOf(detail).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        logIn(MOBILE, PASSWORD);
        // After logging in, the login result is delivered by hand so that the detail screen
        // reloads for the user. The closing of its dialog shows this has happened.
        shadowOf(detail).receiveResult(login, Activity.RESULT_OK, new Intent());
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // reloaded for the user
        // The second tap now reaches the server and reports the product as saved.
        tap(detail.findViewById(R.id.commodity_detail_collect_ll));
        await(() -> "已收藏".equals(lastToast()));

        // the server keeps it: opened again, the product is a favourite, and a tap drops it
        detail = open(main, list, 3);
        // Reopened, the product is already a favourite, so the same tap removes it. This proves
        // the server kept the first call.
        tap(detail.findViewById(R.id.commodity_detail_collect_ll));
        await(() -> "已取消".equals(lastToast()));
    }

    @Test
    public void buyNowOrdersThisProductAndAddToCartRespectsStock() {
        MainActivity main = openStore();
        // Logging in first lets buy now go straight to payment.
        logIn(MOBILE, PASSWORD);
        ListView list = products(main);
        CommodityDetailActivity detail = open(main, list, 7);
        assertEquals("库存：3", text(detail, R.id.commodity_detail_stock_tv));
        // buying two of the three leaves one in stock
        for (int i = 1; i <= 2; i++) {
            tap(detail.findViewById(R.id.commodity_detail_sure_btn));
            CXJPayActivity pay = next(detail);
            // Each buy now opens CXJPayActivity with this product's CommodityDetail in its extras.
            assertEquals(7, ((CommodityDetail) pay.getIntent().getSerializableExtra("commodityDetail")).getProductId());
            int orders = i;
            // Splitting the orders state on the tradeId key gives one more piece than there are
            // orders. After the second order, for example, there are 3 pieces.
            await(() -> StubServer.state("orders").split("\"tradeId\"").length == orders + 1);
        }
        assertEquals(2, StubServer.state("orders").split("\"productId\":7,").length - 1);

        detail = open(main, list, 7);
        // Two orders for product 7 leave one in stock, and the reopened detail screen shows this.
        assertEquals("库存：1", text(detail, R.id.commodity_detail_stock_tv));
        tap(detail.findViewById(R.id.commodity_detail_cancel_btn));
        // The cancel button adds one to the cart, so both this screen's title count and the main
        // screen's badge show 1.
        assertEquals("1", text(detail, R.id.store_title_right_cart_text));
        assertEquals("1", ((TextView) main.findViewById(R.id.bottom_cart_amount_tv)).getText().toString());
        tap(detail.findViewById(R.id.commodity_detail_cancel_btn));
        // A second add would go past the stock of 1, so it is refused and the count stays the
        // same.
        assertEquals("没有库存了", lastToast());
        assertEquals("1", text(detail, R.id.store_title_right_cart_text));

        // a second product joins the cart under the same shop
        detail = open(main, list, 3);
        tap(detail.findViewById(R.id.commodity_detail_cancel_btn));
        // Product 3 becomes the second cart item, and every cart row carries seller 1.
        assertEquals("2", text(detail, R.id.store_title_right_cart_text));
        for (Cart c : RTApplication.daoSession.getCartDao().loadAll()) {
            assertEquals("1", c.getSellerId());
        }
    }

    @Test
    public void closedWhileLoadingAfterItsPicturesStoppedItCrashesNothing() throws InterruptedException {
        MainActivity main = openStore();
        ListView list = products(main);
        // This first open keeps product 3's detail, so the next open shows it before the reply
        // arrives.
        open(main, list, 3); // its detail is kept, and shown first the next time
        tapRow(list, position(list, 3));
        ActivityController<CommodityDetailActivity> closed =
                Robolectric.buildActivity(CommodityDetailActivity.class, shadowOf(main).getNextStartedActivity()).create();
        closed.destroy();
        ((Thread) ReflectionHelpers.getField(closed.get(), "thread")).join(10_000); // the pictures stop turning
        // Waiting for the dialog to close lets the late reply run on the destroyed activity. The
        // test fails only if that throws.
        await(() -> !ShadowDialog.getLatestDialog().isShowing()); // the reply came in
    }

    /**
     * Taps the product's row, takes the detail activity that was started, and waits until its
     * loading dialog is dismissed.
     */
    private static CommodityDetailActivity open(MainActivity main, ListView list, int productId) {
        tapRow(list, position(list, productId));
        CommodityDetailActivity detail = next(main);
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return detail;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
