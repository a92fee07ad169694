/*
 * Drives the circle screens end to end against the in-test backend. The helpers seed circles,
 * memberships, pets, follows and pet relations as store rows. Each test logs in, starts an
 * activity, waits on list rows, toasts or store rows, and follows each started Intent by starting
 * that activity in turn. Lists are read through the helpers of HotTalkDetailsTest, where a row
 * item can be a section-header string as well as an entity. Results are checked both on screen and
 * in the store tables.
 */
package com.elvatra.petk.activity.circle;

import static com.elvatra.petk.activity.circle.HotTalkDetailsTest.list;
import static com.elvatra.petk.activity.circle.HotTalkDetailsTest.row;
import static com.elvatra.petk.activity.circle.HotTalkDetailsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.fragment.circle.FollowFragment;
import com.elvatra.petk.fragment.circle.MyCircleFragment;
import com.elvatra.petk.fragment.circle.QinYouFragment;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.petk.model.circle.CircleQinYouEntity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.lang.reflect.Field;

import backend.Store.Row;

/** My circles, create one, browse one, manage its members and delete it. */
public class MyCircleActivityTest extends AppTestBase {

    /**
     * Inserts the circle with a fixed add_time in seconds, then gives it two membership rows:
     * status "0" for the owner and "1" for the member. Tests here use "2" for a pending
     * invitation, which agreeing turns into "1".
     */
    Row circle(Row owner, String name, Row member) {
        Row c = server.store.table("circles").insert("key_id", new Row().with("circle_name", name).with("img_url", "")
                .with("uid", owner.s("uid")).with("master", owner.s("name")).with("is_recommend", "0")
                .with("rule_content", "").with("add_time", 1700000000L));
        member(c, owner, "0");
        member(c, member, "1");
        return c;
    }

    /**
     * Returns the inserted membership row with an empty pet_id; the caller picks the status
     * string.
     */
    Row member(Row circle, Row user, String status) {
        return server.store.table("circle_members").insert("key_id", new Row().with("circle_id", circle.s("key_id"))
                .with("uid", user.s("uid")).with("pet_id", "").with("status", status).with("add_time", 1700000000L));
    }

    /** A pet of the user's that is related to (or, follow, followed by) a pet of other's. */
    void relate(Row user, Row other, boolean follow) {
        Row theirs = server.store.table("pets").insert("key_id", new Row().with("uid", other.s("uid")).with("pet_name", "豆豆"));
        // Following needs only the other user's pet and a follows row pointing at it, so no pet of
        // the user's and no relation row are made.
        if (follow) {
            server.store.table("follows").insert("key_id", new Row().with("uid", user.s("uid"))
                    .with("pet_id", theirs.s("key_id")).with("user_id", ""));
            return;
        }
        // A relation needs a pet on each side: the row is stored under the other user's uid, with
        // pet_id holding the user's pet and pet_ids the other's.
        Row mine = server.store.table("pets").insert("key_id", new Row().with("uid", user.s("uid")).with("pet_name", "咪咪"));
        server.store.table("pet_relations").insert("key_id", new Row().with("uid", other.s("uid"))
                .with("pet_id", mine.s("key_id")).with("pet_ids", theirs.s("key_id")).with("relationship_id", "1"));
    }

    static View page(Activity a, Class<?> fragment) {
        // Returns the view of the first attached fragment that is an instance of the given class.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (fragment.isInstance(f)) {
                return f.getView();
            }
        }
        // When no fragment of that class is attached, the AssertionError carries the class as its
        // message.
        throw new AssertionError(fragment);
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Picks one person in each of AddPeopleActivity's lists and confirms. */
    void pickPeople(AddPeopleActivity add, int relatives, int follows) {
        View qinyou = page(add, QinYouFragment.class);
        View follow = page(add, FollowFragment.class);
        // The relatives and follows arguments are the exact row counts each list must reach before
        // anything is picked.
        waitUntil("people to add", () -> rows(qinyou).size() == relatives && rows(follow).size() == follows);
        // Confirming before any tick must be refused with the empty-selection toast.
        click(add, R.id.btn_right);
        assertEquals("请选择成员", toast());
        // Only the first row of each non-empty list is ticked, so pickPeople(add, 1, 0) picks one
        // relative and no followed pet.
        for (View list : new View[]{qinyou, follow}) {
            if (!rows(list).isEmpty()) {
                row(list, 0).findViewById(R.id.checkbox).performClick();
            }
        }
        // With at least one tick, confirming finishes the activity. Callers then pause and resume
        // the screen that opened it before checking that screen.
        click(add, R.id.btn_right);
        assertTrue(add.isFinishing());
    }

    /**
     * Shows the list one row high and scrolls it down to adapter position i, so that the rows below
     * come on row views already used above; returns that row.
     */
    public static View scrolledTo(RecyclerView list, int i) {
        // Both specs are EXACTLY, so the list takes 480 by 10 pixels whatever its content asks
        // for; layout then places it at that size.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(10, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 10);
        // Scrolls in 10-pixel steps until a holder for position i is bound, giving up after 1000
        // steps (10,000 pixels). If the holder never appears, the return line throws
        // NullPointerException on the null holder.
        for (int steps = 0; list.findViewHolderForAdapterPosition(i) == null && steps < 1000; steps++) {
            list.scrollBy(0, 10);
        }
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    @Test
    public void invitationIsAgreedACircleJoinedAndLeft() {
        Row me = newUser("13800000001", "secret1");
        Row owner = newUser("13800000002", "secret2");
        loginAs(me);
        Row dogs = circle(owner, "小区遛狗群", owner);
        Row invite = member(dogs, me, "2");
        MyCircleActivity a = start(MyCircleActivity.class);
        View list = page(a, MyCircleFragment.class);
        // Seven rows with one pending invitation: item 0 is the pending section's header string,
        // and row 1 carries the agree button.
        waitUntil("my circles", () -> rows(list).size() == 7);
        assertEquals("我待加入的圈子", rows(list).get(0));
        assertEquals("同意", text(row(list, 1), R.id.btn_btn));

        click(row(list, 1).findViewById(R.id.btn_btn));
        // Agreeing must move the circle out of the pending section, which shows as the first
        // header changing.
        waitUntil("agreed", () -> "我加入的圈子".equals(rows(list).get(0)));
        assertEquals("已同意加入圈子", toast());
        // The status is read from the Row object that insert returned, and must now be "1", the
        // joined status.
        assertEquals("1", invite.s("status"));

        // Row 3 is a circle this test never seeded; it offers the join button.
        assertTrue(ShadowView.innerText(row(list, 3)).contains("猫奴俱乐部"));
        assertEquals("加入", text(row(list, 3), R.id.btn_btn));
        click(row(list, 3).findViewById(R.id.btn_btn));
        // Joining moves that circle into the joined section, so with the list still seven rows
        // long the recommended header lands at position 3.
        waitUntil("joined", () -> "推荐圈子".equals(rows(list).get(3)));
        assertEquals("加入成功", toast());

        assertEquals("退出", text(row(list, 1), R.id.btn_btn));
        click(row(list, 1).findViewById(R.id.btn_btn));
        // Leaving row 1, the agreed circle, takes the list from seven rows to six.
        waitUntil("left", () -> rows(list).size() == 6);
        assertEquals("已退出圈子", toast());
        // The membership row is deleted outright rather than given another status.
        assertNull(server.store.table("circle_members").get(invite.s("key_id")));
    }

    @Test
    public void circleIsCreatedWithMembersAndImage() throws Exception {
        Row me = newUser("13800000001", "secret1");
        Row relative = newUser("13800000003", "secret3");
        Row followed = newUser("13800000004", "secret4");
        loginAs(me);
        relate(me, relative, false);
        relate(me, followed, true);
        devicePicture("c.png");
        MyCircleActivity a = start(MyCircleActivity.class);
        View list = page(a, MyCircleFragment.class);
        // With no circles yet the list has five rows, and row 4 holds the create button.
        waitUntil("my circles", () -> rows(list).size() == 5);
        click(row(list, 4).findViewById(R.id.tv_create));
        // CreateCircleActivity is built through a controller rather than start, so its lifecycle
        // can be driven by pause and resume once the people picker has finished.
        ActivityController<CreateCircleActivity> c = Robolectric.buildActivity(CreateCircleActivity.class, nextStarted(a)).setup();
        CreateCircleActivity create = c.get();

        click(create, R.id.btn_right);
        assertEquals("请输入圈子名称", toast());
        // Clicking the name field starts CircleNameActivity. The Intent kept in ask both starts
        // that screen and keys its result.
        click(create, R.id.circle_name);
        Intent ask = nextStarted(create);
        CircleNameActivity name = start(CircleNameActivity.class, ask);
        click(name, R.id.btn_right);
        assertEquals("请输入圈子名称", toast());
        type(name, R.id.ed_circlename, "喵星人之家");
        click(name, R.id.btn_right);
        // Robolectric delivers an activity result only when asked, so receiveResult hands the name
        // screen's result Intent to the create screen.
        shadowOf(create).receiveResult(ask, Activity.RESULT_OK, shadowOf(name).getResultIntent());

        click(create, R.id.addpeople);
        pickPeople(start(AddPeopleActivity.class, nextStarted(create)), 1, 1);
        // After pause and resume, the member text must show the other user's pet name, "豆豆", as
        // set by relate.
        c.pause().resume();
        assertTrue(text(create.getWindow().getDecorView(), R.id.tv_chengyuan).contains("豆豆"));

        click(create, R.id.gv_image);
        // Item 0 of the picker dialog is chosen. The upload finishes asynchronously, and that is
        // seen only through the private imgPath field becoming non-null.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Field img = CreateCircleActivity.class.getDeclaredField("imgPath");
        img.setAccessible(true);
        waitUntil("image uploaded", () -> get(img, create) != null);
        click(create, R.id.btn_right);
        // On success the create screen finishes, and the circle list on the first screen now opens
        // with the created-circles header.
        waitUntil("created", () -> "我创建的圈子".equals(rows(list).get(0)));
        assertEquals("圈子创建成功", toast());
        assertTrue(create.isFinishing());
        Row made = server.store.table("circles").find("circle_name", "喵星人之家");
        // The first upload in the store has key "1", and its stored file name becomes the circle's
        // img_url.
        assertEquals(server.store.table("uploads").get("1").s("file_name"), made.s("img_url"));
        // Three memberships: the creator plus the two picked people, both held as invitations with
        // status "2".
        assertEquals(3, server.store.table("circle_members").where("circle_id", made.s("key_id")).size());
        assertEquals("2", server.store.table("circle_members").find("uid", relative.s("uid")).s("status"));
        assertEquals("2", server.store.table("circle_members").find("uid", followed.s("uid")).s("status"));
    }

    /**
     * Field.get throws the checked IllegalAccessException, which the waitUntil lambda cannot
     * throw. It is rethrown as AssertionError so a failed read fails the test.
     */
    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void peopleToAddKeepTheirTicksWhileTheListsScroll() {
        Row me = newUser("13800000001", "secret1");
        loginAs(me);
        // Six other users are each both related and followed, which gives six rows in each tab.
        for (int i = 2; i <= 7; i++) {
            Row other = newUser("1380000000" + i, "secret");
            relate(me, other, false);
            relate(me, other, true);
        }
        AddPeopleActivity add = start(AddPeopleActivity.class);
        for (Class<?> tab : new Class<?>[]{QinYouFragment.class, FollowFragment.class}) {
            View people = page(add, tab);
            waitUntil("people to add", () -> rows(people).size() == 6);
            // Ticks row 0, then scrolls to row 5 so that earlier row views are reused. Exactly one
            // entity must still be ticked, counted on the data rather than on the views.
            scrolledTo(list(people).getRecyclerView(), 0).findViewById(R.id.checkbox).performClick();
            scrolledTo(list(people).getRecyclerView(), 5);
            assertEquals(tab.getSimpleName(), 1, rows(people).stream().filter(p -> ((CircleQinYouEntity) p).isCheck()).count());
        }
    }

    @Test
    public void addingPeopleSurvivesARotation() {
        loginAs(newUser("13800000001", "secret1"));
        ActivityController<AddPeopleActivity> c = Robolectric.buildActivity(AddPeopleActivity.class).setup();
        // recreate destroys and rebuilds the activity as a rotation would; the title must still
        // read the addpeople string.
        c.recreate();
        assertEquals(app.getString(R.string.addpeople), ShadowView.innerText(c.get().findViewById(R.id.fi_title)));
    }

    @Test
    public void membersToRemoveKeepTheirBoxesAndTicksWhileTheListScrolls() {
        Row me = newUser("13800000001", "secret1");
        loginAs(me);
        Row cats = circle(me, "喵星人之家", newUser("13800000002", "secret2"));
        // The owner, the member added by circle and four more make six rows.
        for (int i = 3; i <= 6; i++) {
            member(cats, newUser("1380000000" + i, "secret"), "1");
        }
        DeletePeopleActivity delete = start(DeletePeopleActivity.class,
                new Intent(app, DeletePeopleActivity.class).putExtra("id", cats.s("key_id")));
        View members = delete.getWindow().getDecorView();
        waitUntil("members to remove", () -> rows(members).size() == 6);
        RecyclerView list = list(members).getRecyclerView();
        // Only position 1 is ticked. Positions 2 to 5 are then bound by scrolling, and each must
        // still show its checkbox. Row 0 is the owner, whose checkbox the removal test expects
        // hidden, so it is left out of the loop.
        scrolledTo(list, 1).findViewById(R.id.checkbox).performClick();
        for (int i = 2; i < 6; i++) {
            assertEquals(View.VISIBLE, scrolledTo(list, i).findViewById(R.id.checkbox).getVisibility());
        }
        assertEquals(1, rows(members).stream().filter(p -> ((AllPeopleEntity) p).isCheck()).count());
    }

    @Test
    public void circleIsBrowsed() throws Exception {
        Row me = newUser("13800000001", "secret1");
        Row owner = newUser("13800000002", "secret2");
        loginAs(me);
        // Here the current user is the member, not the owner, and the circle list again has seven
        // rows.
        Row dogs = circle(owner, "小区遛狗群", me);
        // add_time is two hours ago in seconds, which the topic row must show as "2小时前".
        Row topic = server.store.table("topics").insert("key_id", new Row().with("circle_id", dogs.s("key_id"))
                .with("title", "周末遛狗").with("content", "周六早上公园见").with("uid", owner.s("uid"))
                .with("img_list", "").with("add_time", System.currentTimeMillis() / 1000 - 7200));
        MyCircleActivity a = start(MyCircleActivity.class);
        View list = page(a, MyCircleFragment.class);
        waitUntil("my circles", () -> rows(list).size() == 7);
        click(row(list, 1));
        AllTalkActivity talks = start(AllTalkActivity.class, nextStarted(a));
        View root = talks.getWindow().getDecorView();
        // the circle's header and its topics come in two replies, in either order
        waitUntil("topics under the header", () -> rows(root).size() == 1
                && ShadowView.innerText(row(root, 1)).contains("2小时前"));
        // rows counts only the one topic, while row index 0 is the header view, so the topic is
        // row 1. Clicking it starts an Intent with the topic key as id.
        click(row(root, 1));
        assertEquals(topic.s("key_id"), nextStarted(talks).getStringExtra("id"));

        assertTrue(ShadowView.innerText(row(root, 0)).contains("小区遛狗群"));
        click(row(root, 0));
        CircleDetailActivity detail = start(CircleDetailActivity.class, nextStarted(talks));
        // The member count is two: the owner and the current user.
        waitUntil("detail", () -> "2".equals(text(detail.getWindow().getDecorView(), R.id.tv_chenyuan)));
        assertEquals("用户0002", text(detail.getWindow().getDecorView(), R.id.tv_master));
        waitUntil("rules", () -> text(detail.getWindow().getDecorView(), R.id.tv_rule).startsWith("1. 圈子内请文明发言"));

        click(detail, R.id.lookpeople);
        AllPeopleActivity people = start(AllPeopleActivity.class, nextStarted(detail));
        View members = people.getWindow().getDecorView();
        // The current user is not the owner, so the manage button stays hidden.
        assertFalse(people.findViewById(R.id.btn_right).isShown());
        waitUntil("members", () -> rows(members).size() == 2);
        // Row 0 is the owner, marked with the admin badge; row 1 is the current user, and clicking
        // it starts a screen with that uid as id.
        assertTrue(row(members, 0).findViewById(R.id.guanliyuan).isShown());
        click(row(members, 1));
        assertEquals(me.s("uid"), nextStarted(people).getStringExtra("id"));

        // a circle whose detail doesn't come: its buttons do nothing
        CircleDetailActivity none = start(CircleDetailActivity.class, new Intent(app, CircleDetailActivity.class).putExtra("id", "999"));
        // No circle has id "999", so the detail never loads. waitForRequests lets its request end
        // before the clicks, which must then start nothing.
        waitForRequests();
        click(none, R.id.lookpeople);
        click(none, R.id.ll_QuanZhu);
        assertNull(nextStarted(none));
    }

    @Test
    public void membersAreAddedAndRemovedAndTheCircleDeleted() {
        Row me = newUser("13800000001", "secret1");
        Row member = newUser("13800000002", "secret2");
        Row relative = newUser("13800000003", "secret3");
        loginAs(me);
        relate(me, relative, false);
        Row cats = circle(me, "喵星人之家", member);
        // AllTalkActivity is opened straight on the user's own circle.
        AllTalkActivity talks = start(AllTalkActivity.class, new Intent(app, AllTalkActivity.class).putExtra("id", cats.s("key_id")));
        View header = talks.getWindow().getDecorView();
        waitUntil("header", () -> ShadowView.innerText(row(header, 0)).contains("喵星人之家"));
        click(row(header, 0));
        // AllPeopleActivity takes the circle key as "cid" here. It is built through a controller
        // so that pause and resume can refresh it after people are added.
        ActivityController<AllPeopleActivity> p = Robolectric.buildActivity(AllPeopleActivity.class,
                new Intent(app, AllPeopleActivity.class).putExtra("cid", cats.s("key_id"))).setup();
        AllPeopleActivity people = p.get();
        View members = people.getWindow().getDecorView();
        waitUntil("members", () -> rows(members).size() == 2);

        click(people, R.id.btn_right);
        PeopleOperateActivity op = start(PeopleOperateActivity.class, nextStarted(people));
        click(op, R.id.bt_addPeople);
        // One relative and no followed pets are picked.
        pickPeople(start(AddPeopleActivity.class, nextStarted(op)), 1, 0);
        p.pause().resume();
        // The invite toast comes after resume, and the relative's membership is stored as a
        // pending invitation.
        waitUntil("invited", () -> "已邀请1人加入圈子".equals(toast()));
        assertEquals("2", server.store.table("circle_members").find("uid", relative.s("uid")).s("status"));

        click(people, R.id.btn_right);
        op = start(PeopleOperateActivity.class, nextStarted(people));
        click(op, R.id.bt_deletePeople);
        DeletePeopleActivity delete = start(DeletePeopleActivity.class, nextStarted(op));
        View rows = delete.getWindow().getDecorView();
        // Two members, with the owner at row 0 and no checkbox shown for it.
        waitUntil("members to remove", () -> rows(rows).size() == 2);
        click(delete, R.id.btn_right);
        assertEquals("请选择成员", toast());
        assertFalse(row(rows, 0).findViewById(R.id.checkbox).isShown());
        row(rows, 1).findViewById(R.id.checkbox).performClick();
        click(delete, R.id.btn_right);
        // The removal refreshes the still-open AllPeopleActivity, whose list drops to one row.
        waitUntil("removed", () -> rows(members).size() == 1);
        assertEquals("已移除1名成员", toast());
        assertTrue(delete.isFinishing());
        assertNull(server.store.table("circle_members").find("uid", member.s("uid")));

        click(people, R.id.btn_right);
        op = start(PeopleOperateActivity.class, nextStarted(people));
        click(op, R.id.bt_deleteCircle);
        // Deleting needs the dialog's positive button; it sends the user to MyCircleActivity and
        // removes the circle row.
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(MyCircleActivity.class.getName(), nextStarted(op).getComponent().getClassName());
        waitUntil("deleted", () -> "圈子已删除".equals(toast()));
        assertNull(server.store.table("circles").get(cats.s("key_id")));
    }
}
