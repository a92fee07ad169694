/*
 * Drives SendAxisChangeActivity, the post editor, opened from the timeline menu, from the camera
 * tab or directly, and then checks the entry that the test server stores. Photos come from
 * pictures placed on the device and are picked through the grid's add cell. The tests wait on
 * uploaded() before posting, except the test that posts while uploads are still pending. The tests
 * cover mood, voice, date, privacy and place; the nine-photo limit; posting with empty text; and a
 * post tapped mid-upload. withText finds dialog views by their text.
 */
package com.elvatra.petk.activity.myFamliy;

import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.rows;
import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.view.SelectImageUploadView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.text.SimpleDateFormat;

import backend.Store;

/** Posting a timeline entry (and the place from the location service). */
public class SendAxisChangeActivityTest extends AppTestBase {

    /** n pictures on the device, for the gallery to hand back. */
    static void devicePhotos(int n) throws Exception {
        // Each picture gets its own name (t/p0.jpg, t/p1.jpg, and so on), so n distinct files
        // exist.
        for (int i = 0; i < n; i++) {
            devicePicture("t/p" + i + ".jpg");
        }
    }

    /** The first view under root showing exactly this text, or null. */
    static View withText(View root, String s) {
        // Pre-order depth-first search: the root is tested before its children, which are searched
        // in index order, so the first match in layout order wins.
        if (root instanceof TextView && s.equals(((TextView) root).getText().toString())) {
            return root;
        }
        // For a view that is not a ViewGroup the loop condition is false at once, which ends the
        // recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View v = withText(((ViewGroup) root).getChildAt(i), s);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    static boolean uploaded(SelectImageUploadView grid, int n) {
        int done = 0;
        for (Object o : grid.getData()) {
            PhotoInfoEntity p = (PhotoInfoEntity) o;
            // isUploadEnd is already true right after picking, before any upload reply runs (see
            // the mid-upload test); a photo counts as done only when that flag is false and its
            // URL starts with http.
            done += !p.isUploadEnd && p.getUrl() != null && p.getUrl().startsWith("http") ? 1 : 0;
        }
        // Both the list size and the done tally must equal n, so an extra or unfinished photo
        // keeps the result false.
        return grid.getData().size() == n && done == n;
    }

    /** Taps the grid's add cell and picks from the gallery. */
    static void addPhotos(SelectImageUploadView grid) {
        // The add cell sits just past the photos, at index getData().size(); item 0 of the dialog
        // it opens picks from the gallery.
        grid.performItemClick(null, grid.getData().size(), 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
    }

    @Test
    public void postFromTimelineWithPhotosVoiceMoodDateAndPlace() throws Exception {
        loginAs(newUser("13800000021", "pw1234"));
        devicePhotos(2);
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_FINE_LOCATION);
        FamilyTimeAxisActivity axis = start(FamilyTimeAxisActivity.class,
                new Intent(app, FamilyTimeAxisActivity.class).putExtra("isOne", true));
        click(axis, R.id.btn_right);
        // Item 0 of the timeline's right-button menu opens the editor.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        SendAxisChangeActivity send = start(SendAxisChangeActivity.class, nextStarted(axis));

        // the mood dialog opens by itself once the family's tags have come
        waitUntil("mood dialog", () -> ShadowDialog.getLatestDialog() != null
                && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "旅行") != null);
        Dialog mood = ShadowDialog.getLatestDialog();
        // The click goes to the text view's parent; picking a mood closes the dialog and writes
        // the mood's name on btn_dyc.
        click((View) withText(mood.getWindow().getDecorView(), "旅行").getParent());
        assertFalse(mood.isShowing());
        assertEquals("旅行", text(send.getWindow().getDecorView(), R.id.btn_dyc));

        // The text includes a surrogate-pair emoji, which must come back unchanged in the stored
        // content found below.
        type(send, R.id.et_context, "出去玩 \uD83D\uDE00");
        SelectImageUploadView grid = send.findViewById(R.id.xGridView);
        addPhotos(grid);
        waitUntil("2 photos uploaded", () -> uploaded(grid, 2));

        click(send, R.id.btn_yuying);
        Dialog voice = ShadowDialog.getLatestDialog();
        click(voice.findViewById(R.id.btn_voice));
        waitUntil("a second recorded", () -> text(voice.getWindow().getDecorView(), R.id.tv_time).equals("01"));
        // Writes bytes into the file the voice dialog records to, before the second tap stops the
        // recording.
        Files.write(new File(send.inputVoiceDialog.paths).toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        click(voice.findViewById(R.id.btn_voice));
        // played back before closing: the clip keeps its length
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(send.inputVoiceDialog.paths), new ShadowMediaPlayer.MediaInfo(1000, 0));
        click(voice.findViewById(R.id.btn_voice));
        voice.dismiss();
        // Runs what the dismiss queued on the main looper, so the label is updated before the
        // check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(text(send.getWindow().getDecorView(), R.id.btn_yuying1).endsWith("″"));

        click(send, R.id.btn_jlsj);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so 4 is May; app_time is later compared with
        // 2024-05-20 in seconds since the epoch.
        date.updateDate(2024, 4, 20);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(send, R.id.btn_kefw);
        // Item 1 of the privacy menu shows 私密 and stores privacy_id 2.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertTrue(withText(send.findViewById(R.id.btn_kefw), "私密") != null);
        CheckBox show = send.findViewById(R.id.cb_show);
        show.performClick();
        assertEquals("显示", show.getText().toString());

        click(send, R.id.btn_right);
        waitUntil("posted", send::isFinishing);
        assertEquals("发布成功", toast());
        Store.Row e = server.store.table("timeline").find("content", "出去玩 \uD83D\uDE00");
        String[] images = e.s("image_url").split(",");
        assertEquals(2, images.length);
        assertTrue(images[1].startsWith(server.base + "files/"));
        assertTrue(e.s("audio_url").startsWith(server.base + "files/"));
        // tag_id 3 is the mood picked from the dialog, and pet_id stays empty for a post made from
        // the family timeline.
        assertEquals("3", e.s("tag_id"));
        assertEquals("2", e.s("privacy_id"));
        assertEquals("广东省", e.s("area_id_list"));
        assertEquals("", e.s("pet_id"));
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-05-20").getTime() / 1000 + "", e.s("app_time"));
        // The topic row created for the entry has an empty circle_id.
        assertEquals("", server.store.table("topics").get(e.s("topic_id")).s("circle_id"));
        // The timeline opened at the start lists the entry without being reopened.
        waitUntil("the timeline shows it", () -> rows(axis).size() == 1);
    }

    @Test
    public void postFromCameraTab() throws Exception {
        loginAs(newUser("13800000022", "pw1234"));
        SendImageListActivity camera = start(SendImageListActivity.class);
        GridView pick = camera.findViewById(R.id.mGridView);
        // Tapping cell 0 of the camera tab's grid takes a photo and finishes the tab, which starts
        // the editor with that photo.
        pick.performItemClick(null, 0, 0);
        waitUntil("photo taken", () -> camera.isFinishing());
        SendAxisChangeActivity send = start(SendAxisChangeActivity.class, nextStarted(camera));
        SelectImageUploadView grid = send.findViewById(R.id.xGridView);
        waitUntil("photo uploaded", () -> uploaded(grid, 1));
        type(send, R.id.et_context, "刚拍的");
        click(send, R.id.btn_right);
        waitUntil("posted", send::isFinishing);
        Store.Row e = server.store.table("timeline").find("content", "刚拍的");
        // With one photo, image_url is that photo's URL with no comma, and privacy_id defaults to
        // 1.
        assertEquals(((PhotoInfoEntity) grid.getData().get(0)).getUrl(), e.s("image_url"));
        assertEquals("1", e.s("privacy_id"));
        // the next new post starts empty
        SendAxisChangeActivity next = start(SendAxisChangeActivity.class);
        assertEquals("", text(next.getWindow().getDecorView(), R.id.et_context));
        assertEquals(0, ((SelectImageUploadView) next.findViewById(R.id.xGridView)).getData().size());
    }

    @Test
    public void tenthPhotoIsRefusedAndEmptyTextStillPosts() throws Exception {
        loginAs(newUser("13800000023", "pw1234"));
        // Ten pictures are on the device, but the grid ends up with nine.
        devicePhotos(10);
        SendAxisChangeActivity send = start(SendAxisChangeActivity.class);
        SelectImageUploadView grid = send.findViewById(R.id.xGridView);
        addPhotos(grid);
        waitUntil("9 photos uploaded", () -> uploaded(grid, 9));
        // With nine photos in, position 9 is the add cell; tapping it only shows the upload_three
        // toast.
        grid.performItemClick(null, 9, 0);
        assertEquals(app.getString(R.string.upload_three), toast());
        assertEquals(9, grid.getData().size());

        click(send, R.id.btn_right);
        // Empty text shows the suibian toast, yet the entry is still posted.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.suibian)));
        waitUntil("posted anyway", send::isFinishing);
        // This test's only entry has key "1" in the timeline table.
        assertEquals(9, server.store.table("timeline").get("1").s("image_url").split(",").length);
    }

    @Test
    public void postTappedWhilePhotosUploadPostsWhenTheyEnd() throws Exception {
        loginAs(newUser("13800000024", "pw1234"));
        devicePhotos(2);
        SendAxisChangeActivity send = start(SendAxisChangeActivity.class);
        type(send, R.id.et_context, "还在上传");
        SelectImageUploadView grid = send.findViewById(R.id.xGridView);
        addPhotos(grid);
        // only the gallery's answer runs: the uploads' replies wait on the main looper
        while (grid.getData().size() < 2) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(grid.getData().get(0).isUploadEnd);
        // The tap is accepted at once; the post goes out after the uploads end, and both stored
        // URLs are server file URLs.
        assertTrue(send.findViewById(R.id.btn_right).performClick());
        waitUntil("posted once uploaded", send::isFinishing);
        String[] images = server.store.table("timeline").find("content", "还在上传").s("image_url").split(",");
        assertEquals(2, images.length);
        assertTrue(images[0].startsWith(server.base + "files/") && images[1].startsWith(server.base + "files/"));
    }
}
