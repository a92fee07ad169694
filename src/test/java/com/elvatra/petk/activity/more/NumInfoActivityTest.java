/*
 * Drives the account-and-bindings screen of a logged-in user under Robolectric, then checks both
 * the screen's status labels and the rows that the test server's store keeps. account() runs first
 * in each test: it creates and logs in the user and waits until the cached profile carries that
 * user's mobile. The first test binds an e-mail address and replaces the phone number through
 * BindTellAndEmailActivity, with each step gated by a captcha read from server.store.captchas. The
 * second test binds and unbinds third-party accounts from the screen itself and then opens the
 * password change screen.
 */
package com.elvatra.petk.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.user.FindPasswordActivity;
import com.elvatra.yanyu.factory.UserInfoFactory;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import backend.Store;

/** Account and bindings: phone and e-mail with a captcha, QQ/WeChat/Weibo, the password. */
public class NumInfoActivityTest extends AppTestBase {

    /**
     * Reads the status label R.id.tv_tishi inside one row; row is the row's view id, such as
     * R.id.tv_phone, because every row reuses the same label id.
     */
    private static String shown(Activity a, int row) {
        return ((TextView) a.findViewById(row).findViewById(R.id.tv_tishi)).getText().toString();
    }

    /**
     * True while the code button shows its resend countdown, which starts once a send request
     * succeeds; the tests wait on this instead of a fixed delay.
     */
    private static boolean counting(Activity a) {
        return ((TextView) a.findViewById(R.id.btn_code)).getText().toString().endsWith("秒后重发");
    }

    /** Logged in as after a login: the cached user is the account's full profile. */
    private Store.Row account() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        // The profile fetch answers asynchronously, so the wait below is needed before a screen
        // reads the cached user.
        UserInfoFactory.getNetUserInfo();
        waitUntil("profile cached", () -> "13800000001".equals(UserInfoFactory.getUserInfo().mobile));
        return me;
    }

    @Test
    public void bindEmailAndChangePhoneWithTheirCaptchas() {
        Store.Row me = account();
        // A second account owns this number, so the later attempt to move to it is refused.
        newUser("13800000009", "pw");
        NumInfoActivity a = start(NumInfoActivity.class);
        assertEquals("已绑定", shown(a, R.id.tv_phone));
        assertEquals("已设置", shown(a, R.id.tv_login_pwd));

        click(a, R.id.tv_email);
        Intent bindEmail = nextStarted(a);
        assertEquals("绑定邮箱", bindEmail.getStringExtra("title"));
        BindTellAndEmailActivity b = start(BindTellAndEmailActivity.class, bindEmail);
        // When opened for e-mail, the bind screen hides the mobile field.
        assertEquals(View.GONE, b.findViewById(R.id.et_bind_mobile).getVisibility());
        // Submitting with nothing typed stops at the client-side check.
        click(b, R.id.btn_right);
        assertEquals("请输入手机号或邮箱", toast());
        type(b, R.id.et_bind_email, "me@example.com");
        click(b, R.id.btn_code);
        waitUntil("code sent", () -> counting(b));
        // a wrong code does nothing
        type(b, R.id.et_bind_code, "000000");
        click(b, R.id.btn_right);
        // settle lets the refused request come back, so the checks below show that nothing changed
        // rather than that nothing had happened yet.
        settle(300);
        assertFalse(b.isFinishing());
        assertEquals("", me.s("email"));
        // The correct code is read from the store, keyed by the address it was sent to.
        type(b, R.id.et_bind_code, server.store.captchas.get("me@example.com"));
        click(b, R.id.btn_right);
        waitUntil("bound", () -> b.isFinishing());
        assertEquals("修改成功", toast());
        assertEquals("me@example.com", me.s("email"));
        waitUntil("shown bound", () -> shown(a, R.id.tv_email).equals("已绑定"));

        click(a, R.id.tv_phone);
        AlertDialog replace = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("更换手机号", shadowOf(replace).getTitle().toString());
        // Confirming the dialog starts the bind screen for a new phone, whose intent nextStarted
        // returns.
        click(replace.getButton(DialogInterface.BUTTON_POSITIVE));
        BindTellAndEmailActivity p = start(BindTellAndEmailActivity.class, nextStarted(a));
        assertEquals("绑定新手机", ((TextView) p.findViewById(R.id.fi_title)).getText().toString());
        // a number another account has is refused
        type(p, R.id.et_bind_mobile, "13800000009");
        click(p, R.id.btn_code);
        waitUntil("refused", () -> "该手机号已被注册".equals(toast()));
        type(p, R.id.et_bind_mobile, "13900000002");
        click(p, R.id.btn_code);
        waitUntil("code sent", () -> counting(p));
        // A valid code for 13900000002 is typed, then the number is switched to 13900000003, so
        // the submit tests that the code and the number are checked together.
        type(p, R.id.et_bind_code, server.store.captchas.get("13900000002"));
        // the code binds only the number it was sent to
        type(p, R.id.et_bind_mobile, "13900000003");
        click(p, R.id.btn_right);
        settle(300);
        assertEquals("13800000001", me.s("mobile"));
        type(p, R.id.et_bind_mobile, "13900000002");
        click(p, R.id.btn_right);
        waitUntil("changed", () -> p.isFinishing());
        assertEquals("13900000002", me.s("mobile"));
    }

    @Test
    public void bindAndUnbindThirdPartyAccountsAndOpenPasswordChange() {
        Store.Row me = account();
        NumInfoActivity a = start(NumInfoActivity.class);
        assertEquals("未绑定", shown(a, R.id.tv_qq));

        // Tapping an unbound row binds it at once, with no dialog.
        click(a, R.id.tv_qq);
        waitUntil("QQ bound", () -> shown(a, R.id.tv_qq).equals("已绑定"));
        assertTrue(me.s("qq_nickname").startsWith("QQ用户"));
        click(a, R.id.tv_wexin);
        waitUntil("WeChat bound", () -> shown(a, R.id.tv_wexin).equals("已绑定"));
        assertEquals(32, me.s("wechat_open_id").length());
        assertTrue(me.s("wechat_nickname").startsWith("Wechat用户"));
        // Binding QQ and WeChat leaves Weibo empty.
        assertEquals("", me.s("weibo_nickname"));

        // A bound row asks for confirmation before it unbinds.
        click(a, R.id.tv_qq);
        AlertDialog unbind = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("解除QQ绑定", shadowOf(unbind).getTitle().toString());
        click(unbind.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("QQ unbound", () -> shown(a, R.id.tv_qq).equals("未绑定"));
        assertEquals("", me.s("qq_open_id"));
        assertEquals("已绑定", shown(a, R.id.tv_wexin));

        click(a, R.id.tv_login_pwd);
        // The password row opens FindPasswordActivity in its change mode, as its title shows.
        FindPasswordActivity pwd = start(FindPasswordActivity.class, nextStarted(a));
        assertEquals("修改密码", ((TextView) pwd.findViewById(R.id.fi_title)).getText().toString());
    }
}
