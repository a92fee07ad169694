/*
 * Submits feedback twice. Empty content is refused with a toast, nothing is stored and the screen
 * stays open. Then content and contact are sent, kept as feedback row 1 with the user's uid, and
 * one message to the user is created.
 */
package com.elvatra.petk.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;

import org.junit.Test;

import backend.Store;

/** Send feedback; the backend keeps it and tells the user in a message. */
public class AdviceActivityTest extends AppTestBase {

    @Test
    public void sendFeedback() {
        Store.Row me = newUser("13800000001", "pw");
        loginAs(me);
        AdviceActivity a = start(AdviceActivity.class);
        click(a, R.id.btn_right);
        assertEquals("内容不能为空", toast());
        // settle(100) lets pending work run, so the empty feedback table shows that nothing was
        // sent.
        settle(100);
        assertTrue(server.store.table("feedback").isEmpty());
        assertFalse(a.isFinishing());

        type(a, R.id.et_advice, "希望增加体重曲线");
        type(a, R.id.et_tellNum, "qq 12345");
        click(a, R.id.btn_right);
        waitUntil("sent", a::isFinishing);
        assertEquals("提交成功，感谢您的反馈", toast());
        // Key "1" is the first feedback row.
        Store.Row f = server.store.table("feedback").get("1");
        assertEquals("希望增加体重曲线", f.s("content"));
        assertEquals("qq 12345", f.s("contact"));
        assertEquals(me.s("uid"), f.s("uid"));
        assertEquals(1, server.store.table("messages").where("to_uid", me.s("uid")).size());
    }
}
