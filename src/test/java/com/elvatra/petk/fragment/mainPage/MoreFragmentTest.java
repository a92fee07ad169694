/*
 * Opens MainActivity on the tab at index 4 and taps the More screen's rows. The first test checks
 * that logout asks first. Cancelling keeps the logged-in user; confirming replaces it with an
 * empty user (uid 0) in memory and in storage, shows the unset name and starts the login screen.
 * The second test checks that the order and shop entries start their list activities.
 */
package com.elvatra.petk.fragment.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.elvatra.mall.activity.MallListActivity;
import com.elvatra.mall.activity.OrderListActivity;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.user.LoginActivity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Log out from the More tab; its order and shop entries. */
public class MoreFragmentTest extends AppTestBase {

    @Test
    public void logoutAfterConfirming() throws Exception {
        Store.Row user = newUser("13500000001", "pw");
        loginAs(user);
        MainActivity main = start(MainActivity.class);
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
        // Waits briefly so the tab's views are in place before they are clicked.
        settle(100);

        click(main, R.id.tv_exitApp);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出登录", shadowOf(dialog).getTitle().toString());
        // The negative button cancels, and the uid check below shows the user is kept.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        settle(50);
        // The uid is numeric in the entity and a string in the store, so it is compared through
        // String.valueOf.
        assertEquals(user.s("uid"), String.valueOf(UserInfoFactory.getUserInfo().uid));

        click(main, R.id.tv_exitApp);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(50);
        // Confirming resets the in-memory user to uid 0.
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
        // the stored copy is the empty user too
        setStatic(UserInfoFactory.class, "userInfo", null);
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
        assertEquals("未设置", ((TextView) main.findViewById(R.id.tv_username)).getText().toString());

        // Read from the application's record of started activities; the checkState extra is
        // expected to be true.
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("checkState", false));
        LoginActivity screen = start(LoginActivity.class, login);
        assertTrue(screen.findViewById(R.id.btn_login).isShown());
    }

    @Test
    public void orderAndShopLinesOpenTheirScreens() {
        loginAs(newUser("13500000001", "pw"));
        MainActivity main = start(MainActivity.class);
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
        settle(100);
        // the grey lines under 我的订单 and 商城 take the tap like the boxes around them
        click(main, R.id.bt_order);
        // The order entry starts OrderListActivity and the shop entry below starts
        // MallListActivity.
        assertEquals(OrderListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        click(main, R.id.bt_shop);
        assertEquals(MallListActivity.class.getName(), nextStarted(main).getComponent().getClassName());
    }
}
