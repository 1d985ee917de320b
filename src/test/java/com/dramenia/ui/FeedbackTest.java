/*
 * Drives the feedback tab of the store screen under Robolectric against the stub server.
 * openFeedback must run first: it keeps the main activity, the tab's view and its picture grid in
 * fields that type, pickPicture and dropPicture read. Pictures enter through a faked gallery
 * result that carries a temporary PNG. They leave through the image detail screen, whose result is
 * handed back to the main activity. A submission is checked through its toast and the server's
 * stored feedback state.
 */
package com.dramenia.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.dramenia.model.FeedbackImage;
import com.mirivia.cxj.R;
import com.mirivia.cxj.ServerTestCase;
import com.rt.ui.MainActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

import javax.imageio.ImageIO;

import org.junit.Test;

import stub.server.StubServer;

/** The feedback tab, with pictures picked from the gallery. */
public class FeedbackTest extends ServerTestCase {

    /**
     * Set by openFeedback and shared by the helpers; JUnit builds a new instance for each test, so
     * they never carry over between tests.
     */
    private MainActivity main;
    private View tab;
    private GridView grid;

    private void openFeedback() {
        main = openStore();
        tap(main.findViewById(R.id.home_feedback_ll));
        // The tab is the fragment tagged "three"; its view holds the content and contact fields,
        // the submit text and the grid.
        tab = main.getSupportFragmentManager().findFragmentByTag("three").getView();
        grid = (GridView) tab.findViewById(R.id.feedback_grid_view);
    }

    private void type(String content, String contact) {
        ((TextView) tab.findViewById(R.id.feedback_content)).setText(content);
        ((TextView) tab.findViewById(R.id.feedback_contact)).setText(contact);
    }

    /** Taps the "add" cell and answers the gallery with a real PNG file. */
    private void pickPicture() throws IOException {
        // While the limit is not reached, the last cell is the add cell, and tapping it starts a
        // gallery pick for a result.
        tapRow(grid, grid.getCount() - 1);
        Intent pick = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // A real 40 by 30 PNG written by ImageIO into the app's files directory, so the app can
        // decode it as a picked image.
        File png = File.createTempFile("pic", ".png", main.getFilesDir());
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        // Answers the pick as the gallery would, with RESULT_OK and the file's URI as the data.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    @Test
    public void feedbackWithPicturesIsStoredAndScreenClears() throws IOException {
        openFeedback();
        View submit = tab.findViewById(R.id.store_title_right_text);
        tap(submit);
        assertEquals("反馈内容为空", lastToast());
        type("晚上送货慢", "12345");
        tap(submit);
        // The contact is optional, but when it is not empty it is still checked, and 12345 is too
        // short for a mobile number.
        assertEquals("手机号码格式错误", lastToast()); // the hint asks for nothing else
        assertEquals("请留下您的手机号（选填）", ((TextView) tab.findViewById(R.id.feedback_contact)).getHint().toString());

        pickPicture();
        pickPicture();
        // Two pictures plus the add cell make three cells.
        assertEquals(3, grid.getCount());
        String first = ((FeedbackImage) grid.getItemAtPosition(0)).getImgUrl();
        // A picture item's URL is a local path to a file on disk.
        assertTrue(first, new File(first).isFile());

        // Dropping the first picture leaves one picture and the add cell.
        dropPicture(0);
        assertEquals(2, grid.getCount());

        type("晚上送货慢", "13912345678");
        tap(submit);
        // The upload answers on other threads, so await idles the main looper until the success
        // toast shows.
        await(() -> "反馈成功".equals(lastToast()));
        String stored = StubServer.state("feedback");
        // Only one path is stored, for the single remaining picture, under the name the server
        // gave it.
        assertTrue(stored, stored.contains("\"content\":\"晚上送货慢\"") && stored.contains("\"contact\":\"13912345678\"")
                && stored.contains("\"pics\":[\"upload/feedback/1_files1.jpg\"]"));
        // the compressed JPEG copy was sent, not the picked PNG
        try (InputStream in = new URL(System.getProperty("cxj.server") + "/cxjServer/upload/feedback/1_files1.jpg").openStream()) {
            // 0xFF 0xD8 is the JPEG start-of-image marker; a PNG would begin with 0x89.
            assertEquals(0xFF, in.read());
            assertEquals(0xD8, in.read());
        }
        // After success the content is cleared and the grid holds only the add cell again.
        assertEquals("", ((TextView) tab.findViewById(R.id.feedback_content)).getText().toString());
        assertEquals(1, grid.getCount());
    }

    /**
     * Opens the detail screen that the picture's cell starts, taps its title's right text and
     * passes its result code and intent back to the main activity, which then removes the picture.
     */
    private void dropPicture(int position) {
        tapRow(grid, position);
        FeedbackImageDetailActivity detail = next(main);
        tap(detail.findViewById(R.id.store_title_right_text));
        shadowOf(main).receiveResult(detail.getIntent(), shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
    }

    @Test
    public void nineIsTheLimitAndDroppingOneBringsBackTheAddCell() throws IOException {
        openFeedback();
        for (int i = 0; i < 9; i++) {
            pickPicture();
        }
        assertEquals(9, grid.getCount());
        // With nine pictures the ninth cell holds a URL, so no add cell is shown past the limit.
        assertTrue(((FeedbackImage) grid.getItemAtPosition(8)).getImgUrl() != null); // no "add" cell left
        dropPicture(4);
        // One drop keeps the count at nine: eight pictures and an add cell, whose item has a null
        // URL.
        assertEquals(9, grid.getCount());
        assertEquals(null, ((FeedbackImage) grid.getItemAtPosition(8)).getImgUrl());
    }

    @Test
    public void withoutContactTheLoginsMobileIsSentAsPlainForm() {
        openFeedback();
        type("希望多些水果", "");
        tap(tab.findViewById(R.id.store_title_right_text));
        // A logged-out user with an empty contact is refused before any request, so the stored
        // feedback list stays empty.
        assertEquals("请填写手机号码！", lastToast());
        assertEquals("[]", StubServer.state("feedback"));

        // After login the same form is sent again; both contact and userMobile take the login's
        // mobile, and no pictures go with it.
        logIn(MOBILE, PASSWORD);
        tap(tab.findViewById(R.id.store_title_right_text));
        await(() -> "反馈成功".equals(lastToast()));
        String stored = StubServer.state("feedback");
        assertTrue(stored, stored.contains("\"contact\":\"" + MOBILE + "\"") && stored.contains("\"userMobile\":\"" + MOBILE + "\"")
                && stored.contains("\"pics\":[]"));
    }
}
