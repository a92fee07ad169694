/*
 * Drives login from the launcher. A registered user types credentials, and the test waits for the
 * login screen to start MainActivity and finish. It builds MainActivity from that intent and
 * visits every tab except the middle one, checking that the ViewPager follows and that the shown
 * page's text starts with the tab's title.
 */
package com.elvatra.petk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.user.LoginActivity;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;

/** The start: the launcher shows the login screen; a registered user logs in to the five tabs. */
public class MainScreenTest extends AppTestBase {

    @Test
    public void launcherLogsInToMainWithFiveTabs() {
        newUser("13800000001", "secret1");
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(LoginActivity.class.getName(), launch.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, launch);

        type(login, R.id.et_username, "13800000001");
        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        Intent[] next = new Intent[1];
        // A lambda can't assign a local, so the started intent is kept in a one-element array.
        waitUntil("MainActivity started", () -> (next[0] = nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(login.isFinishing());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next[0]).setup().get();
        XBottomTabView tabs = main.findViewById(R.id.mBottomTabView);
        // Index 2 is the middle tab, which the loop skips, so it has no title.
        String[] titles = {"我的家族", "发现", null, "消息", "更多"};
        for (int i : new int[]{0, 1, 3, 4}) {
            tabs.setCurrentItem(i);
            settle(100);
            assertEquals(i, tabs.getViewPager().getCurrentItem());
            // The test counts on one other fragment coming first in the fragment manager's list,
            // so tab i's page is at i + 1.
            Fragment page = main.getFragmentManager().getFragments().get(i + 1);
            assertTrue(page.getView().isShown());
            assertTrue(ShadowView.innerText(page.getView()).startsWith(titles[i]));
        }
    }
}
