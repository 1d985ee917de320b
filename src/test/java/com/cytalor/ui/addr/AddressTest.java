/*
 * Tests the address list and its add and edit form, and offers add and pickNewAddress so other
 * tests create an address the same way. Each save goes through the form and back to the list, and
 * the list's reload is awaited by its row count or by the default mark. The mark is a view in each
 * row, visible on the default row and gone on the others, while the server records the default
 * with defaultFlag "1".
 */
package com.cytalor.ui.addr;

import static com.pelvivan.ui.ShoppingCartTest.back;
import static com.pelvivan.ui.ShoppingCartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.pelvivan.ui.pay.CXJPayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The address list and form ("1" = default); the pay test reaches it from the pay screen. */
public class AddressTest extends ServerTestCase {

    @Test
    public void addressesAreCheckedAddedAndChangedAndTheDefaultMarkFollows() {
        openStore();
        logIn(MOBILE, PASSWORD);
        // The list is built directly after logging in, not reached through the profile.
        AddressManageActivity list = Robolectric.buildActivity(AddressManageActivity.class).setup().get();
        ListView rows = (ListView) list.findViewById(R.id.address_manage_list_view);
        // Each tap on the title's right text waits until the latest dialog is hidden.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(list.findViewById(R.id.store_title_right_text));
        AddChangeAddressActivity form = next(list);
        tap(form.findViewById(R.id.add_change_address_save_btn));
        assertEquals("请完善信息", lastToast());
        // Ten digits, one short of the eleven a mobile needs, so the save is refused; the form is
        // then finished without saving.
        fill(form, "张三", "1381234567");
        tap(form.findViewById(R.id.add_change_address_save_btn));
        assertEquals("号码非法", lastToast());
        form.finish();

        // The first address keeps the default tick and the second unticks it, so only row 0 shows
        // the mark and the server stores the first as default.
        add(list, "张三", false); // a new address starts as the default
        add(list, "李四", true);
        assertEquals("北方示范大学桃园1号楼1楼101", text(rows.getChildAt(0), R.id.address_manage_item_dddr));
        assertEquals(View.VISIBLE, mark(rows, 0));
        assertEquals(View.GONE, mark(rows, 1));
        assertTrue(StubServer.state("addresses").contains("\"defaultFlag\":\"1\",\"cstName\":\"张三\""));

        // Editing row 1 and ticking its default flag moves the mark: row 1 shows it, row 0 loses
        // it, and the server stores the second address as default.
        tapRow(rows, 1);
        form = next(list);
        assertEquals("李四", text(form, R.id.add_change_address_name_ed));
        tap(form.findViewById(R.id.add_change_address_default_flag_ll));
        tap(form.findViewById(R.id.add_change_address_save_btn));
        await(form::isFinishing);
        back(list, form);
        await(() -> mark(rows, 1) == View.VISIBLE);
        assertEquals(View.GONE, mark(rows, 0));
        assertTrue(StubServer.state("addresses").contains("\"defaultFlag\":\"1\",\"cstName\":\"李四\""));

        // a finger on the hint under the rows, short or long, picks no address
        float y = rows.getChildAt(2).getTop() + 5;
        // Down and up 50 ms apart make a short tap; pause lets pending work run before checking
        // that no screen started.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, y, 0));
        pause();
        assertNull(shadowOf(list).getNextStartedActivity());
        // Here up comes 1000 ms after down, with a pause between, making a long press; no dialog
        // may be left showing.
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, y, 0));
        pause();
        rows.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 5, y, 0));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /** Adds an address through the form that the list's 新增 opens. */
    public static void add(AddressManageActivity list, String name, boolean untickDefault) {
        ListView rows = (ListView) list.findViewById(R.id.address_manage_list_view);
        // The count before the save lets the wait below see that one row was added.
        int before = rows.getCount();
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        tap(list.findViewById(R.id.store_title_right_text));
        AddChangeAddressActivity form = next(list);
        // Always an eleven-digit mobile, unlike the one the test above refuses.
        fill(form, name, "13812345678");
        if (untickDefault) {
            tap(form.findViewById(R.id.add_change_address_default_flag_ll));
        }
        tap(form.findViewById(R.id.add_change_address_save_btn));
        await(form::isFinishing);
        back(list, form);
        await(() -> rows.getCount() == before + 1);
    }

    /** From the pay screen's address row: adds an address and picks it. */
    public static void pickNewAddress(CXJPayActivity pay) {
        // Opens the list from the pay screen's address row, adds an address that keeps the default
        // tick, taps the first row and goes back so the pay screen gets the list's result.
        tap(pay.findViewById(R.id.cxj_pay_addr_ll));
        AddressManageActivity list = next(pay);
        add(list, "张三", false);
        tapRow((ListView) list.findViewById(R.id.address_manage_list_view), 0);
        back(pay, list);
    }

    /** City, school and floor through their pickers, then room, name and phone. */
    private static void fill(AddChangeAddressActivity form, String name, String phone) {
        // City index 1 needs at least two rows, hence the wait for more than one; the school is
        // the second row from the end; the floor is picked through pickFirstFloor.
        tap(form.findViewById(R.id.add_change_address_city_rl));
        Activity city = next(form);
        ListView cities = (ListView) city.findViewById(R.id.choice_city_list_view);
        await(() -> cities.getCount() > 1);
        tapRow(cities, 1);
        back(form, city);
        tap(form.findViewById(R.id.add_change_address_school_rl));
        Activity school = next(form);
        ListView schools = (ListView) school.findViewById(R.id.choice_school_list_view);
        await(() -> schools.getCount() > 0);
        tapRow(schools, schools.getCount() - 2);
        back(form, school);
        tap(form.findViewById(R.id.add_change_address_floor_rl));
        Activity dorm = next(form);
        pickFirstFloor(dorm);
        back(form, dorm);
        ((TextView) form.findViewById(R.id.add_change_address_room_num_ed)).setText("101");
        ((TextView) form.findViewById(R.id.add_change_address_name_ed)).setText(name);
        ((TextView) form.findViewById(R.id.add_change_address_phone_ed)).setText(phone);
    }

    /**
     * Visibility of the default mark in the list's i-th child view.
     */
    private static int mark(ListView rows, int i) {
        return rows.getChildAt(i).findViewById(R.id.address_manage_item_default_flag).getVisibility();
    }
}
