/*
 * Robolectric tests of the address list screen against the test server's "addresses" table. The
 * first test adds an address through EditAddressActivity, with the area supplied by posting a
 * sticky AreaEntity as the picker would. The second test uses two seeded addresses and edits one,
 * makes one the default and deletes one through the long-press dialog. It also picks an address
 * with a plain row click. Started activities are built by hand from the recorded Intent, and every
 * step checks both the screen and the stored rows.
 */
package com.elvatra.mall.activity;

import static com.elvatra.mall.activity.OrderConfirmationActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Manage shipping addresses: add (area from the picker), pick, edit, set the default, delete. */
public class AddressListActivityTest extends AppTestBase {

    private static YRecyclerView list(AddressListActivity a) {
        return (YRecyclerView) a.findViewById(R.id.mRecyclerView);
    }

    private AddressListActivity open(int rows) {
        AddressListActivity a = start(AddressListActivity.class);
        // The list loads asynchronously, so the helper waits until the adapter holds exactly the
        // expected number of rows, including 0 for a new account.
        waitUntil(rows + " addresses", () -> list(a).getAdapter().getData().size() == rows);
        return a;
    }

    /** Long-presses row i and picks item which of the dialog (0 default, 1 edit, 2 delete). */
    private void longPress(AddressListActivity a, int i, int which) {
        // Asserting that performLongClick returned true checks that the row handled the press
        // before an item of the dialog it opened is clicked.
        assertTrue(ShopSeed.row(list(a), i).performLongClick());
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    }

    @Test
    public void addAnAddressWithItsArea() {
        loginAs(newUser("13800000021", "pw1234"));
        AddressListActivity a = open(0);
        click(a, R.id.btn_right);
        // Robolectric only records the started Intent; the edit screen is built from it, and its
        // controller is kept so it can later be paused and resumed.
        ActivityController<EditAddressActivity> ec = Robolectric.buildActivity(EditAddressActivity.class, nextStarted(a)).setup();
        EditAddressActivity e = ec.get();
        type(e, R.id.et_receiptName, "王五");
        type(e, R.id.et_mobile, "13900000000");
        type(e, R.id.et_street, "体育西路2号");
        click(e, R.id.btn_address);
        assertEquals(AreaSelectActivity.class.getName(), nextStarted(e).getComponent().getClassName());
        // the area picker hands back the area it closes on as a sticky AreaEntity
        AreaEntity area = new AreaEntity();
        area.setArea_id("440106");
        area.setArea_name("天河区");
        EventBus.getDefault().postSticky(area);
        // Pausing and resuming stands in for coming back from the area picker; the text check
        // after it shows the screen has taken up the sticky area by then.
        ec.pause().resume();
        assertEquals("天河区", text(e, R.id.et_address));

        // Saving without a post code must only show the input_all_info toast; the short settle
        // before checking lets a wrongly sent request reach the store.
        click(e, R.id.btn_right);
        assertEquals(e.getString(R.string.input_all_info), toast());
        settle(200);
        assertTrue(server.store.table("addresses").isEmpty());

        type(e, R.id.et_postNum, "510620");
        click(e, R.id.btn_right);
        waitUntil("saved", e::isFinishing);
        assertEquals("保存成功", toast());
        Store.Row row = server.store.table("addresses").get("1");
        // Only the district was posted, yet the stored list holds province, city and district. The
        // first address of the account is stored as the default.
        assertEquals("广东省 广州市 天河区", row.s("area_name_list"));
        assertEquals("510620", row.s("post_code"));
        assertEquals("1", row.s("default"));
        waitUntil("list reloaded", () -> list(a).getAdapter().getData().size() == 1);
        assertEquals("王五", text(a, R.id.tv_name));
    }

    @Test
    public void pickEditSetDefaultAndDelete() throws Exception {
        // The two seeded addresses get keys 1 and 2 in seed order, and row 1 of the list is the
        // second one.
        String token = loginAs(newUser("13800000022", "pw1234")).token;
        ShopSeed.address(server, token, "甲");
        ShopSeed.address(server, token, "乙");
        AddressListActivity a = open(2);
        longPress(a, 1, 1);
        Intent edit = nextStarted(a);
        // The edit screen receives the chosen AddressEntity in the "add" extra.
        assertEquals("乙", ((AddressEntity) edit.getSerializableExtra("add")).getName());
        EditAddressActivity e = Robolectric.buildActivity(EditAddressActivity.class, edit).setup().get();
        type(e, R.id.et_street, "珠江新城5号");
        click(e, R.id.btn_right);
        waitUntil("saved", e::isFinishing);
        assertEquals("珠江新城5号", server.store.table("addresses").get("2").s("town_profile"));
        // The row count staying at 2 shows that an edit updates key 2 rather than inserting a new
        // row.
        assertEquals(2, server.store.table("addresses").size());

        // "Set default" also closes the list and hands key 2 back as a sticky AddressEntity, as
        // when the screen is used to pick an address; the old default drops to "0".
        longPress(a, 1, 0);
        assertTrue(a.isFinishing());
        assertEquals("2", EventBus.getDefault().getStickyEvent(AddressEntity.class).getKey_id());
        waitUntil("default moved", () -> server.store.table("addresses").get("2").s("default").equals("1"));
        assertEquals("0", server.store.table("addresses").get("1").s("default"));

        AddressListActivity b = open(2);
        // Deleting row 0 removes key 1, so the list still shows the addresses in key order after
        // the default moved.
        longPress(b, 0, 2);
        waitUntil("deleted", () -> "删除成功".equals(toast()));
        assertEquals(null, server.store.table("addresses").get("1"));

        AddressListActivity c = open(1);
        // A plain click on a row picks it the same way: the list finishes with the row's entity
        // posted sticky.
        click(ShopSeed.row(list(c), 0));
        assertTrue(c.isFinishing());
        assertEquals("2", EventBus.getDefault().getStickyEvent(AddressEntity.class).getKey_id());
    }
}
