/*
 * Drives the favourites screen end to end: two products are favourited over HTTP before any screen
 * opens, then the test adds one row to the cart, sees the other shop's row refused, deletes that
 * row with a long press and opens the remaining product's detail. The favourite helper reads the
 * session id from RTApplication.login, so it must run after logIn, as it does here.
 */
package com.cytalor.ui.collect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.db.dao.Cart;
import com.rt.ui.MainActivity;
import com.store.ui.commoditydetail.CommodityDetailActivity;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The favourites list from the profile tab: add to cart, remove, open the detail. */
public class CollectTest extends ServerTestCase {

    /**
     * Calls service 003014 with the current session id, the product id and type 0, sending the
     * JSON-like literal URL-encoded as the whole query string. The body is read in one piece with
     * the \A delimiter and dropped, so the call only waits for the server to answer; an empty body
     * makes Scanner.next throw.
     */
    private static void favourite(String productId) throws Exception {
        String q = "{serviceId:\"003014\",sessionId:\"" + RTApplication.login.getSessionId()
                + "\",productId:\"" + productId + "\",type:\"0\"}";
        URL url = new URL(System.getProperty("cxj.server") + "/cxjServer/action/mobile/service?" + URLEncoder.encode(q, "UTF-8"));
        try (InputStream in = url.openStream()) {
            new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * Reads the name shown in a visible row; getChildAt counts from the first visible row, so row
     * is a child index, not an adapter position.
     */
    private static String name(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.category_item_commodity_name)).getText().toString();
    }

    @Test
    public void listsFavouritesAddsToCartRemovesOneAndOpensDetail() throws Exception {
        logIn(MOBILE, PASSWORD);
        favourite("21"); // another floor's shop
        favourite("7");
        MainActivity main = openStore();
        View profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_collect_rl));
        CollectActivity collect = next(main);
        ListView list = (ListView) collect.findViewById(R.id.collect_list_view);
        // Row 0 holds product 7 and row 1 the other shop's product 21, as the cart and delete
        // checks below show.
        await(() -> list.getChildCount() == 2);
        String seven = name(list, 0);

        // The other shop's product is refused with a toast and no cart row, which is why the cart
        // holds exactly one entry afterwards.
        tap(list.getChildAt(1).findViewById(R.id.category_item_commodity_add_btn));
        assertEquals("该店铺没有此商品", lastToast());
        View row = list.getChildAt(0);
        tap(row.findViewById(R.id.category_item_commodity_add_btn));
        assertEquals("1", ((TextView) row.findViewById(R.id.category_item_commodity_num)).getText().toString());
        List<Cart> cart = RTApplication.daoSession.getCartDao().loadAll();
        assertEquals(1, cart.size());
        assertEquals(7, cart.get(0).getProductId().intValue());
        // The application's in-memory cartMap, keyed by product id, must agree with the DAO:
        // product 7 has quantity 1.
        assertEquals(Integer.valueOf(1), ((RTApplication) collect.getApplication()).cartMap.get(7));

        // The long press is fired straight on the listener with position 1 and id 1, the refused
        // product's row.
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(1), 1, 1);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.collect_dialog_delete_btn));
        await(() -> list.getChildCount() == 1);
        // Only the product 7 row remains, now at child index 0.
        assertEquals(seven, name(list, 0));

        tapRow(list, 0);
        Intent detail = shadowOf(collect).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Ids travel as string extras; seller 1 is product 7's shop.
        assertEquals("7", detail.getStringExtra("productId"));
        assertEquals("1", detail.getStringExtra("sellerId"));
    }
}
