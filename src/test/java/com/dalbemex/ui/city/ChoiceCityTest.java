/*
 * Checks the city list and school list reached from AccessActivity on first start, with and
 * without a location fix. The fix comes from the cxj.location system property set before the
 * activity is built, and the @After method clears it so it cannot leak into later tests. With a
 * fix the current city leads to its schools, nearby first, with a search filter; without one the
 * current city row starts nothing, and a listed city's school list opens with a placeholder row.
 */
package com.dalbemex.ui.city;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.model.School;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.dalbemex.util.QuickIndexBar;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.AccessActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The city and school choice, from the app's first start. */
public class ChoiceCityTest extends ServerTestCase {

    @After
    public void noFix() {
        System.clearProperty("cxj.location");
    }

    private static ChoiceCityActivity openCities() {
        // Sets up AccessActivity, whose next activity is the city picker; more than one row means
        // cities beyond the header have loaded.
        ChoiceCityActivity city = next(Robolectric.buildActivity(AccessActivity.class).setup().get());
        ListView cities = (ListView) city.findViewById(R.id.choice_city_list_view);
        await(() -> cities.getCount() > 1);
        return city;
    }

    private static String school(ListView list, int position) {
        return ((School) list.getItemAtPosition(position)).getSchoolName();
    }

    @Test
    public void locatedCityListsNearbyAndOtherSchools() {
        System.setProperty("cxj.location", "39.96,116.36,北京市");
        ChoiceCityActivity city = openCities();
        ListView cities = (ListView) city.findViewById(R.id.choice_city_list_view);
        assertEquals(9, cities.getCount()); // header + 8 cities
        assertEquals(4, ((GridView) city.findViewById(R.id.choice_city_hot_city)).getCount());
        assertEquals("北京市", ((TextView) city.findViewById(R.id.choice_city_current_city)).getText().toString());

        // keys 定位 热门 B C G H N S W: a touch on the 8th jumps to 上海市 (header + 6 cities before it)
        QuickIndexBar bar = (QuickIndexBar) city.findViewById(R.id.choice_city_sidebar);
        long t = SystemClock.uptimeMillis();
        // The touch is at 7.5/9 of the bar's height, the middle of the 8th of 9 key bands, 5
        // pixels from the left edge.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 7.5f / 9, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, cities.getSelectedItemPosition());

        tap(city.findViewById(R.id.choice_city_current_city_ll));
        ChoiceSchoolActivity school = next(city);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        await(() -> schools.getCount() == 3);
        // the nearby school first, then all of the city's schools
        assertEquals("北方示范大学", school(schools, 0));
        assertEquals("京西理工学院", school(schools, 2));
        ((TextView) school.findViewById(R.id.school_search_et)).setText("理工");
        assertEquals(1, schools.getCount());
        assertEquals("京西理工学院", school(schools, 0));
        tap(school.findViewById(R.id.school_clear_ed));
        assertEquals(3, schools.getCount());
    }

    @Test
    public void withoutFixTheListedCityStillLeadsOn() {
        ChoiceCityActivity city = openCities();
        ListView cities = (ListView) city.findViewById(R.id.choice_city_list_view);
        // Without the property the location fails, and tapping the current city starts nothing.
        assertEquals("定位失败", ((TextView) city.findViewById(R.id.choice_city_current_city)).getText().toString());
        tap(city.findViewById(R.id.choice_city_current_city_ll));
        assertNull(shadowOf(city).getNextStartedActivity());

        tapRow(cities, 2); // 成都市
        ChoiceSchoolActivity school = next(city);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        await(() -> schools.getCount() == 2);
        // Row 0 is the placeholder for no nearby school, and tapping it starts nothing.
        assertEquals("附近暂无学校", school(schools, 0));
        tapRow(schools, 0);
        assertNull(shadowOf(school).getNextStartedActivity());

        tapRow(schools, 1); // 锦城工学院 has no dorms yet
        ChoiceDormActivity dorm = next(school);
        TextView empty = (TextView) dorm.findViewById(R.id.dorm_empty_tv);
        // The dorm screen shows its empty text once the empty dorm list loads.
        await(() -> empty.getVisibility() == View.VISIBLE);
    }
}
