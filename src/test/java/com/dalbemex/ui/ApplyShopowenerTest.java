/*
 * Fills the shop application form with its own city, school and floor pickers and submits it to
 * StubServer. Each picker is started from the form, driven, and its result handed back by answer,
 * since the test delivers activity results itself. A new city empties school and floor and a new
 * school empties the floor, checked through the incomplete-form toast; the school row needs a city
 * first. The h160dp qualifier keeps the floor list short enough to scroll and reuse rows.
 */
package com.dalbemex.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalbemex.model.Dorm;
import com.dalbemex.model.Floor;
import com.dalbemex.ui.city.ChoiceCityActivity;
import com.dalbemex.ui.dormfloor.ChoiceDormActivity;
import com.dalbemex.ui.school.ChoiceSchoolActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.server.StubServer;

/** Applying to open a shop, from the store's "我要开店" button, with the screen's own choices. */
public class ApplyShopowenerTest extends ServerTestCase {

    /** Hands the picker's result back to the screen that started it. */
    private static void answer(Activity caller, Activity picker) {
        // The picker must already have finished; its own getIntent serves as the request intent
        // passed to receiveResult.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void chooseCity(ApplyShopowenerActivity apply, int hotCity) {
        tap(apply.findViewById(R.id.apply_shopowener_city_rl));
        ChoiceCityActivity city = next(apply);
        GridView hot = (GridView) city.findViewById(R.id.choice_city_hot_city);
        // Waits for the hot cities to load and pauses before clicking the grid position with a
        // null view.
        await(() -> hot.getCount() > 0);
        pause();
        hot.performItemClick(null, hotCity, 0);
        answer(apply, city);
    }

    private static void chooseSchool(ApplyShopowenerActivity apply, int row) {
        tap(apply.findViewById(R.id.apply_shopowener_school_rl));
        ChoiceSchoolActivity school = next(apply);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        // The chosen city lists two schools.
        await(() -> schools.getCount() == 2);
        tapRow(schools, row);
        answer(apply, school);
    }

    private static ChoiceDormActivity openFloors(ApplyShopowenerActivity apply) {
        tap(apply.findViewById(R.id.apply_shopowener_floor_rl));
        ChoiceDormActivity dorm = next(apply);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        await(() -> floors.getCount() > 0);
        return dorm;
    }

    /** Picks a floor of one of the school's dorms and hands it back. */
    private static void chooseFloor(ApplyShopowenerActivity apply, ChoiceDormActivity dorm, int dormRow, int floorRow) {
        ListView dorms = (ListView) dorm.findViewById(R.id.choice_dorm_list_view);
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        // The dorm's flatId is read before the tap so the wait below can tell its floors from the
        // floors still listed for the previous dorm.
        int flatId = ((Dorm) dorms.getItemAtPosition(dormRow)).getFlatId();
        tapRow(dorms, dormRow);
        await(() -> floors.getCount() > 0 && ((Floor) floors.getItemAtPosition(0)).getFlatId() == flatId);
        tapRow(floors, floorRow);
        answer(apply, dorm);
    }

    @Test
    @Config(qualifiers = "h160dp")
    public void applyWithOwnCitySchoolAndFloor() {
        MainActivity main = openStore();
        View store = main.getSupportFragmentManager().findFragmentByTag("one").getView();
        // The store fragment, tagged "one", opens the form from its right title text.
        tap(store.findViewById(R.id.store_title_right_text));
        ApplyShopowenerActivity apply = next(main);
        // An empty submit and a school choice without a city each end with only a toast.
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        assertEquals("请填写完整的信息", lastToast());
        tap(apply.findViewById(R.id.apply_shopowener_school_rl));
        assertEquals("请先选择城市", lastToast());

        chooseCity(apply, 0);
        assertEquals("北京市", text(apply, R.id.apply_shopowener_city_tv));
        chooseSchool(apply, 0);
        assertEquals("北方示范大学", text(apply, R.id.apply_shopowener_school_tv));
        ChoiceDormActivity dorm = openFloors(apply);
        // the short screen scrolls the floors: the row reused for floor 4 (no shop) shows no "已被申请" mark
        ListView floors = (ListView) dorm.findViewById(R.id.choice_floor_list_view);
        // Scrolling by the list's height brings reused rows in; idling the main looper runs the
        // pending layout.
        floors.scrollListBy(floors.getHeight());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, floors.getChildAt(floors.getChildCount() - 1).findViewById(R.id.choice_floor_open_flag).getVisibility());
        // The refusal leaves the picker open, so the same dorm screen is used for the next pick.
        tapRow(floors, 0); // floor 1 has a shop
        assertEquals("该楼层已被申请，请选择其他楼层", lastToast());
        // Rows are zero based: the second dorm and its second floor.
        chooseFloor(apply, dorm, 1, 1);
        assertEquals("桃园2号楼2楼", text(apply, R.id.apply_shopowener_floor_tv));

        ((TextView) apply.findViewById(R.id.apply_shopowener_name)).setText("李四");
        ((TextView) apply.findViewById(R.id.apply_shopowener_phone)).setText("1391234567");
        ((TextView) apply.findViewById(R.id.apply_shopowener_dorm_num)).setText("305");
        // The ten-digit phone 1391234567 is refused; the eleven-digit one set next passes at the
        // final submit.
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        assertEquals("号码非法", lastToast());
        ((TextView) apply.findViewById(R.id.apply_shopowener_phone)).setText("13912345678");

        // another city empties the school and the floor, another school the floor
        chooseCity(apply, 2);
        assertEquals("杭州市", text(apply, R.id.apply_shopowener_city_tv));
        // The new city emptied school and floor, so the form is incomplete again.
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        assertEquals("请填写完整的信息", lastToast());
        chooseCity(apply, 0);
        chooseSchool(apply, 1);
        chooseFloor(apply, openFloors(apply), 0, 1);
        chooseSchool(apply, 0);
        assertEquals("", text(apply, R.id.apply_shopowener_floor_tv));
        // Without the reset lastToast could return the identical earlier toast and pass without a
        // new one.
        ShadowToast.reset(); // the same answer as before must come again
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        assertEquals("请填写完整的信息", lastToast());
        chooseFloor(apply, openFloors(apply), 1, 1);
        tap(apply.findViewById(R.id.apply_shopowener_commit_btn));
        // Submission shows as a dialog holding the sure button; the stored applications then carry
        // the name and school 101, flat 1002 and floor 10022.
        await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.apply_shopowener_sure_btn) != null);
        String a = StubServer.state("applications");
        assertTrue(a, a.contains("\"trueName\":\"李四\"") && a.contains("\"floorId\":\"10022\"")
                && a.contains("\"flatId\":\"1002\"") && a.contains("\"schoolId\":\"101\""));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.apply_shopowener_sure_btn));
        // Confirming the dialog finishes the form.
        assertTrue(apply.isFinishing());
    }
}
