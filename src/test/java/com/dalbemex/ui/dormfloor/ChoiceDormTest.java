/*
 * Tests the dorm and floor picker opened from the store's left title text. The first test picks a
 * floor with a shop and checks the cached seller and floor ids and the store's status, title and
 * banners that follow, including a switch to a shop without banners; the second changes school
 * through the school picker, reloads it by pull-down, and picks a floor without a shop, which
 * opens a prefilled shop application that is then submitted. School results are delivered by hand
 * with receiveResult, and each wait keys on a count or flatId so it cannot pass on the previous
 * list.
 */
package com.dalbemex.ui.dormfloor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.model.Dorm;
import com.dalbemex.model.Floor;
import com.dalbemex.ui.ApplyShopowenerActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import stub.server.StubServer;

/** Dorms and floors, from the store's switch-dorm button. */
public class ChoiceDormTest extends ServerTestCase {

    private static ChoiceDormActivity openDorms(MainActivity main) {
        View store = main.getSupportFragmentManager().findFragmentByTag("one").getView();
        // The left title text names the current dorm and opens the picker.
        tap(store.findViewById(R.id.store_title_left_text));
        ChoiceDormActivity dorm = next(main);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        await(() -> floors.getCount() > 0);
        return dorm;
    }

    /** The school choice of the dorm screen, once it lists 北京市's two schools. */
    private static ChoiceSchoolActivity openSchools(ChoiceDormActivity dorm) {
        tap(dorm.findViewById(R.id.choice_dorm_top_ll));
        ChoiceSchoolActivity school = next(dorm);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        await(() -> schools.getCount() == 2);
        return school;
    }

    /** Picks 京西理工学院 and hands it back: the dorm screen lists 松园A栋's floors. */
    private static void pickSecondSchool(ChoiceDormActivity dorm, ChoiceSchoolActivity school) {
        tapRow((ListView) school.findViewById(R.id.choice_school_list_view), 1);
        // The school picker's own start intent is the request passed to receiveResult.
        shadowOf(dorm).receiveResult(school.getIntent(), shadowOf(school).getResultCode(), shadowOf(school).getResultIntent());
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        // Waiting for flat 1003 ensures the old school's floors no longer lead the list.
        await(() -> floors.getCount() > 0 && ((Floor) floors.getItemAtPosition(0)).getFlatId() == 1003);
    }

    private static String row(ListView list, int position, int id) {
        // Maps an adapter position to its visible child; a hidden label reads as "", so a missing
        // label compares as an empty string.
        View v = list.getChildAt(position - list.getFirstVisiblePosition());
        TextView t = (TextView) v.findViewById(id);
        return t.getVisibility() == View.VISIBLE ? t.getText().toString() : "";
    }

    @Test
    public void floorWithShopSwitchesTheStore() {
        MainActivity main = openStore();
        ChoiceDormActivity dorm = openDorms(main);
        ListView dorms = (ListView) dorm.findViewById(R.id.choice_dorm_list_view);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        assertEquals(2, dorms.getCount());
        assertEquals(4, floors.getCount());
        // Floor row 0 has an open shop delivering schoolwide; floor row 2 has none and offers to
        // apply.
        assertEquals("全校配送", row(floors, 0, R.id.choice_floor_item_open));
        assertEquals("申请开店", row(floors, 2, R.id.choice_floor_item_apply));

        tapRow(dorms, 1);
        await(() -> floors.getCount() == 2);
        assertEquals("到店自取", row(floors, 0, R.id.choice_floor_item_open));
        // A floor with a shop finishes the picker and caches seller 2 and floor 10021.
        tapRow(floors, 0);
        assertTrue(dorm.isFinishing());
        RTApplication app = (RTApplication) RuntimeEnvironment.getApplication();
        assertEquals("2", app.cache.getAsString("sellerId"));
        assertEquals("10021", app.cache.getAsString("floorNo"));
        View store = main.getSupportFragmentManager().findFragmentByTag("one").getView();
        TextView status = (TextView) store.findViewById(R.id.store_title_middle_text_store);
        await(() -> "到店自取".equals(status.getText().toString()));
        assertEquals("桃园2号楼", ((TextView) store.findViewById(R.id.store_title_left_text)).getText().toString());
        ViewPager banners = (ViewPager) store.findViewById(R.id.store_header_view_pager);
        ViewGroup dots = (ViewGroup) store.findViewById(R.id.store_view_pager_flag);
        // The new shop has one banner, so one page and one dot.
        await(() -> banners.getAdapter().getCount() == 1 && dots.getChildCount() == 1);

        // 松园A栋's shop has no banners: the last shop's banner and dot go
        ChoiceDormActivity again = openDorms(main);
        pickSecondSchool(again, openSchools(again));
        tapRow((ListView) again.findViewById(R.id.choice_floor_list_view), 0);
        // The banner-less shop leaves no dots and no banner pages.
        await(() -> "暂停营业".equals(status.getText().toString()) && dots.getChildCount() == 0);
        assertEquals(0, banners.getChildCount());
    }

    @Test
    public void otherSchoolListsItsDormsAndFloorWithoutShopApplies() {
        ChoiceDormActivity dorm = openDorms(openStore());
        ListView dorms = (ListView) dorm.findViewById(R.id.choice_dorm_list_view);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        ChoiceSchoolActivity school = openSchools(dorm);
        // The school picker is asked for the city number 110100.
        assertEquals("110100", school.getIntent().getStringExtra("currentCityNo"));
        // a pull-down reloads the same schools, each once
        SwipeRefreshLayout pull = (SwipeRefreshLayout) school.findViewById(R.id.school_swipe_refresh_layout);
        // setRefreshing then onRefresh acts as a pull-down; the reload must not duplicate rows, so
        // the count stays 2.
        pull.setRefreshing(true);
        school.onRefresh();
        await(() -> !pull.isRefreshing());
        assertEquals(2, ((ListView) school.findViewById(R.id.choice_school_list_view)).getCount());
        pickSecondSchool(dorm, school);
        assertEquals(1, dorms.getCount());
        assertEquals("京西理工学院", ((TextView) dorm.findViewById(R.id.choice_dorm_top_school_tv)).getText().toString());
        assertEquals("松园A栋", ((Dorm) dorms.getItemAtPosition(0)).getFlatName());

        // Floor row 1 of 松园A栋 has no shop, so the tap opens the application form with city, school
        // and floor filled in.
        tapRow(floors, 1);
        ApplyShopowenerActivity apply = next(dorm);
        assertEquals("北京市", ((TextView) apply.findViewById(R.id.apply_shopowener_city_tv)).getText().toString());
        assertEquals("京西理工学院", ((TextView) apply.findViewById(R.id.apply_shopowener_school_tv)).getText().toString());
        assertEquals("松园A栋2楼", ((TextView) apply.findViewById(R.id.apply_shopowener_floor_tv)).getText().toString());
        ((TextView) apply.findViewById(R.id.apply_shopowener_name)).setText("张三");
        ((TextView) apply.findViewById(R.id.apply_shopowener_phone)).setText("13912345678");
        ((TextView) apply.findViewById(R.id.apply_shopowener_dorm_num)).setText("201");
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        // Waits until the stored applications mention floor 10032, then checks school 102 and flat
        // 1003.
        await(() -> StubServer.state("applications").contains("10032"));
        String a = StubServer.state("applications");
        assertTrue(a, a.contains("\"schoolId\":\"102\"") && a.contains("\"flatId\":\"1003\""));
    }
}
