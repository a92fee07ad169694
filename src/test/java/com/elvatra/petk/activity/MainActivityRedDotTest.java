package com.elvatra.petk.activity;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.badge;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static org.junit.Assert.assertEquals;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;

import backend.Store;

/** J56: the red-dot badges on the tabs, and clearing the messages tab's by opening it. */
public class MainActivityRedDotTest extends AppTestBase {

    @Test
    public void tabsShowTheirDotsAndOpeningMessagesClearsThem() {
        Store.Row me = newUser("13800000001", "pw");
        Store.Row other = newUser("13800000002", "pw");
        loginAs(me);
        for (String type : new String[]{"3", "3", "5", "6", "7", "7", "7"}) {
            row(server, "red_dots", "uid", me.s("uid"), "type", type, "pet_id", "");
        }
        row(server, "red_dots", "uid", other.s("uid"), "type", "7", "pet_id", "");

        MainActivity main = start(MainActivity.class);
        XBottomTabView tabs = main.findViewById(R.id.mBottomTabView);
        waitUntil("badges", () -> badge(tabs, 3).equals("3"));
        assertEquals("", badge(tabs, 0));
        assertEquals("3", badge(tabs, 1));
        assertEquals("1", badge(tabs, 4));

        tabs.setCurrentItem(3);
        waitUntil("messages badge cleared", () -> badge(tabs, 3).isEmpty());
        assertEquals("3", badge(tabs, 1));
        assertEquals(4, server.store.table("red_dots").where("uid", me.s("uid")).size());
        assertEquals(1, server.store.table("red_dots").where("type", "7").size());
    }
}
