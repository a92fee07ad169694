/*
 * Exercises a pet's vaccination records against the backend's vaccinations table: picking a
 * vaccine from the catalogue, refusing a save without a date, adding with a date and state,
 * changing the state from the edit screen and deleting with confirmation. The list screen stays
 * open throughout and must refresh after each change made on the info screen it launched. A second
 * case checks that a record without a date shows no date once the dated record above it is gone.
 */
package com.elvatra.petk.activity.myLord.yimiao;

import static com.elvatra.petk.activity.myLord.PetRecords.next;
import static com.elvatra.petk.activity.myLord.PetRecords.pet;
import static com.elvatra.petk.activity.myLord.PetRecords.row;
import static com.elvatra.petk.activity.myLord.PetRecords.showPet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowView;

import backend.Store;

/** A pet's vaccination records: add from the catalogue, change the state, delete. */
public class YimiaoListActivityTest extends AppTestBase {

    @Test
    public void ownerAddsChangesAndDeletesAVaccination() {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        Store.Row pet = pet(server, owner, "咪咪");
        showPet(pet);
        // The pet id and uid extras pick whose records the list loads and where new ones are
        // saved.
        YimiaoListActivity records = start(YimiaoListActivity.class, new Intent(app, YimiaoListActivity.class)
                .putExtra("uid", owner.s("uid")).putExtra("petId", pet.s("key_id")));
        YRecyclerView list = records.findViewById(R.id.mRecyclerView);
        // Lets the empty list finish loading before the add button is pressed.
        settle(300);
        click(records, R.id.btn_right);

        SelectYimiaoActivity select = next(records, SelectYimiaoActivity.class);
        YRecyclerView vaccines = select.findViewById(R.id.mRecyclerView);
        // Four catalogue entries load for this cat.
        waitUntil("the cat vaccines listed", () -> vaccines.getAdapter().getData().size() == 4);
        // Row 3 is 狂犬疫苗, stored as vaccin_id "4".
        click(row(vaccines, 3));
        click(select, R.id.btn_right);
        YimiaoInfoActivity add = next(select, YimiaoInfoActivity.class);
        assertEquals("狂犬疫苗", ShadowView.innerText(add.findViewById(R.id.fi_title)));

        click(add, R.id.btn_right);
        // Saving with no date only toasts, and nothing reaches the store.
        waitUntil("a date is asked for", () -> "请选择接种日期".equals(toast()));
        assertTrue(server.store.table("vaccinations").isEmpty());

        click(add, R.id.bt_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The month argument is zero-based, so 4 means May and the list later shows 2024-05-20.
        picker.updateDate(2024, 4, 20);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        click(add, R.id.bt_state);
        // State item 0 is stored as status_id "1" and shown as 已接种.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        click(add, R.id.btn_right);
        waitUntil("added", add::isFinishing);
        Store.Row rec = server.store.table("vaccinations").values().iterator().next();
        assertEquals("4", rec.s("vaccin_id"));
        assertEquals("1", rec.s("status_id"));

        waitUntil("list shows it", () -> list.getAdapter().getData().size() == 1);
        String text = ShadowView.innerText(row(list, 0));
        assertTrue(text, text.contains("狂犬疫苗") && text.contains("2024-05-20") && text.contains("已接种"));

        click(row(list, 0));
        YimiaoInfoActivity edit = next(records, YimiaoInfoActivity.class);
        click(edit, R.id.bt_state);
        // On an existing record, item 1 saves status_id "2" straight away and leaves the edit
        // screen open.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("state saved at once", () -> rec.s("status_id").equals("2"));
        assertFalse(edit.isFinishing());

        click(edit, R.id.btn_right);
        // Delete asks for confirmation; only the positive button removes the record.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("deleted", edit::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(server.store.table("vaccinations").isEmpty());
        waitUntil("list emptied", () -> list.getAdapter().getData().isEmpty());
    }

    @Test
    public void aRecordWithoutDateShowsNoneAfterTheOneAboveIsDeleted() {
        Store.Row owner = newUser("13800000001", "secret1");
        loginAs(owner);
        Store.Row pet = pet(server, owner, "咪咪");
        showPet(pet);
        // The first record has a time and the second has none, so the list shows them in that
        // order with only row 0 dated.
        server.store.table("vaccinations").insert("key_id", new Store.Row().with("pet_id", pet.s("key_id"))
                .with("vaccin_id", "1").with("status_id", "1").with("vaccin_time", "1716206400"));
        server.store.table("vaccinations").insert("key_id", new Store.Row().with("pet_id", pet.s("key_id"))
                .with("vaccin_id", "2").with("status_id", "2"));
        YimiaoListActivity records = start(YimiaoListActivity.class, new Intent(app, YimiaoListActivity.class)
                .putExtra("uid", owner.s("uid")).putExtra("petId", pet.s("key_id")));
        YRecyclerView list = records.findViewById(R.id.mRecyclerView);
        waitUntil("both listed", () -> list.getAdapter().getData().size() == 2);
        assertTrue(ShadowView.innerText(row(list, 0)).contains("2024-05-20"));

        click(row(list, 0));
        YimiaoInfoActivity edit = next(records, YimiaoInfoActivity.class);
        click(edit, R.id.btn_right);
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("one left", () -> list.getAdapter().getData().size() == 1);
        String text = ShadowView.innerText(row(list, 0));
        // Once the dated row is gone, the remaining undated row must not reuse the deleted row's
        // date.
        assertFalse(text, text.contains("2024"));
    }
}
