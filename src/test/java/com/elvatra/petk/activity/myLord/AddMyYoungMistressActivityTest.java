/*
 * Walks one user through adding a dog against the test server, from an empty details screen
 * through to the saved pet. The flow starts at the family tab's add button, then goes to the type
 * and sex screen, the breed list with its letter side bar, and the details form with its checks,
 * date picker and avatar upload. Each screen after the first is built from the intent the one
 * before it started. The controllers kept for the main, add and breed screens let the test pause,
 * stop and resume those screens later. At the end the test checks the server's pets and uploads
 * tables and the sticky tab event for what was saved.
 */
package com.elvatra.petk.activity.myLord;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.list;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.model.event.MyFamileTabEvent;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import backend.Store;

/** Adding a pet from tab 0, through type and sex, the breed list and the pet's details. */
public class AddMyYoungMistressActivityTest extends AppTestBase {

    @Test
    public void addDogWithBreedNameBirthdayAndAvatar() throws Exception {
        loginAs(newUser("13800000001", "pw"));
        // opened with nothing picked yet, the details start empty
        YoungMistressInfoActivity empty = start(YoungMistressInfoActivity.class);
        // With no type or breed chosen, submitting stops at the first check, the type prompt,
        // before any name or birthday check is reached.
        click(empty, R.id.btn_Submit);
        assertEquals("请选择种类", toast());
        // Puts dog.png among the device's pictures, so the avatar chooser further down has a
        // picture to pick and upload.
        devicePicture("dog.png");
        // Adds a class 1 breed at the head of the catalogue with sortString "#". It still shows
        // last in the dog list, so the list order comes from the sort key and not from catalogue
        // position, and the dog count rises to 12.
        server.catalogue.list("breeds").add(0, new Store.Row().with("key_id", "31").with("class", "1")
                .with("name", "其他").with("sortString", "#"));
        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        RecyclerView family = list(main.getWindow().getDecorView());
        // Row 0 of the family list is the header that holds the add button, and the wait covers
        // its asynchronous load.
        waitUntil("family header", () -> row(family, 0) != null);
        click(row(family, 0).findViewById(R.id.btn_addxz));
        // The main screen is paused and stopped as the add screen covers it. Its controller is
        // kept so it can be restarted at the end.
        mainC.pause().stop();

        ActivityController<AddMyYoungMistressActivity> addC = Robolectric.buildActivity(
                AddMyYoungMistressActivity.class, nextStarted(main)).setup();
        AddMyYoungMistressActivity add = addC.get();
        // Picks the dog type and the girl sex, which reach the server as type_id 1 and sex_id 1.
        click(add, R.id.btn_dog);
        add.findViewById(R.id.rb_girl).performClick();
        click(add, R.id.btn_right);

        ActivityController<SelectVarietyActivity> kindC = Robolectric.buildActivity(
                SelectVarietyActivity.class, nextStarted(add)).setup();
        SelectVarietyActivity kinds = kindC.get();
        RecyclerView list = kinds.findViewById(R.id.contact_member);
        // Twelve rows: the catalogue's dog breeds plus the one added above.
        waitUntil("dog breeds", () -> list.getAdapter().getItemCount() == 12);
        // The confirm button stays hidden until a breed is tapped.
        assertEquals(View.GONE, kinds.findViewById(R.id.btn_right).getVisibility());
        // sorted by the pinyin initial; the side bar's "T" scrolls to 泰迪
        assertEquals("比熊", text(row(list, 0), R.id.tv_name));
        assertEquals("其他", text(row(list, 11), R.id.tv_name));
        View bar = kinds.findViewById(R.id.contact_sidebar);
        // Read the side bar as 27 equal slots. A touch at 19.5/27 of its height then lands in the
        // middle of slot 19, counting from 0, which is the slot the dialog must show as T.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 19.5f / 27, 0));
        assertEquals("T", text(kinds.getWindow().getDecorView(), R.id.contact_dialog));
        // Measuring and laying out the list at a fixed 480 by 30 pixels applies the scroll the
        // side bar asked for, so the first child is the row it jumped to, position 9.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 30);
        View first = list.getChildAt(0);
        assertEquals(9, ((LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertEquals("泰迪", text(first, R.id.tv_name));
        click(first);
        assertEquals(View.VISIBLE, kinds.findViewById(R.id.btn_right).getVisibility());
        click(kinds, R.id.btn_right);

        YoungMistressInfoActivity info = start(YoungMistressInfoActivity.class, nextStarted(kinds));
        // the checks, in their order: the name is skipped first, then the birthday
        click(info, R.id.btn_Submit);
        assertEquals("请输入小主名字", toast());
        type(info, R.id.et_name, "旺财");
        click(info, R.id.btn_Submit);
        assertEquals("请选择生日", toast());
        // Neither refused submit wrote a pet row.
        assertTrue(server.store.table("pets").isEmpty());

        click(info, R.id.btn_birthday);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the field shows 2018-03-08.
        date.updateDate(2018, 2, 8);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("2018-03-08", text(info.getWindow().getDecorView(), R.id.et_birthday));
        click(info, R.id.round_image);
        // The chooser's first item takes dog.png from the device, and the wait then confirms that
        // exactly one upload reached the server.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("avatar uploaded", () -> server.store.table("uploads").size() == 1);
        click(info, R.id.btn_Submit);
        waitUntil("added", info::isFinishing);

        // The first pet stored gets key "1".
        Store.Row pet = server.store.table("pets").get("1");
        // Type, sex, breed and relationship are joined into one string so that a single assertion
        // checks all four.
        assertEquals("旺财 1 1 29 0", pet.s("pet_name") + " " + pet.s("type_id") + " " + pet.s("sex_id") + " "
                + pet.s("kind_id") + " " + pet.s("relationship_id"));
        // The birthday is stored as whole seconds since the epoch, taken at midnight of that date
        // in the default time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2018-03-08").getTime() / 1000 + "", pet.s("birthday"));
        // The avatar saved on the pet is the file name of an uploads row.
        assertEquals(pet.s("header_img"), server.store.table("uploads").find("file_name", pet.s("header_img")).s("file_name"));
        // The sticky tab event carries the new pet's key.
        assertEquals("1", EventBus.getDefault().getStickyEvent(MyFamileTabEvent.class).patInfoEntity.getKey_id());
        // the add screens close when shown again, and tab 0 lists the new pet
        kindC.pause().resume();
        addC.pause().resume();
        assertTrue(kinds.isFinishing() && add.isFinishing());
        // Two items: the header and the new pet.
        waitUntil("listed", () -> family.getAdapter().getItemCount() == 2);
        // back on tab 0, a second 添加小主 stays open
        mainC.restart().resume();
        click(row(family, 0).findViewById(R.id.btn_addxz));
        assertFalse(start(AddMyYoungMistressActivity.class, nextStarted(main)).isFinishing());
    }
}
