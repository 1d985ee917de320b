/*
 * Searches by keyword on the screen the store's search field opens, through the stub server. A
 * match lists products 6 and 7 and hides the empty text. Tapping a row opens its detail with the
 * product id and the caller's name as extras. A keyword with no match shows the empty text, and a
 * blank one closes the screen. A last search is started and the screen destroyed before the reply
 * arrives.
 */
package com.store.ui.search;

import static com.store.Lists.ids;
import static com.store.Lists.position;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.MainActivity;
import com.store.ui.commoditydetail.CommodityDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Search products by keyword. */
public class SearchTest extends ServerTestCase {

    @Test
    public void keywordFindsProductsAndBlankKeywordIsRefused() {
        MainActivity main = openStore();
        tap(main.findViewById(R.id.store_search_et));
        SearchActivity search = next(main);
        TextView keyword = (TextView) search.findViewById(R.id.search_et);
        TextView button = (TextView) search.findViewById(R.id.search_btn);
        TextView empty = (TextView) search.findViewById(R.id.search_empty_tv);
        // The pull-to-refresh widget wraps the real ListView, which is where rows and taps go.
        ListView results = ((PullToRefreshListView) search.findViewById(R.id.search_list_view)).getRefreshableView();

        keyword.setText("薯片");
        tap(button);
        // Backend keeps each product whose name contains the keyword and, with no orderBy, leaves
        // them in seed order, so 6 comes before 7.
        await(() -> ids(results).equals(asList(6, 7)));
        assertEquals(View.GONE, empty.getVisibility());
        // The row is looked up by product id rather than assumed to be at index 1.
        tapRow(results, position(results, 7));
        Intent detail = shadowOf(search).getNextStartedActivity();
        assertEquals(CommodityDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("7", detail.getStringExtra("productId"));
        assertEquals("SearchActivity", detail.getStringExtra("intentFlag"));

        keyword.setText("榴莲");
        tap(button);
        await(() -> ids(results).isEmpty());
        assertEquals("暂无此类商品", empty.getText().toString());

        // a blank keyword turns the button into 取消, which closes the screen
        keyword.setText("  ");
        // Setting blank text changes the label at once, with no tap needed.
        assertEquals("取消", button.getText().toString());
        tap(button);
        assertTrue(search.isFinishing());

        // closed while a search is under way
        tap(main.findViewById(R.id.store_search_et));
        ActivityController<SearchActivity> closed =
                Robolectric.buildActivity(SearchActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        closed.get().onRefresh();
        closed.pause().stop().destroy();
        // There is no state to wait for, so the condition is a deadline 1500 ms ahead. The test
        // passes as long as the late reply to the destroyed screen throws nothing.
        long end = System.currentTimeMillis() + 1500;
        await(() -> System.currentTimeMillis() > end); // the reply comes in
    }
}
