/*
 * Checks the red-dot counts that MainActivity shows from the backend's red_dots table. Each test
 * seeds rows for the logged-in user, starts MainActivity, waits for the counts to arrive and then
 * asserts them. The first test covers the bottom tab badges and the clearing that opening the
 * messages tab does. The second covers a pet row and the mall count, whose dot views must have a
 * size and a background.
 */
package com.elvatra.petk.activity;

import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.addPet;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.badge;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.list;
import static com.elvatra.petk.fragment.mainPage.MyfamilyFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;

import backend.Store;

/** The red-dot badges on the tabs, and clearing the messages tab's by opening it. */
public class MainActivityRedDotTest extends AppTestBase {

    @Test
    public void tabsShowTheirDotsAndOpeningMessagesClearsThem() {
        Store.Row me = newUser("13800000001", "pw");
        Store.Row other = newUser("13800000002", "pw");
        loginAs(me);
        // Seven rows for me: two of type 3, one each of 5 and 6, and three of type 7.
        for (String type : new String[]{"3", "3", "5", "6", "7", "7", "7"}) {
            row(server, "red_dots", "uid", me.s("uid"), "type", type, "pet_id", "");
        }
        // The other user's row must count on none of my badges and must outlive the clear.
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
        // Seven minus three is four: opening the messages tab deleted my three type 7 rows and no
        // one else's, which leaves the other user's row as the only type 7.
        assertEquals(4, server.store.table("red_dots").where("uid", me.s("uid")).size());
        assertEquals(1, server.store.table("red_dots").where("type", "7").size());
    }

    /** A shown dot is drawn: it has a size in its row and a background. */
    static void assertDrawn(View dot) {
        assertEquals(View.VISIBLE, dot.getVisibility());
        ((View) dot.getParent()).measure(0, 0);
        assertTrue(dot.getMeasuredWidth() > 0 && dot.getMeasuredHeight() > 0);
        assertNotNull(dot.getBackground());
    }

    @Test
    public void petRowAndMallDotsAreDrawn() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        Store.Row rex = addPet(server, me, "旺财", "0");
        row(server, "red_dots", "uid", me.s("uid"), "type", "1", "pet_id", rex.s("key_id"));
        row(server, "red_dots", "uid", me.s("uid"), "type", "6", "pet_id", "");

        MainActivity main = start(MainActivity.class);
        RecyclerView family = list(main.getWindow().getDecorView());
        // Of the two items, the pet's row is read at position 1.
        waitUntil("pet listed", () -> family.getAdapter().getItemCount() == 2);
        assertDrawn(listRow(family, 1).findViewById(R.id.tv_num));
        // the messages tab fetches the dots again, now that every tab's page is there
        XBottomTabView tabs = main.findViewById(R.id.mBottomTabView);
        tabs.setCurrentItem(3);
        tabs.setCurrentItem(4);
        View mall = main.findViewById(R.id.tv_mall_num);
        waitUntil("mall dot shown", () -> mall.getVisibility() == View.VISIBLE);
        assertDrawn(mall);
    }
}
