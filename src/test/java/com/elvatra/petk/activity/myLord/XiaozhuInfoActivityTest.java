/*
 * Opens a pet's details screen the way the app does, from the pet page reached through a sticky
 * pet event. It checks the editors, the picture uploads and the delete menu against the server's
 * pets and uploads tables. The controller returned by openInfo lets a test pause and resume the
 * details, after which edits made in other screens show in its rows. Deletion is checked from tab
 * 0, where the family list refreshes, and from the pet's own page, which closes. A visitor opening
 * someone else's pet gets no menu.
 */
package com.elvatra.petk.activity.myLord;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.addPet;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.list;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.inputSelect.EditTextInputActivity;
import com.elvatra.petk.fragment.mainPage.MyfamilyFragment;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;

import backend.Store;

/** A pet's details and their editors, deleting a pet. */
public class XiaozhuInfoActivityTest extends AppTestBase {

    /**
     * The value column of a details row.
     */
    private static String rowText(RecyclerView list, int position) {
        return text(row(list, position), R.id.tv_tishi);
    }

    /** The pet page (as a follow or a family page opens it), then its 信息 button. */
    private ActivityController<XiaozhuInfoActivity> openInfo(Store.Row pet) {
        PatInfoEntity sticky = new PatInfoEntity();
        sticky.setKey_id(pet.s("key_id"));
        EventBus.getDefault().postSticky(sticky);
        MyYoungMistressActivity page = start(MyYoungMistressActivity.class);
        RecyclerView header = list(page.getWindow().getDecorView());
        waitUntil("pet header", () -> pet.s("pet_name").equals(text(page.getWindow().getDecorView(), R.id.fi_title)));
        click(row(header, 0).findViewById(R.id.btn6_xzxx));
        // Returns the controller rather than the screen, so tests can pause and resume it to
        // reload its rows.
        return Robolectric.buildActivity(XiaozhuInfoActivity.class, nextStarted(page)).setup();
    }

    /**
     * Always opens row 1, the name row, types into the text editor and confirms. The editor is
     * returned so a test can check that it finished.
     */
    private EditTextInputActivity typeInRow(XiaozhuInfoActivity info, RecyclerView list, String value) {
        click(row(list, 1));
        EditTextInputActivity edit = start(EditTextInputActivity.class, nextStarted(info));
        type(edit, R.id.mEditText, value);
        click(edit, R.id.btn_right);
        return edit;
    }

    @Test
    public void ownerEditsNameSexBirthdayAndBreed() throws Exception {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row pet = addPet(server, me, "旺财", "0");
        ActivityController<XiaozhuInfoActivity> c = openInfo(pet);
        XiaozhuInfoActivity info = c.get();
        RecyclerView list = list(info.getWindow().getDecorView());
        // Rows 1 to 4 and 6 hold name, sex, birthday, breed and coat colour. The colour row shows
        // its placeholder while unset.
        assertEquals("旺财|男孩|2017-07-14|柴犬|请输入小主的毛色", rowText(list, 1) + "|" + rowText(list, 2) + "|"
                + rowText(list, 3) + "|" + rowText(list, 4) + "|" + rowText(list, 6));

        assertTrue(typeInRow(info, list, "阿黄").isFinishing());
        // Pausing and resuming the details screen is what reloads the edited value into its row.
        c.pause().resume();
        waitUntil("name saved", () -> pet.s("pet_name").equals("阿黄"));
        assertEquals("阿黄", rowText(list, 1));
        // an emptied name shows 未设置, and the server refuses it
        typeInRow(info, list, "");
        c.pause().resume();
        waitUntil("refused", () -> "请输入小主名字".equals(toast()));
        // The row shows 未设置 even though the stored name is still 阿黄.
        assertEquals("未设置", rowText(list, 1));
        assertEquals("阿黄", pet.s("pet_name"));

        click(row(list, 2));
        // Item 1 of the sex dialog stores sex_id 1, shown as 女, whereas the unedited pet showed
        // 男孩.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("sex saved", () -> pet.s("sex_id").equals("1"));
        assertEquals("女", rowText(list, 2));

        click(row(list, 3));
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 6 counts from 0, so this is 1 July 2016, stored as the whole seconds of local
        // midnight.
        date.updateDate(2016, 6, 1);
        click(date.getButton(DialogInterface.BUTTON_POSITIVE));
        String secs = new SimpleDateFormat("yyyy-MM-dd").parse("2016-07-01").getTime() / 1000 + "";
        waitUntil("birthday saved", () -> pet.s("birthday").equals(secs));

        click(row(list, 4));
        SelectVarietyBackActivity kinds = start(SelectVarietyBackActivity.class, nextStarted(info));
        RecyclerView breeds = kinds.findViewById(R.id.contact_member);
        // The plain catalogue has eleven dog breeds. Row 0 is 比熊, stored as kind_id 20 along with
        // its name.
        waitUntil("dog breeds", () -> breeds.getAdapter().getItemCount() == 11);
        click(row(breeds, 0));
        click(kinds, R.id.btn_right);
        // Confirming closes the breed screen at once, and the details pick up the new breed on
        // resume.
        assertTrue(kinds.isFinishing());
        c.pause().resume();
        waitUntil("breed saved", () -> pet.s("kind_id").equals("20"));
        assertEquals("比熊", pet.s("kind_name"));
        assertEquals("比熊", rowText(list, 4));
    }

    @Test
    public void ownerSetsAvatarAndBackgroundToUploadedPictures() throws Exception {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row pet = addPet(server, me, "旺财", "0");
        // One device picture serves both the avatar choice and the background choice.
        devicePicture("dog.png");
        XiaozhuInfoActivity info = openInfo(pet).get();
        View header = row(list(info.getWindow().getDecorView()), 0);
        click(header.findViewById(R.id.riv_Header));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("avatar saved", () -> !pet.s("header_img").isEmpty());
        click(header.findViewById(R.id.iv_bg));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("background saved", () -> !pet.s("bg_img").isEmpty());
        // both are the uploaded pictures' names, each uploaded once
        assertNotNull(server.store.table("uploads").find("file_name", pet.s("header_img")));
        assertNotNull(server.store.table("uploads").find("file_name", pet.s("bg_img")));
        // Two uploads, one per choice, so neither save reused the other's upload.
        assertEquals(2, server.store.table("uploads").size());
    }

    @Test
    public void ownerDeletesPetFromTab0AndVisitorHasNoMenu() {
        // opened with no pet, the details show empty and without the menu
        assertEquals(View.GONE, start(XiaozhuInfoActivity.class).findViewById(R.id.btn_right).getVisibility());
        Store.Row me = newUser("13800000001", "pw");
        // Another user's pet, made before logging in, is used at the end to check what a visitor
        // sees.
        Store.Row theirs = addPet(server, newUser("13800000002", "pw"), "小黑", "0");
        loginAs(me);
        Store.Row pet = addPet(server, me, "旺财", "0");
        addPet(server, me, "小花", "1");

        ActivityController<MainActivity> mainC = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainC.get();
        RecyclerView family = list(main.getWindow().getDecorView());
        // Three items: the header and my two pets. Row 1 is 旺财, the pet the delete must remove.
        waitUntil("pets listed", () -> family.getAdapter().getItemCount() == 3 && row(family, 1) != null);
        click(row(family, 1));
        RecyclerView header = list(main.getFragmentManager().findFragmentById(R.id.id_content).getView());
        waitUntil("pet header", () -> row(header, 0) != null);
        click(row(header, 0).findViewById(R.id.btn6_xzxx));
        XiaozhuInfoActivity info = start(XiaozhuInfoActivity.class, nextStarted(main));
        // covered by the info screen, MainActivity is stopped and its state saved
        mainC.pause().stop().saveInstanceState(new Bundle());

        View more = info.findViewById(R.id.btn_right);
        assertEquals(View.VISIBLE, more.getVisibility());
        // The menu is driven with one ACTION_UP touch rather than performClick, and item 0 of the
        // dialog it opens deletes the pet.
        more.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("deleted", info::isFinishing);
        assertEquals("删除成功", toast());
        assertNull(server.store.table("pets").get(pet.s("key_id")));
        // Brought back after the delete, main must show the family tab again, now with two items.
        mainC.restart().resume();
        waitUntil("back on the refreshed list", () -> {
            Fragment shown = main.getFragmentManager().findFragmentById(R.id.id_content);
            return shown instanceof MyfamilyFragment && list(shown.getView()).getAdapter().getItemCount() == 2;
        });

        // Another user's pet opens with the menu hidden.
        assertEquals(View.GONE, openInfo(theirs).get().findViewById(R.id.btn_right).getVisibility());
    }

    @Test
    public void ownerDeletesPetFromItsOwnPageWhichThenCloses() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row pet = addPet(server, me, "旺财", "0");
        // the page as a family page's pet row opens it
        PatInfoEntity sticky = new PatInfoEntity();
        sticky.setKey_id(pet.s("key_id"));
        EventBus.getDefault().postSticky(sticky);
        // The page's controller is kept so the page can be stopped under the details and brought
        // back after the delete.
        ActivityController<MyYoungMistressActivity> pageC = Robolectric.buildActivity(MyYoungMistressActivity.class).setup();
        View page = pageC.get().getWindow().getDecorView();
        waitUntil("pet header", () -> "旺财".equals(text(page, R.id.fi_title)));
        click(row(list(page), 0).findViewById(R.id.btn6_xzxx));
        XiaozhuInfoActivity info = start(XiaozhuInfoActivity.class, nextStarted(pageC.get()));
        pageC.pause().stop();
        info.findViewById(R.id.btn_right).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("deleted", info::isFinishing);
        pageC.restart().resume();
        // Resumed after its pet is gone, the page finishes.
        assertTrue(pageC.get().isFinishing());
    }
}
