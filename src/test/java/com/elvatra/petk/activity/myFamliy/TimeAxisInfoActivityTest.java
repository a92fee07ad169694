/*
 * Tests the entry detail screen, reached the way a user reaches it: openFirst opens the family
 * timeline and taps the first entry's first cell. It keeps the timeline in the axis field, so the
 * edit test can check that it refreshes. Entries are created with FamilyTimeAxisActivityTest.post,
 * and the replies and timeline tables are checked after actions. Row 0 of the detail list is the
 * entry's header; later rows are comments, each with a list of its replies.
 */
package com.elvatra.petk.activity.myFamliy;

import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.post;
import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.row;
import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.rows;
import static com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.UserInfoEntity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

import backend.Store;

/** An entry: photos, voice, comments and replies, share, edit, delete. */
public class TimeAxisInfoActivityTest extends AppTestBase {

    /**
     * Set by openFirst; editThenDeleteEntry later waits on it to refresh.
     */
    FamilyTimeAxisActivity axis;

    /** Opens the family timeline and taps its first entry. */
    TimeAxisInfoActivity openFirst() {
        axis = start(FamilyTimeAxisActivity.class, new Intent(app, FamilyTimeAxisActivity.class).putExtra("isOne", true));
        waitUntil("timeline", () -> row(axis, 0) != null && rows(axis).size() > 0);
        click(row(axis, 0).findViewById(R.id.item1));
        TimeAxisInfoActivity info = start(TimeAxisInfoActivity.class, nextStarted(axis));
        waitUntil("entry shown", () -> row(info, 0) != null);
        return info;
    }

    @Test
    public void readEntryPlayVoiceCommentReplyAndShare() throws Exception {
        UserInfoEntity me = loginAs(newUser("13800000031", "pw1234"));
        // ShadowMediaPlayer is given this URL's duration below (2000 ms), which sets how long
        // playback lasts.
        String audio = server.base + "files/v.acc";
        post(server.base, me, "content", "第一次洗澡", "tag_id", "1", "audio_url", audio,
                "image_url", server.base + "img/a.png," + server.base + "img/b.png");
        TimeAxisInfoActivity info = openFirst();
        View head = row(info, 0);
        assertEquals("第一次洗澡", text(head, R.id.tv_content));
        assertEquals("日常", text(head, R.id.tvfirst));
        // Two comma-separated URLs in image_url give two image rows.
        assertEquals(2, ((ListView) head.findViewById(R.id.llimages)).getAdapter().getCount());
        View play = head.findViewById(R.id.mPatAudioPlayView);
        assertEquals(View.VISIBLE, play.getVisibility());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        click(play.findViewById(R.id.btn_voice));
        // While playing, the button shows ic_bofang1; after idling 3 s, past the 2 s clip, it
        // shows ic_bofang again.
        assertEquals(app.getString(R.string.ic_bofang1), text(play, R.id.btn_voice));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(app.getString(R.string.ic_bofang), text(play, R.id.btn_voice));

        type(info, R.id.ev_send_box, "好可爱");
        click(info, R.id.btn_huifu);
        waitUntil("comment listed", () -> rows(info) != null && rows(info).size() == 1 && row(info, 1) != null);
        assertEquals("回复成功", toast());
        assertEquals("好可爱", text(row(info, 1), R.id.talkdetail_content));
        click(row(info, 1));
        // Tapping a comment aims the next send at that comment and shows its author in the hint.
        assertEquals("回复:" + me.name, ((TextView) info.findViewById(R.id.ev_send_box)).getHint().toString());
        type(info, R.id.ev_send_box, "谢谢");
        click(info, R.id.btn_huifu);
        waitUntil("reply under the comment", () -> row(info, 1) != null
                && ((ListView) row(info, 1).findViewById(R.id.lv_teply_list)).getAdapter().getCount() == 1);
        Store.Row comment = server.store.table("replies").find("content", "好可爱");
        assertEquals(server.store.table("timeline").get("1").s("topic_id"), comment.s("topic_id"));
        // A comment's topic_id is the entry's topic, while a reply's topic_id is the key_id of the
        // comment it answers.
        assertEquals(comment.s("key_id"), server.store.table("replies").find("content", "谢谢").s("topic_id"));
        // answering the reply under the comment goes to that reply
        ((ListView) row(info, 1).findViewById(R.id.lv_teply_list)).performItemClick(null, 0, 0);
        type(info, R.id.ev_send_box, "不客气");
        click(info, R.id.btn_huifu);
        waitUntil("sent", () -> server.store.table("replies").find("content", "不客气") != null);
        assertEquals(server.store.table("replies").find("content", "谢谢").s("key_id"),
                server.store.table("replies").find("content", "不客气").s("topic_id"));

        click(info, R.id.btn_right);
        // Item 0 of the entry menu shares; item 1 edits and item 2 deletes, as the next test uses
        // them.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("shared", () -> "分享成功".equals(toast()));
    }

    @Test
    public void editThenDeleteEntry() throws Exception {
        UserInfoEntity me = loginAs(newUser("13800000032", "pw1234"));
        post(server.base, me, "content", "旧的文字", "tag_id", "2");
        TimeAxisInfoActivity info = openFirst();
        click(info, R.id.btn_right);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        // Choosing edit finishes the detail screen at once and opens the editor holding the
        // entry's text.
        assertTrue(info.isFinishing());
        SendAxisChangeActivity edit = start(SendAxisChangeActivity.class, nextStarted(info));
        assertEquals("旧的文字", text(edit.getWindow().getDecorView(), R.id.et_context));
        type(edit, R.id.et_context, "新的文字");
        click(edit, R.id.btn_right);
        waitUntil("saved", edit::isFinishing);
        assertEquals("修改成功", toast());
        Store.Row e = server.store.table("timeline").get("1");
        assertEquals("新的文字", e.s("content"));
        // The edit keeps the tag and changes the row in place, so the table still has one entry.
        assertEquals("2", e.s("tag_id"));
        assertEquals(1, server.store.table("timeline").size());

        waitUntil("timeline refreshed", () -> row(axis, 0) != null
                && "新的文字".equals(text(row(axis, 0).findViewById(R.id.item1), R.id.tv_content1)));
        click(row(axis, 0).findViewById(R.id.item1));
        TimeAxisInfoActivity again = start(TimeAxisInfoActivity.class, nextStarted(axis));
        click(again, R.id.btn_right);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
        waitUntil("deleted", again::isFinishing);
        assertEquals("删除成功", toast());
        assertEquals(0, server.store.table("timeline").size());
        // Deleting the entry also removes its topic row.
        assertNull(server.store.table("topics").get(e.s("topic_id")));
        waitUntil("timeline emptied", () -> rows(axis).isEmpty());
    }

    @Test
    public void replyNeedsTextAndLoginAndPrivateEntryTakesNone() throws Exception {
        UserInfoEntity me = loginAs(newUser("13800000033", "pw1234"));
        post(server.base, me, "content", "公开的");
        TimeAxisInfoActivity info = openFirst();
        // Empty text stops with a toast before any request is sent.
        click(info, R.id.btn_huifu);
        assertEquals("请输入内容", toast());
        // Saving a null user logs out; the reply is then refused on the client, and after settle
        // the replies table is still empty.
        UserInfoFactory.save(null);
        type(info, R.id.ev_send_box, "你好");
        click(info, R.id.btn_huifu);
        assertEquals("请登录", toast());
        settle(300);
        assertTrue(server.store.table("replies").isEmpty());

        // Logs back in as the same stored user and replaces the entries with one private entry.
        loginAs(server.store.users().get(String.valueOf(me.uid)));
        server.store.table("timeline").clear();
        post(server.base, me, "content", "私密的", "privacy_id", "2");
        // A private entry hides the reply bar, even for its owner.
        assertEquals(View.GONE, openFirst().findViewById(R.id.lin_reply).getVisibility());
    }
}
