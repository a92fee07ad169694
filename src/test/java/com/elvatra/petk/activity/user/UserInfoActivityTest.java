/*
 * Drives the profile screen end to end under Robolectric: each field is changed through its own
 * picker or sub-screen, then the test polls until both the profile row and the user's row in the
 * server store show the new value. Every step shares one logged-in row `me` and one activity
 * controller. The steps run in a fixed order, so the two closing asserts can confirm that later
 * saves left earlier ones in place. Name and signature go through activities built from the intent
 * the profile fires, sex and avatar through list dialogs, birthday through a date dialog, and area
 * through a sticky EventBus event seen after a resume.
 */
package com.elvatra.petk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.activity.more.UpdateNameActivity;
import com.elvatra.petk.activity.more.UpdateSignActivity;
import com.elvatra.petk.model.AreaEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.text.SimpleDateFormat;

import backend.Store;

/** Edit my profile: name, sex, birthday, area, signature, avatar; each is saved at once. */
public class UserInfoActivityTest extends AppTestBase {

    /**
     * Every profile row nests a view with the id tv_tishi, so the row id alone selects which
     * field's shown value is read.
     */
    private static String shown(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_tishi)).getText().toString();
    }

    @Test
    public void editEachFieldSavesItAtOnce() throws Exception {
        Store.Row me = newUser("13800000001", "pw");
        // Sex is set to "0" on the logged-in user before the activity is built, so the screen
        // loads with that value; setup() runs the screen through create, start and resume.
        loginAs(me).sex = "0";
        ActivityController<UserInfoActivity> c = Robolectric.buildActivity(UserInfoActivity.class).setup();
        UserInfoActivity a = c.get();
        assertEquals("用户0001", shown(a, R.id.tv_user_name));
        // the sex picker starts at the loaded profile's sex
        click(a, R.id.tv_user_sex);
        // Position 0 checked shows that the picker is preselected from the loaded sex "0".
        assertEquals(0, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
        // Dismissed without a choice, so nothing is saved at this step.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        click(a, R.id.tv_user_name);
        // The profile row only fires an intent; the test builds the name screen from that intent
        // itself.
        UpdateNameActivity name = start(UpdateNameActivity.class, nextStarted(a));
        // An empty name is refused with a toast and the screen stays open, as the next two asserts
        // check.
        click(name, R.id.btn_right);
        assertEquals("请输入内容", toast());
        assertFalse(name.isFinishing());
        type(name, R.id.et_update_name, "大黄");
        click(name, R.id.btn_right);
        assertTrue(name.isFinishing());
        waitUntil("name shown", () -> shown(a, R.id.tv_user_name).equals("大黄"));
        // me.s reads the server's row, which proves the value was saved and not only shown.
        assertEquals("大黄", me.s("name"));

        click(a, R.id.tv_user_sex);
        // Item 1 is the second choice, which stores "1" and shows "女".
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("sex saved", () -> me.s("sex").equals("1"));
        assertEquals("女", shown(a, R.id.tv_user_sex));

        click(a, R.id.tv_user_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so (2016, 2, 8) is 8 March 2016, which matches the
        // "2016-03-08" parsed below.
        date.updateDate(2016, 2, 8);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        // Stored as seconds: the local-midnight millis of that date divided by 1000.
        // SimpleDateFormat uses the default time zone, so the app must convert in that same zone.
        long birthday = new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-08").getTime() / 1000;
        waitUntil("birthday saved", () -> Long.valueOf(birthday).equals(me.get("dateofbirth")));
        assertEquals("2016-03-08", shown(a, R.id.tv_user_birthday));

        // the area picker hands its pick back as a sticky AreaEntity
        click(a, R.id.tv_user_place);
        assertEquals(AreaSelectActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        AreaEntity area = new AreaEntity();
        area.setArea_id("440305");
        area.setArea_name("南山区");
        EventBus.getDefault().postSticky(area);
        // Pausing and resuming stands for coming back from the picker; the sticky event stays on
        // the bus until the screen reads it.
        c.pause().resume();
        // Only the district id and name are posted, yet the row shows the province and city too,
        // so the app derives the full text from the id.
        waitUntil("area saved and shown", () -> shown(a, R.id.tv_user_place).equals("广东省 深圳市 南山区"));
        assertEquals("440305", me.s("area_id"));

        click(a, R.id.tv_user_sign);
        UpdateSignActivity sign = start(UpdateSignActivity.class, nextStarted(a));
        // new char[60] holds 60 NUL chars, each replaced, which gives a 60-character text; typing
        // it brings the limit toast.
        type(sign, R.id.et_update_sign, new String(new char[60]).replace('\0', '长'));
        assertEquals("最多输入60个字", toast());
        // Typing again replaces the over-long text before saving.
        type(sign, R.id.et_update_sign, "爱晒太阳");
        click(sign, R.id.btn_right);
        waitUntil("signature shown", () -> shown(a, R.id.tv_user_sign).equals("爱晒太阳"));
        assertEquals("爱晒太阳", me.s("signature"));

        // a photo over 800 KB is sent as a smaller JPEG
        File photo = largeDevicePicture("me.png");
        click(a, R.id.rv_head);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The field is named heard_img in the store; it stays empty until the upload completes.
        waitUntil("avatar saved", () -> !me.s("heard_img").isEmpty());
        // The first upload is stored under key "1", and the user's avatar field holds that
        // upload's file name.
        assertEquals(server.store.table("uploads").get("1").s("file_name"), me.s("heard_img"));
        // The stored file is smaller than the original picture, which shows it was recompressed
        // before sending.
        assertTrue(new File(server.store.table("uploads").get("1").s("path")).length() < photo.length());
        // the other fields stay as they were saved
        assertEquals("大黄", me.s("name"));
        // Sex is still "1" after the avatar save.
        assertEquals("1", me.s("sex"));
    }
}
