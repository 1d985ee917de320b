/*
 * Checks that choosing a category on ClassifyActivity filters the store list while keeping the
 * price order that was chosen. The test sets the store to ascending price, opens the category
 * screen, and picks a type and a sub-type. It then hands the screen's result back to MainActivity
 * by hand and waits for the filtered products. A second round reopens the screen, which shows the
 * last chosen type's sub-types, and picks a type whose only entry is "全部".
 */
package com.store.ui.classify;

import static com.store.Lists.ids;
import static com.store.Lists.products;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.MainActivity;
import com.store.model.Classify;
import com.store.model.SubClassify;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The categories filter the store list. */
public class ClassifyTest extends ServerTestCase {

    @Test
    public void subTypeFiltersTheStoreAndTypeWithoutSubTypesFiltersByItself() {
        MainActivity main = openStore();
        ListView store = products(main);
        tap(main.findViewById(R.id.header_price_ll)); // 价格▲, which the filtered lists keep
        // Product 5 at the top means the ascending price order has loaded before the category
        // screen opens.
        await(() -> !ids(store).isEmpty() && ids(store).get(0) == 5);
        ClassifyActivity classify = open(main);
        ListView types = (ListView) classify.findViewById(R.id.classify_list_view);
        GridView subs = (GridView) classify.findViewById(R.id.classify_grid_view);
        // Four sub-types mean the first type's sub-types have arrived, so both lists can be read.
        await(() -> subs.getCount() == 4);
        assertEquals(asList("饮料", "零食", "日用品", "方便食品"), names(types));
        assertEquals(asList("全部", "碳酸饮料", "果汁", "饮用水"), names(subs));

        tapRow(types, 1);
        await(() -> names(subs).equals(asList("全部", "薯片", "饼干", "糖果")));
        tapRow(subs, 2);
        choose(main, classify);
        // The third entry of the second type leaves only products 8 and 9, still in ascending
        // price order.
        await(() -> ids(store).equals(asList(8, 9)));

        // 方便食品 has no sub-types: its "全部" is the type itself
        classify = open(main);
        GridView again = (GridView) classify.findViewById(R.id.classify_grid_view);
        ListView typesAgain = (ListView) classify.findViewById(R.id.classify_list_view);
        await(() -> names(again).equals(asList("全部", "薯片", "饼干", "糖果"))); // the last choice
        tapRow(typesAgain, 3);
        await(() -> names(again).equals(asList("全部")));
        tapRow(again, 0);
        choose(main, classify);
        // Choosing "全部" of a type without sub-types filters by the type itself, which gives
        // products 13 and 14.
        await(() -> ids(store).equals(asList(13, 14)));
    }

    private static ClassifyActivity open(MainActivity main) {
        tap(main.findViewById(R.id.store_classify_btn));
        return next(main);
    }

    /** Hands the screen's result back to the store, which asked for it. */
    private static void choose(MainActivity main, ClassifyActivity classify) {
        // The screen must have finished with its result set. Its result intent is then fed into
        // MainActivity's onActivityResult along with a request intent built here.
        assertTrue(classify.isFinishing());
        Intent request = new Intent(main, ClassifyActivity.class);
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(classify).getResultIntent());
    }

    /**
     * Reads each row's type name. Any item that is not a Classify is cast to SubClassify, so a
     * list holding any other item type would throw ClassCastException.
     */
    private static List<String> names(AdapterView<?> list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            Object o = list.getItemAtPosition(i);
            out.add(o instanceof Classify ? ((Classify) o).getTypename() : ((SubClassify) o).getTypename());
        }
        return out;
    }
}
