/*
 * Drives the first launch from start to finish against the test server. The access screen records
 * itself as the activity flag, and the city, school and dorm choices then lead to the main screen,
 * whose store list fills from the server. The test then taps each bottom tab and checks that only
 * the fragment with the matching tag is visible. A second AccessActivity built afterwards starts
 * MainActivity directly, which shows that the earlier choices are remembered.
 */
package com.rt.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.widget.ListView;

import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The app's own start: first run through the location choice to the store, then straight in. */
public class AppStartTest extends ServerTestCase {

    @Test
    public void firstRunChoosesLocationThenOpensStore() {
        AccessActivity access = Robolectric.buildActivity(AccessActivity.class).setup().get();
        RTApplication app = (RTApplication) RuntimeEnvironment.getApplication();
        assertEquals("AccessActivity", app.cache.getAsString("activityFlag"));

        ChoiceCityActivity city = next(access);
        ListView cities = (ListView) city.findViewById(R.id.choice_city_list_view);
        await(() -> cities.getCount() > 1);
        // Row 1 is tapped rather than row 0, so the wait above requires more than one city to be
        // listed.
        tapRow(cities, 1);

        ChoiceSchoolActivity school = next(city);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        await(() -> schools.getCount() > 0);
        tapRow(schools, schools.getCount() - 2);

        ChoiceDormActivity dorm = next(school);
        pickFirstFloor(dorm);

        MainActivity main = next(dorm);
        // All three choice screens must be finishing once the main screen opens, so they no longer
        // sit under the store.
        assertTrue(city.isFinishing() && school.isFinishing() && dorm.isFinishing());
        ListView products = ((PullToRefreshListView) main.findViewById(R.id.category_list_view)).getRefreshableView();
        // Waits for the store's products to load from the server before any tab is tapped.
        await(() -> products.getCount() > 3);

        // the four tabs
        tap(main.findViewById(R.id.home_cart_ll));
        // The tap and check pairs tie tags "one" to "four" to the store, cart, feedback and
        // profile tabs.
        assertVisible(main, "two");
        tap(main.findViewById(R.id.home_feedback_ll));
        assertVisible(main, "three");
        tap(main.findViewById(R.id.home_profile_ll));
        assertVisible(main, "four");
        tap(main.findViewById(R.id.home_store_ll));
        assertVisible(main, "one");

        // the next start goes straight to the store
        AccessActivity again = Robolectric.buildActivity(AccessActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Every fragment in the manager must be visible exactly when its tag matches. A fragment with
     * a null tag must be hidden, because equals returns false for null.
     */
    private static void assertVisible(MainActivity main, String tag) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            assertEquals(tag.equals(f.getTag()), f.isVisible());
        }
    }
}
