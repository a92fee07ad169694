/*
 * Seeds topics and replies for two users directly in the server store, opens the third tab of
 * MyCircleActivity, and finds AboutMeFragment's two child lists by walking the fragment tree. It
 * checks that only my own topic is listed, that replies by others in my threads come newest first,
 * and that tapping a reply opens the root topic of its thread.
 */
package com.elvatra.petk.fragment.circle;

import static com.elvatra.petk.activity.circle.HotTalkDetailsTest.row;
import static com.elvatra.petk.activity.circle.HotTalkDetailsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.petk.activity.circle.MyCircleActivity;
import com.elvatra.petk.model.circle.MyTalkEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowView;

import java.util.Arrays;

import backend.Store.Row;

/** MyCircleActivity's third page, my topics and the replies to me. */
public class AboutMeFragmentTest extends AppTestBase {

    /**
     * Stores a post under its id. Topics link to a circle and replies link to their parent, a
     * topic or another reply, through topic_id. add_time is a fixed base plus the numeric id, so a
     * higher id is newer; for example, 105 is 4 seconds after 101.
     */
    Row post(String table, String id, String parent, Row user, String content) {
        Row r = new Row().with("key_id", id).with("uid", user.s("uid")).with("content", content)
                .with("add_time", 1700000000L + Integer.parseInt(id));
        server.store.table(table).put(id, r.with(table.equals("topics") ? "circle_id" : "topic_id", parent));
        return r;
    }

    @Test
    public void myTopicsAndTheRepliesToMe() {
        Row me = newUser("13800000001", "secret1");
        Row other = newUser("13800000002", "secret2");
        loginAs(me);
        // The threads: topic 101 is mine and has one image. It gets reply 103 from other, 104 from
        // me answering 103, and 105 from other answering 104. Reply 106 is mine, under other's
        // topic 102.
        post("topics", "101", "", me, "今天带咪咪打疫苗").with("title", "").with("img_list", Arrays.asList(server.base + "img/a.png"));
        post("topics", "102", "", other, "别人的动态").with("title", "");
        post("replies", "103", "101", other, "咪咪好乖");
        post("replies", "104", "103", me, "谢谢");
        post("replies", "105", "104", other, "不客气");
        post("replies", "106", "102", me, "真好看");

        MyCircleActivity a = start(MyCircleActivity.class);
        a.findViewById(R.id.tab_bar_radio3).performClick();
        View mine = null;
        View replies = null;
        for (Fragment f : a.getFragmentManager().getFragments()) {
            // Only AboutMeFragment's children are searched; every other fragment iterates an empty
            // list.
            for (Fragment c : f instanceof AboutMeFragment ? f.getChildFragmentManager().getFragments() : Arrays.<Fragment>asList()) {
                // Each pass keeps the last match, and a view stays null if its child fragment is
                // not found.
                mine = c instanceof MeTopicFragment ? c.getView() : mine;
                replies = c instanceof ReplyMeFragment ? c.getView() : replies;
            }
        }
        // Copied into effectively final locals so that the lambda can capture them.
        View myList = mine;
        View replyList = replies;
        // Expected: one topic (101, since 102 is not mine) and two replies to me (103 and 105); my
        // own replies 104 and 106 are not listed.
        waitUntil("my topics and replies", () -> rows(myList).size() == 1 && rows(replyList).size() == 2);
        // Topic 101 counts all three replies in its thread, the nested ones 104 and 105 included.
        assertTrue(ShadowView.innerText(row(myList, 0)).contains("3评论"));
        // 105 comes before 103 because it has the later add_time.
        assertEquals("不客气", ((MyTalkEntity) rows(replyList).get(0)).getContent());
        assertEquals("咪咪好乖", ((MyTalkEntity) rows(replyList).get(1)).getContent());

        click(row(replyList, 0));
        Intent open = nextStarted(a);
        assertEquals(HotTalkDetailsActivity.class.getName(), open.getComponent().getClassName());
        // Reply 105, two levels deep, opens 101, the root of its thread.
        assertEquals("101", open.getStringExtra("id"));
    }
}
