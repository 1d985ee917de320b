/*
 * Drives the account screen against the stub server: each test reaches it through openAccount,
 * taps its rows, answers the screens it starts and reads toasts and server state. Results of
 * started screens are fed back by hand, either through answer or through receiveResult with the
 * finished screen's own result. Three tests call StubServer.reset before a save, so the save first
 * fails with the expired-password toast, a fresh login follows and the pending change must still
 * reach the server.
 */
package com.cytalor.ui;

import static com.pelvivan.ui.ShoppingCartTest.back;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.cytalor.ui.addr.AddressManageActivity;
import com.login.ui.LoginActivity;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.RTApplication;
import com.rt.ui.MainActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import stub.server.StubServer;

/** The account screen (head image, birthday, nickname, address list), from the profile tab. */
public class AccountTest extends ServerTestCase {

    /**
     * Reaches the account screen the way a user does: login, store, profile tab, head row; the
     * screen is then taken from next(main) after the tap started it.
     */
    private ModificationHeadImageNameActivity openAccount() {
        logIn(MOBILE, PASSWORD);
        MainActivity main = openStore();
        View profile = profileTab(main);
        tap(profile.findViewById(R.id.profile_head_rl));
        return next(main);
    }

    /** Hands the screen the result of the screen it started last. */
    private static Intent answer(Activity from, int resultCode, Intent data) {
        // getNextStartedActivity also takes the intent off Robolectric's queue, so a later call
        // sees the screen started after this one; the intent is returned so callers can check its
        // action.
        Intent asked = shadowOf(from).getNextStartedActivity();
        shadowOf(from).receiveResult(asked, resultCode, data);
        return asked;
    }

    /** Scans nothing: the file Uri is kept. */
    public static class MediaScanner extends ContentProvider {
        /**
         * call returns an empty Bundle, and every other method returns null, zero or true and
         * keeps nothing.
         */
        @Override public Bundle call(String method, String arg, Bundle extras) { return new Bundle(); }
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void headImageFromGalleryIsCroppedAndUploadedAgainAfterRelogin() throws Exception {
        ModificationHeadImageNameActivity account = openAccount();
        // the camera's file Uri is handed to the system's media scanner, which the host lacks
        Robolectric.buildContentProvider(MediaScanner.class).create(MediaStore.AUTHORITY);
        // The head row opens a dialog; its camera entry starts an image-capture intent, which is
        // answered OK with no data, and a crop request must follow.
        tap(account.findViewById(R.id.modification_head_image_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modification_camera));
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, answer(account, Activity.RESULT_OK, null).getAction());
        assertEquals("com.android.camera.action.CROP", shadowOf(account).getNextStartedActivity().getAction());

        // Second pass through the gallery entry: the pick is answered with a media content Uri and
        // again leads to a crop request.
        tap(account.findViewById(R.id.modification_head_image_rl));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_modification_photo));
        assertEquals(Intent.ACTION_PICK, answer(account, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7"))).getAction());
        // Only peeked, not taken: the crop intent stays queued so that answer below can take it
        // and deliver the crop result.
        Intent crop = shadowOf(account).peekNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // A five-byte file is written to image.jpg under external storage, its folder created
        // first, so that the crop result has a file to go with when it is answered.
        File cropped = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        cropped.getParentFile().mkdirs();
        Files.write(cropped.toPath(), new byte[] {(byte) 0xff, (byte) 0xd8, 1, 2, 3});

        StubServer.reset(); // the session has expired meanwhile
        // The crop answer leads to an upload on the expired session; after the expired-password
        // toast the test logs in again and returns to the account screen, and the upload must then
        // succeed with no new pick.
        answer(account, Activity.RESULT_OK, new Intent());
        await(() -> "密码过期，请重新登录".equals(lastToast()));
        back(account, logInAgain(account));
        await(() -> "头像上传成功".equals(lastToast()));
        // The head picture held by the app's login must be the same one recorded in the stub
        // server's users state.
        String headPic = RTApplication.login.getHeadPic();
        assertNotNull(headPic);
        assertTrue(StubServer.state("users").contains("\"headPic\":\"" + headPic + "\""));
    }

    /**
     * Opens the birthday picker from its row, sets the date (month is zero-based, as in
     * DatePickerDialog.updateDate) and confirms with the positive button.
     */
    private static void pickBirth(Activity account, int year, int month, int day) {
        tap(account.findViewById(R.id.modification_birth_rl));
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        tap(picker.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void birthdayIsPickedRefusedInFutureAndSaved() {
        ModificationHeadImageNameActivity account = openAccount();
        // A year far in the future is refused; the toast is read at once, without await.
        pickBirth(account, 2999, 0, 1);
        assertTrue(lastToast().startsWith("不能选择当前时间以后的日期"));

        StubServer.reset(); // the session has expired meanwhile
        // The save fails on the expired session; after the fresh login its session id is kept to
        // show that the next save does not log in again.
        pickBirth(account, 2000, 0, 1);
        await(() -> "密码过期，请重新登录".equals(lastToast()));
        logInAgain(account);
        String session = RTApplication.login.getSessionId();
        // Month index 2 is shown as month 3, and the stored value is eight date digits followed by
        // nine zeros: 4 + 2 + 2 + 9 = 17 characters.
        pickBirth(account, 2001, 2, 9);
        assertEquals("2001年3月9日", ((TextView) account.findViewById(R.id.birth)).getText().toString());
        await(() -> "修改成功".equals(lastToast()));
        assertTrue(StubServer.state("users").contains("\"birth\":\"20010309000000000\""));
        assertEquals("20010309000000000", RTApplication.login.getBirth());
        assertEquals(session, RTApplication.login.getSessionId());

        // The address row of the account screen starts the address list.
        tap(account.findViewById(R.id.modification_addr_rl));
        assertEquals(AddressManageActivity.class.getName(),
                shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void nicknameIsCheckedSavedAndThenLocked() {
        ModificationHeadImageNameActivity account = openAccount();
        tap(account.findViewById(R.id.modification_name_rl));
        // Only peeked, so the same intent can later carry the name screen's result back to the
        // account screen through receiveResult.
        Intent asked = shadowOf(account).peekNextStartedActivity();
        ModificationNameActivity name = next(account);
        TextView field = (TextView) name.findViewById(R.id.modification_name_ed);
        assertEquals("演示用户", field.getText().toString());
        // A name of blanks counts as empty, and one with '#' is refused as holding a special
        // character; both toasts are read without await.
        field.setText("  ");
        tap(name.findViewById(R.id.modification_name_commit_btn));
        assertEquals("内容不能为空", lastToast());
        field.setText("小明#1");
        tap(name.findViewById(R.id.modification_name_commit_btn));
        assertEquals("内容包含特殊字符", lastToast());
        field.setText("小明");
        // After the expired save and a fresh login, going back to the name screen lets the commit
        // finish; the screen closes and the session id stays the same.
        StubServer.reset(); // the session has expired meanwhile
        tap(name.findViewById(R.id.modification_name_commit_btn));
        await(() -> "密码过期，请重新登录".equals(lastToast()));
        LoginActivity login = logInAgain(name);
        String session = RTApplication.login.getSessionId();
        back(name, login);
        await(name::isFinishing);
        assertEquals("修改成功", lastToast());
        assertTrue(StubServer.state("users").contains("\"nickName\":\"小明\""));
        assertEquals(session, RTApplication.login.getSessionId());

        // The name screen's result is handed over by hand; the account screen then shows the new
        // nickname, and a second tap on the name row is refused, so a nickname changes once.
        shadowOf(account).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("小明", ((TextView) account.findViewById(R.id.nick_name)).getText().toString());
        tap(account.findViewById(R.id.modification_name_rl));
        assertEquals("已经修改过了，不能修改了哦！", lastToast());
    }

    @Test
    public void nicknameRefusedByServerIsNotShown() {
        ModificationHeadImageNameActivity account = openAccount();
        tap(account.findViewById(R.id.modification_name_rl));
        Intent asked = shadowOf(account).peekNextStartedActivity();
        ModificationNameActivity name = next(account);
        StubServer.reset(); // the session has expired meanwhile
        ((TextView) name.findViewById(R.id.modification_name_ed)).setText("小明");
        tap(name.findViewById(R.id.modification_name_commit_btn));
        await(() -> "密码过期，请重新登录".equals(lastToast()));
        // Leaving after the expired-password toast, with no login, gives a result that leaves the
        // account screen's nickname at the seed value.
        tap(name.findViewById(R.id.store_title_left_img)); // gives up
        shadowOf(account).receiveResult(asked, shadowOf(name).getResultCode(), shadowOf(name).getResultIntent());
        assertEquals("演示用户", ((TextView) account.findViewById(R.id.nick_name)).getText().toString());
    }
}
