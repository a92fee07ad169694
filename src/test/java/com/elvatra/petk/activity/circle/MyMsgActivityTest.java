/*
 * Opens a user's home page by uid and title, and checks its header row (name, area, fan count,
 * follow button) and the pet rows below it. A visitor follows and then unfollows, and the fan
 * count and the follows table must move together. On one's own page the follow button is hidden.
 * Rows are read through the helpers of MyfamilyFragmentTest.
 */
package com.elvatra.petk.activity.circle;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.addPet;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.list;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;

import org.junit.Test;

import backend.Store;

/** A family's home page; following and unfollowing the family; one's own page. */
public class MyMsgActivityTest extends AppTestBase {

    /**
     * The page is one list whose row 0 is the header.
     */
    private View header(MyMsgActivity a) {
        return row(list(a.getWindow().getDecorView()), 0);
    }

    private MyMsgActivity open(Store.Row user, String title) {
        MyMsgActivity a = start(MyMsgActivity.class, new Intent(app, MyMsgActivity.class)
                .putExtra("id", user.s("uid")).putExtra("title", title));
        // Loading counts as done once the header shows the user's name; every check after open
        // relies on that.
        waitUntil("page loaded", () -> user.s("name").equals(text(header(a), R.id.msg_name)));
        return a;
    }

    @Test
    public void visitorFollowsAndUnfollowsAFamily() {
        Store.Row owner = newUser("13800000001", "pw");
        // 0xff & ~0x10 is 0xEF, 239: every bit of the low byte except 0x10. With this value the
        // visitor sees view_jzsgz gone.
        owner.put("auth", 0xff & ~0x10);
        owner.put("area_name_list", "广东省 深圳市");
        addPet(server, owner, "旺财", "0");
        loginAs(newUser("13800000002", "pw"));
        MyMsgActivity a = open(owner, "旺财");
        assertEquals("用户0001的主页", text(a.getWindow().getDecorView(), R.id.fi_title));
        assertEquals("广东省 深圳市", text(header(a), R.id.msg_area));
        assertEquals("0", text(header(a), R.id.msg_fensi));
        assertEquals(View.GONE, header(a).findViewById(R.id.view_jzsgz).getVisibility());
        assertEquals("旺财", text(row(list(a.getWindow().getDecorView()), 1), R.id.tv_pet_name));

        // Following writes one follows row whose user_id is the owner, and raises the fan count to
        // 1; the button then offers unfollow.
        click(header(a).findViewById(R.id.btn_guanzhu));
        waitUntil("followed", () -> "关注成功".equals(toast()));
        assertEquals("取消关注", text(header(a), R.id.btn_guanzhu));
        assertEquals("1", text(header(a), R.id.msg_fensi));
        assertEquals(1, server.store.table("follows").where("user_id", owner.s("uid")).size());

        // Unfollowing deletes that row, which leaves the follows table empty and the count back at
        // 0.
        click(header(a).findViewById(R.id.btn_guanzhu));
        waitUntil("unfollowed", () -> "已取消关注".equals(toast()));
        assertEquals("0", text(header(a), R.id.msg_fensi));
        assertTrue(server.store.table("follows").isEmpty());
    }

    @Test
    public void ownPageHasNoFollowButtonAndShowsTheTimelineButton() {
        Store.Row me = newUser("13800000001", "pw");
        // With auth 0 on one's own page, the follow button is gone and view_jzsgz shows.
        me.put("auth", 0);
        loginAs(me);
        MyMsgActivity a = open(me, app.getString(R.string.my_zuzhu));
        assertEquals(View.GONE, header(a).findViewById(R.id.btn_guanzhu).getVisibility());
        assertEquals(View.VISIBLE, header(a).findViewById(R.id.view_jzsgz).getVisibility());
    }
}
