/*
 * Checks the privacy settings list against the auth bitmask that the test server stores for the
 * user. Auth starts at 0xff, and the test waits for the cached profile to show that value before
 * opening the screen. Row 0 is a master switch that clears the whole mask to 0 or sets it back to
 * 0xff. Single rows clear one bit each: row 3 clears 0x02, giving 0xfd, and row 6 clears 0x40,
 * giving 0xbf. row() forces a layout so the list's item views exist.
 */
package com.elvatra.petk.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;

import backend.Store;

/** Privacy settings: each switch sets or clears its bits of the user's auth on the backend. */
public class YinSiSetActivityTest extends AppTestBase {

    /**
     * Without a measure and a layout of an area tall enough (480 by 4000), the list has no child
     * views and findViewByPosition returns null.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static ToggleButton toggle(RecyclerView list, int position) {
        return row(list, position).findViewById(R.id.switchButton);
    }

    @Test
    public void switchesSetAndClearTheirBits() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        UserInfoFactory.getNetUserInfo();
        waitUntil("profile cached", () -> UserInfoFactory.getUserInfo().auth == 0xff);
        YinSiSetActivity a = start(YinSiSetActivity.class);
        RecyclerView list = ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView();
        // Eight rows, the first of them the master switch.
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("疫苗接种信息", ((TextView) row(list, 3).findViewById(R.id.tv_yinsi_name)).getText().toString());
        assertTrue(toggle(list, 3).isChecked());

        click(toggle(list, 3));
        waitUntil("vaccines hidden", () -> Integer.valueOf(0xff & ~0x02).equals(me.get("auth")));
        assertFalse(toggle(list, 3).isChecked());

        // 全部开放 off hides everything, on opens everything again
        click(toggle(list, 0));
        waitUntil("all hidden", () -> Integer.valueOf(0).equals(me.get("auth")));
        // With the mask at 0, the other rows also show unchecked.
        assertFalse(toggle(list, 1).isChecked());
        click(toggle(list, 0));
        waitUntil("all open", () -> Integer.valueOf(0xff).equals(me.get("auth")));
        // Turning the master switch back on rechecks row 3, which had been turned off on its own
        // earlier.
        assertTrue(toggle(list, 3).isChecked() && toggle(list, 6).isChecked());
        click(toggle(list, 6));
        waitUntil("relatives hidden", () -> Integer.valueOf(0xff & ~0x40).equals(me.get("auth")));
    }
}
