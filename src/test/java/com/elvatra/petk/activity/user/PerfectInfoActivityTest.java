/*
 * Walks the profile-completion screen after registration: name, sex, birthday, area, signature and
 * avatar are filled in, then submit saves them on the user row and opens MainActivity. Values come
 * back from other screens in two ways: the signature through UpdateNameActivity, and the area as a
 * sticky AreaEntity event; both show only after the screen is paused and resumed. The avatar is
 * picked from a device picture and uploaded before submit, and the same picture must then show on
 * the More tab.
 */
package com.elvatra.petk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.activity.more.UpdateNameActivity;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import backend.Store;

/** Complete the profile after registering: name, sex, birthday, area, signature, avatar (shown here and on the More tab). */
public class PerfectInfoActivityTest extends AppTestBase {

    @Test
    public void completeProfile() throws Exception {
        Store.Row user = newUser("13600000001", "pw");
        loginAs(user);
        // Places me.png on the device so the avatar picker can return it.
        devicePicture("me.png");

        // A controller is kept so the screen can be paused and resumed once the other screens have
        // been used.
        ActivityController<PerfectInfoActivity> c = Robolectric.buildActivity(PerfectInfoActivity.class).setup();
        PerfectInfoActivity a = c.get();
        type(a, R.id.et_name, "小花");
        // Choosing tb_nv is what makes the saved sex "1".
        a.findViewById(R.id.tb_nv).performClick();

        click(a, R.id.btn_Birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 4 is May in the zero-based DatePicker, which is why the field reads 2015-05-20.
        date.updateDate(2015, 4, 20);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2015-05-20", ((TextView) a.findViewById(R.id.et_Birthday)).getText().toString());

        // the area picker hands its pick back as a sticky AreaEntity
        click(a, R.id.btn_address);
        assertEquals(AreaSelectActivity.class.getName(), nextStarted(a).getComponent().getClassName());
        AreaEntity area = new AreaEntity();
        area.setArea_id("440305");
        area.setArea_name("南山区");
        // Stands in for AreaSelectActivity's result; area id 440305 is what the backend expands
        // into the full area name list.
        EventBus.getDefault().postSticky(area);

        click(a, R.id.btn_sign);
        Intent signIntent = nextStarted(a);
        UpdateNameActivity sign = start(UpdateNameActivity.class, signIntent);
        assertEquals("个性签名", signIntent.getStringExtra("title"));
        type(sign, R.id.et_update_name, "爱晒太阳");
        click(sign, R.id.btn_right);
        assertTrue(sign.isFinishing());
        // Resuming the profile screen is what makes it pick up the signature and the sticky area.
        c.pause().resume();
        assertEquals("爱晒太阳", ((TextView) a.findViewById(R.id.tv_sign)).getText().toString());
        assertEquals("南山区", ((TextView) a.findViewById(R.id.et_diqu)).getText().toString());

        click(a, R.id.round_image);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("picked avatar shown", () -> drawsPicture(a.findViewById(R.id.round_image), "me.png"));
        waitUntil("avatar uploaded", () -> server.store.table("uploads").size() == 1);
        // The upload dialog must close before submit, so the avatar name is known when the profile
        // is sent.
        Dialog uploading = ShadowDialog.getLatestDialog();
        waitUntil("upload dialog closed", () -> !uploading.isShowing());

        click(a, R.id.btn_Submit);
        Intent[] next = new Intent[1];
        waitUntil("MainActivity started", () -> (next[0] = nextStarted(a)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(a.isFinishing());
        assertEquals("小花", user.s("name"));
        assertEquals("1", user.s("sex"));
        // The birthday is stored as seconds since the epoch, parsed in the test's default time
        // zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2015-05-20").getTime() / 1000, user.get("dateofbirth"));
        assertEquals("广东省 深圳市 南山区", user.s("area_name_list"));
        assertEquals("爱晒太阳", user.s("signature"));
        // The avatar field holds the file name of the first upload, not a device path.
        assertEquals(server.store.table("uploads").get("1").s("file_name"), user.s("heard_img"));
        // Tab index 4 is the More tab, whose header must draw the uploaded avatar.
        MainActivity main = start(MainActivity.class, next[0]);
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
        waitUntil("avatar shown on the More tab", () -> drawsPicture(main.findViewById(R.id.round_image), "me.png"));
    }
}
