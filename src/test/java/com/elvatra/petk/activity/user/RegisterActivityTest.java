/*
 * Registers new accounts through both tabs of the register screen, opened from the login screen.
 * Each tab's page is found by its fragment class, a captcha is requested and read back from the
 * backend's captcha map, and the register button with that code must open PerfectInfoActivity with
 * the new user logged in. The mobile case also covers a number that is already taken and a wrong
 * code; the e-mail case checks the account gets an empty mobile.
 */
package com.elvatra.petk.activity.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.fragment.register.EmailRegistrerFragment;
import com.elvatra.petk.fragment.register.MobileRegisterFragment;
import com.elvatra.yanyu.factory.UserInfoFactory;

import org.junit.Test;

import backend.Store;

/** Register by mobile and by e-mail, from the login screen on to PerfectInfoActivity. */
public class RegisterActivityTest extends AppTestBase {

    /**
     * Opens the register screen from the login screen's button and gives its fragments time to
     * attach before pages are looked up.
     */
    private RegisterActivity openRegister() {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.btn_reg);
        Intent next = nextStarted(login);
        assertEquals(RegisterActivity.class.getName(), next.getComponent().getClassName());
        RegisterActivity reg = start(RegisterActivity.class, next);
        settle(50);
        return reg;
    }

    /** The view of the register page of this class. */
    private View page(RegisterActivity reg, Class<?> page) {
        // Matches the exact fragment class, so a subclass would not be found.
        for (Fragment f : reg.getFragmentManager().getFragments()) {
            if (f.getClass() == page) {
                return f.getView();
            }
        }
        // Fails the test when the page is not attached yet.
        throw new AssertionError("no page " + page);
    }

    /** Asks for a captcha; the button counts down; returns the code the backend sent. */
    private String captcha(View page, String number) {
        ((TextView) page.findViewById(R.id.et_account)).setText(number);
        TextView btn = page.findViewById(R.id.btn_smsCode);
        click(btn);
        // The button is disabled while the code is being sent and counted down.
        assertFalse(btn.isEnabled());
        waitUntil("countdown", () -> btn.getText().toString().endsWith("秒后重发"));
        // Returns whatever the backend stored for this account, mobile number or e-mail alike.
        return server.store.captchas.get(number);
    }

    private void register(View page, String code, String password) {
        ((TextView) page.findViewById(R.id.et_code)).setText(code);
        ((TextView) page.findViewById(R.id.et_password)).setText(password);
        click(page.findViewById(R.id.btn_register));
    }

    @Test
    public void registerByMobile() {
        // Registers this number first so the code request for it is refused.
        newUser("13900000001", "x");
        RegisterActivity reg = openRegister();
        View page = page(reg, MobileRegisterFragment.class);

        // a number already registered gets no code, and the button comes back
        TextView btn = page.findViewById(R.id.btn_smsCode);
        ((TextView) page.findViewById(R.id.et_account)).setText("13900000001");
        click(btn);
        waitUntil("refusal toasted", () -> "该手机号已被注册".equals(toast()));
        // After a refusal the button is enabled again, so a new number can be tried.
        assertTrue(btn.isEnabled());

        String code = captcha(page, "13900000002");
        register(page, "000000", "pw123");
        waitUntil("wrong code toasted", () -> "验证码错误".equals(toast()));
        // A wrong code starts no screen.
        assertNull(nextStarted(reg));

        register(page, code, "pw123");
        Intent[] next = new Intent[1];
        waitUntil("PerfectInfoActivity started", () -> (next[0] = nextStarted(reg)) != null);
        assertEquals(PerfectInfoActivity.class.getName(), next[0].getComponent().getClassName());
        assertTrue(reg.isFinishing());
        assertEquals("注册成功", toast());
        // The password is stored as typed on the new user found by number.
        Store.Row u = server.store.userByNumber("13900000002");
        assertEquals("pw123", u.s("password"));
        assertEquals(u.s("uid"), String.valueOf(UserInfoFactory.getUserInfo().uid));
    }

    @Test
    public void registerByEmail() {
        RegisterActivity reg = openRegister();
        ((TabLayout) reg.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The e-mail page must be attached before it is looked up.
        settle(50);
        View page = page(reg, EmailRegistrerFragment.class);
        assertEquals("请输入邮箱", ((TextView) page.findViewById(R.id.et_account)).getHint().toString());
        register(page, captcha(page, "cat@example.com"), "pw456");
        Intent[] next = new Intent[1];
        waitUntil("PerfectInfoActivity started", () -> (next[0] = nextStarted(reg)) != null);
        assertEquals(PerfectInfoActivity.class.getName(), next[0].getComponent().getClassName());
        Store.Row u = server.store.users().find("email", "cat@example.com");
        assertEquals("pw456", u.s("password"));
        // An e-mail account is created with an empty mobile number.
        assertEquals("", u.s("mobile"));
    }
}
