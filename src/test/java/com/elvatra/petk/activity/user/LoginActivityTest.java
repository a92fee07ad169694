/*
 * Checks logging in by number and password and logging in through QQ. Password login is tried with
 * a blank password, then a wrong one, then the right one, and must leave no user logged in until
 * the last attempt, which saves the uid and token, loads the profile and remembers only the
 * number. QQ login is refused with a dialog while no account holds the device's QQ user id, and
 * succeeds once one does.
 */
package com.elvatra.petk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.Store;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

/** Log in with a number and password; log in with QQ. */
public class LoginActivityTest extends AppTestBase {

    @Test
    public void passwordLogin() {
        Store.Row user = newUser("13800000011", "secret1");
        LoginActivity login = start(LoginActivity.class);

        // the harmless mistake: the password left blank is refused before any request
        type(login, R.id.et_username, "13800000011");
        click(login, R.id.btn_login);
        assertEquals("用户名或密码不能为空", toast());
        // No dialog at all shows the blank-password check happens locally.
        assertNull("no loading dialog, no request", ShadowDialog.getLatestDialog());

        type(login, R.id.et_password, "wrong");
        click(login, R.id.btn_login);
        waitUntil("the refusal toasted", () -> "用户名或密码错误".equals(toast()));
        // uid 0 means no user has been saved as logged in.
        assertEquals(0, UserInfoFactory.getUserInfo().uid);

        type(login, R.id.et_password, "secret1");
        click(login, R.id.btn_login);
        // The activity is started before the profile request returns, so the profile is checked
        // separately afterwards.
        waitUntil("MainActivity started", () -> nextStarted(login) != null);
        UserInfoEntity saved = UserInfoFactory.getUserInfo();
        assertEquals(user.s("uid"), String.valueOf(saved.uid));
        // The saved token must be one the backend issued for this user's uid.
        assertEquals(user.s("uid"), server.store.tokens.get(saved.token));
        // getmembermassage follows and fills in the profile
        waitUntil("profile loaded", () -> "用户0011".equals(UserInfoFactory.getUserInfo().name));
        assertEquals("13800000011", login.getSharedPreferences("Info", 0).getString("et_username", ""));
        // Only the number is kept in the Info preferences, for refilling the field.
        assertFalse("the password is not stored", login.getSharedPreferences("Info", 0).contains("et_password"));
    }

    @Test
    public void qqLoginNeedsABoundAccount() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_qq);
        // No account matches the QQ user yet, so the backend refuses and the app shows a notice
        // instead of logging in.
        waitUntil("the 401 dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("提示", shadowOf(dialog).getTitle().toString());
        assertTrue(shadowOf(dialog).getMessage().toString().contains("尚未绑定"));
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
        dialog.dismiss();

        // the account bound to this device's QQ user logs in
        Store.Row user = newUser("13800000012", "secret2");
        // Binds the account to the QQ user id that ShareSDK reports for this device, which is what
        // the second QQ login is matched on.
        user.put("qq_open_id", ShareSDK.getPlatform(app, QQ.NAME).getDb().getUserId());
        click(login, R.id.btn_qq);
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda hand the started intent out.
        waitUntil("MainActivity started", () -> (next[0] = nextStarted(login)) != null);
        assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(user.s("uid"), String.valueOf(UserInfoFactory.getUserInfo().uid));
        assertTrue(login.isFinishing());
    }
}
