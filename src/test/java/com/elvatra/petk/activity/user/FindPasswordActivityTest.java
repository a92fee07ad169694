/*
 * Covers the password screen reached from two entry points: the login screen's forgotten-password
 * button and the account screen's change-password row, each checked by its title. A code is
 * requested by SMS, read back from the backend's captcha map, and submitted with a new password; a
 * matching code stores the password and closes the screen, while a wrong one is refused and leaves
 * it unchanged.
 */
package com.elvatra.petk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.NumInfoActivity;

import org.junit.Test;

import backend.Store;

/** Find the password from the login screen, or change it from More → account. */
public class FindPasswordActivityTest extends AppTestBase {

    /**
     * Clicks the entry button, starts the screen from the emitted intent, and checks the title,
     * which shows which entry point opened it.
     */
    private FindPasswordActivity open(Activity from, int button, String title) {
        click(from, button);
        Intent next = nextStarted(from);
        assertEquals(FindPasswordActivity.class.getName(), next.getComponent().getClassName());
        FindPasswordActivity find = start(FindPasswordActivity.class, next);
        assertEquals(title, ((TextView) find.findViewById(R.id.fi_title)).getText().toString());
        return find;
    }

    @Test
    public void findPasswordFromLogin() {
        Store.Row user = newUser("13700000001", "old");
        FindPasswordActivity find = open(start(LoginActivity.class), R.id.btn_forgetPassword, "找回密码");
        type(find, R.id.et_mobileoremail, "13700000001");
        click(find, R.id.btn_smsCode);
        TextView btn = find.findViewById(R.id.btn_smsCode);
        // The send button turns into a countdown once a code has been requested.
        waitUntil("countdown", () -> btn.getText().toString().endsWith("秒后重发"));
        // Uses the code the backend stored for this number, so the submit succeeds.
        type(find, R.id.et_code, server.store.captchas.get("13700000001"));
        type(find, R.id.et_password, "new1");
        click(find, R.id.btn_Submit);
        waitUntil("screen closed", find::isFinishing);
        assertEquals("密码修改成功", toast());
        assertEquals("new1", user.s("password"));
    }

    @Test
    public void changePasswordFromAccountRefusesAWrongCode() {
        Store.Row user = newUser("13700000002", "old");
        loginAs(user);
        FindPasswordActivity find = open(start(NumInfoActivity.class), R.id.tv_login_pwd, "修改密码");
        type(find, R.id.et_mobileoremail, "13700000002");
        click(find, R.id.btn_smsCode);
        waitUntil("code sent", () -> server.store.captchas.containsKey("13700000002"));
        // Any code other than the stored one is refused; the screen stays open and the old
        // password stays.
        type(find, R.id.et_code, "000000");
        type(find, R.id.et_password, "new2");
        click(find, R.id.btn_Submit);
        waitUntil("refusal toasted", () -> "验证码错误".equals(toast()));
        assertFalse(find.isFinishing());
        assertEquals("old", user.s("password"));
    }
}
