/*
 * Drives the relatives-group flow across two accounts sharing one backend store: one owner creates
 * an invite code through relation selection, another user accepts it with their own pet, and the
 * resulting pet_relations row is then changed and removed from the info screen. It also covers
 * refusal of an unknown code, an info screen opened without extras, the relatives count on the pet
 * page, and a list that must still open its rows after another pet's page was shown. Screens are
 * chained with next/nextStarted from the screen that launched them; the helper open logs in and
 * calls showPet before starting each list.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import static com.elvatra.petk.activity.myLord.PetRecords.next;
import static com.elvatra.petk.activity.myLord.PetRecords.pet;
import static com.elvatra.petk.activity.myLord.PetRecords.row;
import static com.elvatra.petk.activity.myLord.PetRecords.showPet;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import backend.Store;

/** The relatives group: invite with a code, accept it in another account, change and remove the relation. */
public class QinyouTuanListActivityTest extends AppTestBase {

    /**
     * Both the relatives list and the relation picker keep their rows in a view with this id, so
     * one helper serves them.
     */
    static YRecyclerView list(Activity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    /** The owner's relatives list, as the pet page's 亲友团 button opens it. */
    QinyouTuanListActivity open(Store.Row owner, Store.Row pet) {
        // The login must come first, because open is also used to switch accounts mid-test.
        loginAs(owner);
        showPet(pet);
        QinyouTuanListActivity a = start(QinyouTuanListActivity.class, new Intent(app, QinyouTuanListActivity.class)
                .putExtra("uid", owner.s("uid")).putExtra("petId", pet.s("key_id")));
        // Lets the list's first load run before the caller clicks anything.
        settle(300);
        return a;
    }

    @Test
    public void inviteAcceptChangeAndRemoveARelative() {
        Store.Row alice = newUser("13800000001", "secret1");
        Store.Row bob = newUser("13800000002", "secret2");
        Store.Row mimi = pet(server, alice, "咪咪");
        Store.Row wangcai = pet(server, bob, "旺财");

        QinyouTuanListActivity aliceList = open(alice, mimi);
        click(aliceList, R.id.bt_yaoqing);
        YaoqingQinyouActivity invite = next(aliceList, YaoqingQinyouActivity.class);
        click(invite, R.id.tv_select);
        YxiaozhuGuangxiActivity pick = next(invite, YxiaozhuGuangxiActivity.class);
        // Six relation choices must load before the picker is usable.
        waitUntil("relations listed", () -> list(pick).getAdapter().getData().size() == 6);
        click(pick, R.id.btn_right);
        // Confirming with nothing picked is refused with a toast and the picker stays open.
        assertEquals("请选择与小主的关系", toast());
        // Row 2 is the relation that later shows as 好朋友 on the accepting side.
        click(row(list(pick), 2));
        click(pick, R.id.btn_right);
        SendYaoqingActivity send = next(pick, SendYaoqingActivity.class);
        waitUntil("code shown", () -> ShadowView.innerText(send.findViewById(R.id.tv_sendNum)).startsWith("邀请码："));
        // The invite table holds exactly one row at this point, so its first value is the code
        // just created.
        String code = server.store.table("invites").values().iterator().next().s("code");
        assertEquals("邀请码：" + code, ShadowView.innerText(send.findViewById(R.id.tv_sendNum)));
        click(send, R.id.bt_weixinSend);
        assertEquals("分享成功", toast());

        QinyouTuanListActivity bobList = open(bob, wangcai);
        click(bobList, R.id.bt_jieshou);
        JieshouYaoqingActivity accept = next(bobList, JieshouYaoqingActivity.class);
        // An empty code is refused before any request.
        click(accept, R.id.btn_right);
        assertEquals("内容不能为空", toast());
        type(accept, R.id.et_yaoqingNum, code);
        click(accept, R.id.btn_right);
        waitUntil("accepted", accept::isFinishing);
        assertEquals("已加入亲友团", toast());
        Store.Row rel = server.store.table("pet_relations").values().iterator().next();
        assertEquals(mimi.s("key_id"), rel.s("pet_id"));
        // pet_id holds the inviting pet (mimi) and pet_ids the accepting user's pet (wangcai).
        assertEquals(wangcai.s("key_id"), rel.s("pet_ids"));
        // Accepting consumes the invite, so the same code cannot be used twice.
        assertTrue(server.store.table("invites").isEmpty());
        waitUntil("list shows the relative", () -> list(bobList).getAdapter().getData().size() == 1);
        assertEquals("咪咪 (好朋友)", ShadowView.innerText(row(list(bobList), 0)));

        click(row(list(bobList), 0));
        // Built with a controller so the screen can be paused and resumed later to make it reload.
        ActivityController<QinyouInfoActivity> ctl = Robolectric.buildActivity(QinyouInfoActivity.class,
                nextStarted(bobList)).setup();
        QinyouInfoActivity info = ctl.get();
        assertTrue(ShadowView.innerText(info.findViewById(R.id.tv_yxzgx)).contains("好朋友"));
        click(info, R.id.btn_qyxx);
        assertEquals(MyYoungMistressActivity.class.getName(), nextStarted(info).getComponent().getClassName());
        // The relative's pet is handed to its page as a sticky PatInfoEntity event, not through
        // the intent.
        assertEquals(mimi.s("key_id"), EventBus.getDefault().getStickyEvent(PatInfoEntity.class).getKey_id());

        click(info, R.id.btn_right);
        // In the action dialog, item 0 changes the relation and item 1 removes the relative.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        YxiaozhuGuangxiActivity change = next(info, YxiaozhuGuangxiActivity.class);
        waitUntil("relations listed", () -> list(change).getAdapter().getData().size() == 6);
        // Row 0 is stored as relationship_id "1" and displays as 兄弟.
        click(row(list(change), 0));
        click(change, R.id.btn_right);
        assertTrue(change.isFinishing());
        // The relation picker only finishes; the info screen sends the change and refreshes only
        // when it comes back to the foreground.
        ctl.pause().resume();
        waitUntil("relation changed", () -> "修改成功".equals(toast()));
        // rel is the store's own row, so reading it again shows the value the change wrote.
        assertEquals("1", rel.s("relationship_id"));
        assertTrue(ShadowView.innerText(info.findViewById(R.id.tv_yxzgx)).contains("兄弟"));

        click(info, R.id.btn_right);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        waitUntil("removed", info::isFinishing);
        assertEquals("已移除亲友", toast());
        assertTrue(server.store.table("pet_relations").isEmpty());
        // The list on the other screen also drops the removed relative.
        waitUntil("list emptied", () -> list(bobList).getAdapter().getData().isEmpty());
    }

    @Test
    public void wrongCodeAndMissingRelativeAreRefused() {
        Store.Row bob = newUser("13800000002", "secret2");
        QinyouTuanListActivity bobList = open(bob, pet(server, bob, "旺财"));
        click(bobList, R.id.bt_jieshou);
        JieshouYaoqingActivity accept = next(bobList, JieshouYaoqingActivity.class);
        type(accept, R.id.et_yaoqingNum, "123456");
        click(accept, R.id.btn_right);
        // A code with no invite behind it is refused and leaves no relation row.
        waitUntil("refused", () -> "邀请码无效".equals(toast()));
        assertFalse(accept.isFinishing());
        assertTrue(server.store.table("pet_relations").isEmpty());

        // Started without uid or pet extras, the info screen toasts and closes itself.
        QinyouInfoActivity info = start(QinyouInfoActivity.class);
        assertEquals("无法获取亲友信息", toast());
        assertTrue(info.isFinishing());
    }

    /** An invite code of the pet's owner, as 邀请 hands it out. */
    void invite(Store.Row pet, String code) {
        // relationship_id "1" is fixed, so any acceptance of this code yields the 兄弟 relation.
        server.store.table("invites").insert("key_id", new Store.Row().with("code", code).with("pet_id", pet.s("key_id"))
                .with("relationship_id", "1").with("uid", pet.s("uid")));
    }

    /**
     * Walks the accept screen from a list and waits until the code has been taken.
     */
    void accept(QinyouTuanListActivity list, String code) {
        click(list, R.id.bt_jieshou);
        JieshouYaoqingActivity accept = next(list, JieshouYaoqingActivity.class);
        type(accept, R.id.et_yaoqingNum, code);
        click(accept, R.id.btn_right);
        waitUntil("accepted", accept::isFinishing);
    }

    @Test
    public void anAcceptedInviteCountsOnThePetPage() {
        Store.Row bob = newUser("13800000002", "secret2");
        Store.Row wangcai = pet(server, bob, "旺财");
        // The invite belongs to another owner's pet; bob accepts it into wangcai's group.
        invite(pet(server, newUser("13800000001", "secret1"), "咪咪"), "123456");
        loginAs(bob);
        showPet(wangcai);
        MyYoungMistressActivity page = start(MyYoungMistressActivity.class);
        YRecyclerView header = page.findViewById(R.id.mRecyclerView);
        waitUntil("pet page", () -> "旺财".equals(ShadowView.innerText(page.findViewById(R.id.fi_title))));
        View relatives = row(header, 0).findViewById(R.id.btn3_qyt);
        // The 亲友团 button text starts with the relative count, which must go from 0 to 1 after
        // acceptance without restarting the page.
        assertTrue(ShadowView.innerText(relatives).startsWith("0"));
        click(relatives);
        accept(next(page, QinyouTuanListActivity.class), "123456");
        waitUntil("the page counts the relative",
                () -> ShadowView.innerText(row(header, 0).findViewById(R.id.btn3_qyt)).startsWith("1"));
    }

    @Test
    public void aRelativeListedAfterAnotherPetsPageWasOpenedStillOpens() {
        Store.Row bob = newUser("13800000002", "secret2");
        Store.Row mimi = pet(server, newUser("13800000001", "secret1"), "咪咪");
        Store.Row wangcai = pet(server, bob, "旺财");
        // Seeds an existing relation between bob's wangcai and mimi, so the list starts with one
        // row.
        server.store.table("pet_relations").insert("key_id", new Store.Row().with("uid", bob.s("uid"))
                .with("pet_id", mimi.s("key_id")).with("pet_ids", wangcai.s("key_id")).with("relationship_id", "1"));
        invite(pet(server, newUser("13800000003", "secret3"), "可可"), "654321");
        QinyouTuanListActivity bobList = open(bob, wangcai);
        waitUntil("relative listed", () -> list(bobList).getAdapter().getData().size() == 1);
        click(row(list(bobList), 0));
        QinyouInfoActivity info = start(QinyouInfoActivity.class, nextStarted(bobList));
        click(info, R.id.btn_qyxx);
        // mimi's page shows, and drops the pet the list was opened for
        start(MyYoungMistressActivity.class, nextStarted(info));
        // Accepting again from the same list after mimi's page was opened must add the second
        // relative, and both rows must still open the info screen.
        accept(bobList, "654321");
        waitUntil("both listed", () -> list(bobList).getAdapter().getData().size() == 2);
        for (int i = 0; i < 2; i++) {
            click(row(list(bobList), i));
            assertEquals(QinyouInfoActivity.class.getName(), nextStarted(bobList).getComponent().getClassName());
        }
    }
}
