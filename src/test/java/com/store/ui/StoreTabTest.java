/*
 * Exercises MainActivity's store tab against the test server. It covers the headers, sorting and
 * paging, a closed shop, the cart plus and minus buttons with their badge and database rows,
 * likes, and the fragment's lifecycle around pending replies and the banner thread. Each test
 * opens the store through the inherited helpers, finds the CategoryFragment by its tag "one", and
 * reads results from the visible list, the cart DAO and the latest toast or dialog. The private
 * helpers at the end turn list and database state into plain values that the assertions compare.
 */
package com.store.ui;

import static com.store.Lists.ids;
import static com.store.Lists.products;
import static com.store.Lists.position;
import static com.store.Lists.row;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.jpush.cxj.receiver.MyReceiver;
import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.ui.AccessActivity;
import com.rt.ui.MainActivity;
import com.store.model.Commodity;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The store tab, its cart buttons and likes. */
public class StoreTabTest extends ServerTestCase {

    @Test
    public void storeShowsShopBannersAndSortedPagedProducts() {
        MainActivity main = openStore();
        PullToRefreshListView ptr = (PullToRefreshListView) main.findViewById(R.id.category_list_view);
        ListView list = ptr.getRefreshableView();
        CategoryFragment store = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("one");
        // The left title is set at once. The middle status text arrives with the shop's reply, so
        // it must be awaited.
        assertEquals("桃园1号楼", text(main, R.id.store_title_left_text));
        await(() -> text(main, R.id.store_title_middle_text_store).equals("全校配送"));
        assertEquals(2, ((ViewPager) main.findViewById(R.id.store_header_view_pager)).getAdapter().getCount());
        // The first load is ordered by price descending, and these ten ids make up one page.
        assertEquals(asList(14, 11, 12, 9, 3, 8, 6, 7, 4, 13), ids(list));

        // the status opens the shop's notice with its minimum order amount
        tap(main.findViewById(R.id.store_title_middle_text_store));
        await(() -> ShadowDialog.getLatestDialog().findViewById(R.id.notice_delivery_price) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        assertEquals("起送价格：10元", ((TextView) notice.findViewById(R.id.notice_delivery_price)).getText().toString());
        notice.dismiss();

        // price ascending; sales ascending, then descending (price descending is the first load)
        tap(main.findViewById(R.id.header_price_ll));
        // One tap on the price header switches the order to ascending price.
        await(() -> ids(list).equals(asList(5, 10, 1, 2, 13, 4, 6, 7, 8, 3)));
        tap(main.findViewById(R.id.header_sales_ll));
        await(() -> ids(list).equals(asList(12, 4, 10, 14, 8, 3, 9, 2, 11, 7)));
        // A second tap on the same header flips sales from ascending to descending.
        tap(main.findViewById(R.id.header_sales_ll));
        List<Integer> bySales = asList(5, 13, 1, 6, 7, 11, 2, 9, 3, 8);
        await(() -> ids(list).equals(bySales));

        // pulling up loads the next page in the same order, after a pull that failed, then there is no more
        offline(() -> {
            // Offline, the pull up fails, so a network-error toast appears and the list keeps its
            // ten rows. The next pull, back online, must still load page two.
            store.onRefresh(ptr);
            await(() -> "网络异常,请检测网络".equals(lastToast()));
        });
        store.onRefresh(ptr);
        // Page two adds four products, making 14 rows, and they continue the same sales order.
        await(() -> ids(list).size() == 14);
        assertEquals(asList(14, 10, 4, 12), ids(list).subList(10, 14));
        store.onRefresh(ptr);
        // A third pull up finds nothing left and says so with a toast.
        await(() -> "没有更多数据了".equals(lastToast()));
        // pulling down reloads the first page, still by sales
        store.onRefresh();
        // The no-argument onRefresh is the pull down. It replaces the list with the first page,
        // still sorted by sales.
        await(() -> ids(list).equals(bySales));

        // the dorm button switches the floor through the dorm choice
        tap(main.findViewById(R.id.store_title_left_text));
        // The dorm button must start the dorm choice with an extra naming the fragment, and it
        // must set the cached activity flag to the same name.
        Intent dorm = shadowOf(main).getNextStartedActivity();
        assertEquals(ChoiceDormActivity.class.getName(), dorm.getComponent().getClassName());
        assertEquals("CategoryFragment", dorm.getStringExtra("CategoryFragment"));
        assertEquals("CategoryFragment", app().cache.getAsString("activityFlag"));
    }

    @Test
    public void closedShopSaysSoAndSellsNothing() {
        // Seller 3 and floor 10031 are cached before the access screen starts, so it opens the
        // shop that the server reports as closed.
        app().cache.put("sellerId", "3");
        app().cache.put("floorNo", "10031");
        MainActivity main = next(Robolectric.buildActivity(AccessActivity.class).setup().get());
        ListView list = products(main);
        await(() -> ids(list).equals(asList(31)) && text(main, R.id.store_title_middle_text_store).equals("暂停营业"));

        // Tapping the row must neither open the detail screen nor start any activity; only a toast
        // is shown.
        tapRow(list, position(list, 31));
        assertEquals("暂停营业中", lastToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        tap(row(list, 31).findViewById(R.id.category_item_commodity_add_btn));
        assertEquals("暂停营业中", lastToast());
        // The add button is refused as well, so no cart row is ever written.
        assertTrue(RTApplication.daoSession.getCartDao().loadAll().isEmpty());
    }

    @Test
    public void plusAndMinusChangeCartRowsAndBadge() {
        MainActivity main = openStore();
        ListView list = products(main);
        TextView badge = (TextView) main.findViewById(R.id.bottom_cart_amount_tv);
        // Two taps on product 14 and one on product 11 give a badge of 3, which is the sum of the
        // amounts, spread over two database rows.
        tap(row(list, 14).findViewById(R.id.category_item_commodity_add_btn));
        tap(row(list, 14).findViewById(R.id.category_item_commodity_add_btn));
        tap(row(list, 11).findViewById(R.id.category_item_commodity_add_btn));
        assertEquals("3", badge.getText().toString());
        // cart() fills a TreeMap, so the entries print in product id order whatever order the DAO
        // returns them in.
        assertEquals("{11=1, 14=2}", cart().toString());
        // Each row is stamped with the id of the shop that is open, here 1.
        for (Cart c : RTApplication.daoSession.getCartDao().loadAll()) {
            assertEquals("1", c.getSellerId());
        }

        // scrolled away and back, a row shows its amount in the cart, and minus counts from it
        row(list, 13);
        // Selecting product 13 first moves the list, so the row for 14 is shown again. Its count
        // must still read 2, taken from the cart.
        View rice = row(list, 14);
        assertEquals("2", ((TextView) rice.findViewById(R.id.category_item_commodity_num)).getText().toString());
        tap(rice.findViewById(R.id.category_item_commodity_minus_btn));
        tap(rice.findViewById(R.id.category_item_commodity_minus_btn));
        // Two minus taps starting from 2 remove the row for 14 entirely rather than leaving an
        // amount of zero.
        assertEquals("{11=1}", cart().toString());
        assertEquals("1", badge.getText().toString());

        // no more than the stock: 烧烤味薯片 has 3
        for (int i = 0; i < 4; i++) {
            // Four taps on a product with stock 3: the fourth is refused with a toast, which
            // leaves 3 in the cart and the badge at 1 + 3 = 4.
            tap(row(list, 7).findViewById(R.id.category_item_commodity_add_btn));
        }
        assertEquals("没有库存了", lastToast());
        assertEquals("{7=3, 11=1}", cart().toString());
        assertEquals("4", badge.getText().toString());
    }

    @Test
    public void likeAndUnlikeOnceLoggedIn() {
        MainActivity main = openStore();
        ListView list = products(main);
        CategoryFragment store = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("one");
        tap(row(list, 14).findViewById(R.id.category_item_commodity_favour_ll));
        // Liking while logged out starts the login screen instead.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        logIn(MOBILE, PASSWORD); // the store reloads for the user
        // After login, the reload brings product 14 back with like "0", which means this user has
        // not liked it yet.
        await(() -> "0".equals(item(list, 14).getLike()));
        TextView likes = (TextView) row(list, 14).findViewById(R.id.category_item_commodity_favour_num);
        // A like updates the row at once, before any reload: the count rises to 7 and the text
        // turns to the liked colour.
        tap(row(list, 14).findViewById(R.id.category_item_commodity_favour_ll));
        assertEquals("7", likes.getText().toString());
        assertEquals(0xFFFF8282, likes.getCurrentTextColor());
        // the server counted it: a pull down shows it liked
        await(() -> "1".equals(reloaded(store, list).getLike()));
        // The reloaded count matches the local one, so the server recorded exactly one like.
        assertEquals("7", item(list, 14).getLikeNum());

        likes = (TextView) row(list, 14).findViewById(R.id.category_item_commodity_favour_num);
        // Unliking lowers the count to 6 and restores the grey colour, and the next reload reports
        // the product as not liked.
        tap(row(list, 14).findViewById(R.id.category_item_commodity_favour_ll));
        assertEquals("6", likes.getText().toString());
        assertEquals(0xFF999999, likes.getCurrentTextColor());
        await(() -> "0".equals(reloaded(store, list).getLike()));
    }

    @Test
    public void leavingTheStoreWhileItLoadsCrashesNothing() {
        // Runs the same steps once online and once offline, so that both replies and failures
        // reach a fragment that has already been removed.
        for (boolean down : new boolean[] {false, true}) {
            MainActivity main = openStore();
            CategoryFragment store = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("one");
            Runnable leave = () -> {
                store.onRefresh(); // the shop's status and products
                // A push message delivered through MyReceiver sets off the unread-count request
                // alongside the store's own requests.
                new MyReceiver().onReceive(main, new Intent(MyReceiver.ACTION_MESSAGE_RECEIVED)); // the unread count
                // The fragment is removed before any reply arrives. The test passes if nothing
                // throws while the 1.5 second wait lets the replies land.
                main.getSupportFragmentManager().beginTransaction().remove(store).commit();
                main.getSupportFragmentManager().executePendingTransactions();
                long end = System.currentTimeMillis() + 1500;
                await(() -> System.currentTimeMillis() > end); // the replies come in
            };
            if (down) {
                offline(leave);
            } else {
                leave.run();
            }
        }
    }

    @Test
    public void bannersTurnAgainWhenTheStoreViewIsBack() throws InterruptedException {
        MainActivity main = openStore();
        CategoryFragment store = (CategoryFragment) main.getSupportFragmentManager().findFragmentByTag("one");
        // Detaching the fragment destroys its view, and the banner thread must end within ten
        // seconds of that.
        main.getSupportFragmentManager().beginTransaction().detach(store).commit();
        main.getSupportFragmentManager().executePendingTransactions();
        ((Thread) ReflectionHelpers.getField(store, "thread")).join(10_000); // the banner ticker ends with the view
        main.getSupportFragmentManager().beginTransaction().attach(store).commit();
        // Reattaching builds the view again, and the banner pager must show its two pages once
        // more.
        main.getSupportFragmentManager().executePendingTransactions();
        ViewPager pager = (ViewPager) main.findViewById(R.id.store_header_view_pager);
        await(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 2);
        Thread ticker = ReflectionHelpers.getField(store, "thread");
        // The timed join returns after six seconds if the thread is still running. The thread must
        // be alive then, which shows that a new ticker started with the new view.
        ticker.join(6_000);
        assertTrue(ticker.isAlive());
    }

    /**
     * Returns the item at the product's position. position throws AssertionError if the product is
     * not listed.
     */
    private static Commodity item(ListView list, int productId) {
        return (Commodity) list.getItemAtPosition(position(list, productId));
    }

    /**
     * Pulls down and waits until the adapter holds a different Commodity object for product 14,
     * compared by reference. The result therefore reflects the server's reply and not the local
     * change.
     */
    private static Commodity reloaded(CategoryFragment store, ListView list) {
        Commodity before = item(list, 14);
        store.onRefresh();
        await(() -> item(list, 14) != before);
        return item(list, 14);
    }

    /**
     * Reads every cart row from the database into a map from product id to amount, sorted by id.
     * If two rows share a product id, only the last amount read is kept.
     */
    private static Map<Integer, Integer> cart() {
        Map<Integer, Integer> out = new TreeMap<>();
        for (Cart c : RTApplication.daoSession.getCartDao().loadAll()) {
            out.put(c.getProductId(), c.getAmount());
        }
        return out;
    }

    private static String text(MainActivity main, int id) {
        return ((TextView) main.findViewById(id)).getText().toString();
    }

    private static RTApplication app() {
        return (RTApplication) RuntimeEnvironment.getApplication();
    }
}
