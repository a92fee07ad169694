/*
 * Tests the family tab (index 0) and a pet's page, with data seeded straight into the server
 * store. The first test checks that the family list shows a header row and one row per pet, marks
 * a pet that has a red dot, and reloads on refresh. The second taps my own pet: the content
 * fragment becomes the pet page with every owner button, the dot is cleared on the tab and in the
 * store, and back returns. The third has a visitor reach a pet through its owner's home, where
 * only allowed buttons and public entries show and follow toggles.
 */
package com.elvatra.petk.fragment.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;

import backend.Server;
import backend.Store;

/** My family on tab 0, a pet's page, following a pet. */
public class MyfamilyFragmentTest extends AppTestBase {

    /** A pet of the owner, as the add screens store it. */
    public static Store.Row addPet(Server server, Store.Row owner, String name, String sex) {
        // Inserts a pet whose family_id is its owner's uid; the returned row carries the key_id
        // assigned by insert, which serves as the pet id later.
        return server.store.table("pets").insert("key_id", new Store.Row().with("uid", owner.s("uid"))
                .with("family_id", owner.s("uid")).with("pet_name", name).with("header_img", "").with("bg_img", "")
                .with("type_id", "1").with("type_name", "狗").with("kind_id", "22").with("kind_name", "柴犬")
                .with("sex_id", sex).with("birthday", "1500000000").with("relationship_id", "0"));
    }

    /** A row of the backend stand-in's table, from key-value pairs. */
    public static Store.Row row(Server server, String table, Object... kv) {
        // kv must alternate String keys and values: ("uid", "5", "pet_id", "") gives uid=5 and
        // pet_id="". An odd count throws ArrayIndexOutOfBoundsException, and a non-String key
        // throws ClassCastException.
        Store.Row r = new Store.Row();
        for (int i = 0; i < kv.length; i += 2) {
            r.put((String) kv[i], kv[i + 1]);
        }
        return server.store.table(table).insert("key_id", r);
    }

    /** The screen's mRecyclerView list. */
    public static RecyclerView list(View root) {
        View v = root.findViewById(R.id.mRecyclerView);
        // The id may belong to a YRecyclerView wrapper or to a plain RecyclerView; the wrapper is
        // unwrapped.
        return v instanceof YRecyclerView ? ((YRecyclerView) v).getRecyclerView() : (RecyclerView) v;
    }

    /** The list's row at position once laid out, or null. */
    public static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        // The 6000 px height leaves room for every row these tests use to be laid out.
        list.layout(0, 0, 480, 6000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    public static String text(View v, int id) {
        // Returns null when the row or the view is missing, so waitUntil conditions can poll
        // without throwing.
        View t = v == null ? null : v.findViewById(id);
        return t == null ? null : ((TextView) t).getText().toString();
    }

    /** The badge a tab shows ("" when hidden). */
    public static String badge(XBottomTabView tabs, int tab) {
        // Child 1 of the tab item is the badge's text view.
        TextView num = (TextView) tabs.getTabItemList(tab).getChildAt(1);
        return num.getVisibility() == View.VISIBLE ? num.getText().toString() : "";
    }

    /**
     * privacy_id decides what others see: in the visitor test the "1" entry is shown and the "2"
     * entry is not.
     */
    private void entry(Store.Row pet, String content, String privacy) {
        row(server, "timeline", "pet_id", pet.s("key_id"), "uid", pet.s("uid"), "content", content, "image_url", "",
                "audio_url", "", "privacy_id", privacy, "tag_id", "", "add_time", "1700000000", "app_time", "1700000000");
    }

    private static void assertShown(View header, int visibility, int... ids) {
        for (int id : ids) {
            assertEquals(visibility, header.findViewById(id).getVisibility());
        }
    }

    @Test
    public void familyListShowsPetsFansAndDotsAndRefreshes() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row rex = addPet(server, me, "旺财", "0");
        addPet(server, me, "小花", "1");
        // A follow row with an empty pet_id and user_id set to me counts as a fan of mine, and the
        // header shows 1.
        row(server, "follows", "uid", newUser("13800000002", "pw").s("uid"), "pet_id", "", "user_id", me.s("uid"));
        row(server, "red_dots", "uid", me.s("uid"), "type", "1", "pet_id", rex.s("key_id"));

        MainActivity main = start(MainActivity.class);
        RecyclerView list = list(main.getWindow().getDecorView());
        // Three items: the header row and two pets.
        waitUntil("pets listed", () -> list.getAdapter().getItemCount() == 3);
        assertEquals("粉丝 1", text(row(list, 0), R.id.tv_fensi));
        assertEquals("旺财", text(row(list, 1), R.id.tv_name));
        // Only 旺财 has a red dot, so only its row shows tv_num.
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.tv_num).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_num).getVisibility());

        // pull to refresh shows a pet added meanwhile
        addPet(server, me, "豆豆", "0");
        ((MyfamilyFragment) main.getFragmentManager().findFragmentById(R.id.id_content)).onRefresh();
        waitUntil("refreshed", () -> list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void tappingOwnPetOpensItsPageWithAllButtonsAndTimelineAndClearsItsDot() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row rex = addPet(server, me, "旺财", "0");
        entry(rex, "第一次洗澡", "2");
        row(server, "red_dots", "uid", me.s("uid"), "type", "1", "pet_id", rex.s("key_id"));
        MainActivity main = start(MainActivity.class);
        XBottomTabView tabs = main.findViewById(R.id.mBottomTabView);
        RecyclerView family = list(main.getWindow().getDecorView());
        // Two items, the header and the pet; the tab 0 badge counts the pet's one dot.
        waitUntil("pet and tab 0 dot", () -> family.getAdapter().getItemCount() == 2 && badge(tabs, 0).equals("1"));

        // Tapping the pet replaces the id_content fragment within the same activity.
        click(row(family, 1));
        View page = main.getFragmentManager().findFragmentById(R.id.id_content).getView();
        RecyclerView list = list(page);
        waitUntil("timeline shown", () -> "第一次洗澡".equals(text(row(list, 1), R.id.tv_content)));
        // The owner sees all seven buttons; btn_follow is INVISIBLE, so it keeps its space, and
        // there is no right button.
        assertShown(row(list, 0), View.VISIBLE, R.id.btn0_xzsgz, R.id.btn1_szjl, R.id.btn2_ymjz, R.id.btn3_qyt,
                R.id.btn4_yxc, R.id.btn5_fs, R.id.btn6_xzxx);
        assertShown(row(list, 0), View.INVISIBLE, R.id.btn_follow);
        assertShown(page, View.GONE, R.id.btn_right);
        assertEquals("旺财", text(page, R.id.fi_title));
        waitUntil("dot cleared", () -> badge(tabs, 0).isEmpty());
        // Opening the page also deletes the dot row on the server.
        assertTrue(server.store.table("red_dots").isEmpty());

        click(page.findViewById(R.id.btn_left));
        // btn_left brings the family list back into id_content.
        assertTrue(main.getFragmentManager().findFragmentById(R.id.id_content) instanceof MyfamilyFragment);
    }

    @Test
    public void visitorSeesAllowedButtonsAndFollowsAndUnfollows() {
        Store.Row owner = newUser("13800000001", "pw");
        // The owner's auth bits are 0x20 | 0x04 = 0x24; with these, the visitor sees exactly
        // btn0_xzsgz and btn5_fs.
        owner.put("auth", 0x20 | 0x04);
        Store.Row rex = addPet(server, owner, "旺财", "0");
        entry(rex, "公开的", "1");
        entry(rex, "私密的", "2");
        loginAs(newUser("13800000002", "pw"));
        // The owner's home is opened by the owner's uid, with a title for its bar.
        MyMsgActivity home = start(MyMsgActivity.class, new Intent(app, MyMsgActivity.class)
                .putExtra("id", owner.s("uid")).putExtra("title", "用户0001"));
        RecyclerView pets = list(home.getWindow().getDecorView());
        waitUntil("family page", () -> "旺财".equals(text(row(pets, 1), R.id.tv_pet_name)));
        click(row(pets, 1));
        MyYoungMistressActivity a = start(MyYoungMistressActivity.class, nextStarted(home));
        RecyclerView list = list(a.getWindow().getDecorView());
        // Two items, the header and the one public entry; the private entry is left out.
        waitUntil("public entry only", () -> list.getAdapter().getItemCount() == 2
                && "公开的".equals(text(row(list, 1), R.id.tv_content)));
        assertShown(row(list, 0), View.VISIBLE, R.id.btn0_xzsgz, R.id.btn5_fs);
        assertShown(row(list, 0), View.GONE, R.id.btn1_szjl, R.id.btn2_ymjz, R.id.btn3_qyt, R.id.btn4_yxc, R.id.btn6_xzxx);
        assertEquals("家族主页", text(a.getWindow().getDecorView(), R.id.btn_right));
        click(a.findViewById(R.id.btn_right));
        // The right button passes the owner's uid as the id.
        assertEquals(owner.s("uid"), nextStarted(a).getStringExtra("id"));

        TextView follow = row(list, 0).findViewById(R.id.btn_follow);
        assertEquals("关注", follow.getText().toString());
        click(follow);
        // Following is asynchronous, so the test waits for the toast before reading the button
        // text.
        waitUntil("followed", () -> "关注成功".equals(toast()));
        assertEquals("取消关注", follow.getText().toString());
        // The follow is stored against this pet's key_id.
        assertEquals(1, server.store.table("follows").where("pet_id", rex.s("key_id")).size());
        click(follow);
        waitUntil("unfollowed", () -> "已取消关注".equals(toast()));
        assertEquals("关注", follow.getText().toString());
        assertTrue(server.store.table("follows").isEmpty());

        click(follow);
        // Follows again, then reopens the pet page so the followed state must come from the server
        // and not from the old screen.
        waitUntil("followed again", () -> server.store.table("follows").size() == 1);
        click(row(pets, 1));
        RecyclerView again = list(start(MyYoungMistressActivity.class, nextStarted(home)).getWindow().getDecorView());
        // btn5_fs's text begins with the count 1 once the pet is followed.
        waitUntil("shown as followed", () -> "取消关注".equals(text(row(again, 0), R.id.btn_follow))
                && text(row(again, 0), R.id.btn5_fs).startsWith("1"));
    }
}
