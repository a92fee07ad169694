/*
 * Tests the hot topic list and a topic's reply thread against the backend. openFirstHotTopic,
 * which every test calls, opens the circles screen, finds its HotTalkFragment and waits for five
 * topics. It then opens the first topic in HotTalkDetailsActivity and returns once the topic
 * header shows its text. The tests post replies and nested replies, page through a long thread,
 * share and report the topic, and check that replying without a login sends nothing. The static
 * helpers take a root view, so they work on a fragment or an activity alike.
 */
package com.elvatra.petk.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.fragment.circle.HotTalkFragment;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/** Hot topics, a topic and its replies; share and report. */
public class HotTalkDetailsTest extends AppTestBase {

    public static YRecyclerView list(View root) {
        return root.findViewById(R.id.mRecyclerView);
    }

    /** The laid-out row view at adapter position i (headers included). */
    public static View row(View root, int i) {
        return AppTestBase.listRow(list(root).getRecyclerView(), i);
    }

    public static List<?> rows(View root) {
        return list(root).getAdapter().getData();
    }

    /** The topic detail screen the hot topic list's first row opens. */
    HotTalkDetailsActivity openFirstHotTopic() {
        MyCircleActivity circles = start(MyCircleActivity.class);
        circles.findViewById(R.id.tab_bar_radio1).performClick();
        View hot = null;
        // Keeps the last HotTalkFragment's view in the manager's list; hot stays null if none is
        // found.
        for (Fragment f : circles.getFragmentManager().getFragments()) {
            hot = f instanceof HotTalkFragment ? f.getView() : hot;
        }
        // Copied into an effectively final local, since hot is reassigned and a lambda can't
        // capture it.
        View hotList = hot;
        waitUntil("hot topics", () -> rows(hotList).size() == 5);
        View first = row(hotList, 0);
        assertTrue(ShadowView.innerText(first).contains("第一次养猫需要准备什么"));
        click(first);
        Intent open = nextStarted(circles);
        assertEquals(HotTalkDetailsActivity.class.getName(), open.getComponent().getClassName());
        HotTalkDetailsActivity detail = start(HotTalkDetailsActivity.class, open);
        View root = detail.getWindow().getDecorView();
        // The adapter must have a row before row 0 is read, and the header text shows that the
        // topic has loaded.
        waitUntil("topic header", () -> list(root).getRecyclerView().getAdapter().getItemCount() > 0
                && ShadowView.innerText(row(root, 0)).contains("猫砂盆、猫粮"));
        return detail;
    }

    @Test
    public void topicIsRepliedToAndAReplyAnswered() {
        loginAs(newUser("13800000001", "secret1"));
        HotTalkDetailsActivity detail = openFirstHotTopic();
        View root = detail.getWindow().getDecorView();

        // An empty box is refused with a toast, and the reply count below still starts from zero.
        click(detail, R.id.btn_huifu);
        assertEquals("请输入内容", toast());

        type(detail, R.id.ev_send_box, "还要准备猫窝");
        click(detail, R.id.btn_huifu);
        // rows counts one reply, which sits at row 1 on screen, after the topic header at row 0.
        waitUntil("reply shown", () -> rows(root).size() == 1);
        assertEquals("回复成功", toast());
        Store.Row reply = server.store.table("replies").values().iterator().next();
        assertEquals("还要准备猫窝", reply.s("content"));
        View replyRow = row(root, 1);
        assertTrue(ShadowView.innerText(replyRow).contains("1楼"));

        click(replyRow);
        // Clicking a reply aims the next send at it, as the hint shows.
        assertEquals("回复:用户0001", ((TextView) detail.findViewById(R.id.ev_send_box)).getHint().toString());
        type(detail, R.id.ev_send_box, "谢谢提醒");
        click(detail, R.id.btn_huifu);
        waitUntil("nested reply shown", () -> ((HotTalkEntity) rows(root).get(0)).getChild().size() == 1);
        // The nested reply's topic_id is the parent reply's key_id, not the topic's id.
        assertEquals(reply.s("key_id"), server.store.table("replies").find("content", "谢谢提醒").s("topic_id"));

        // answering the nested reply goes to that reply
        ((ListView) row(root, 1).findViewById(R.id.lv_teply_list)).performItemClick(null, 0, 0);
        assertEquals("回复:用户0001", ((TextView) detail.findViewById(R.id.ev_send_box)).getHint().toString());
        type(detail, R.id.ev_send_box, "不客气");
        click(detail, R.id.btn_huifu);
        waitUntil("sent", () -> server.store.table("replies").find("content", "不客气") != null);
        // The third reply points at the nested reply's key, so an item in a reply's inner list is
        // answered at its own level.
        assertEquals(server.store.table("replies").find("content", "谢谢提醒").s("key_id"),
                server.store.table("replies").find("content", "不客气").s("topic_id"));
    }

    @Test
    public void longThreadLoadsMoreAfterTheLastReplyShownAndRefreshesFromTheFirst() {
        loginAs(newUser("13800000001", "secret1"));
        HotTalkDetailsActivity detail = openFirstHotTopic();
        View root = detail.getWindow().getDecorView();
        // Seven replies on this topic with keys 201 to 207 and add_time rising by one each.
        for (int i = 1; i <= 7; i++) {
            server.store.table("replies").put("20" + i, new Store.Row().with("key_id", "20" + i)
                    .with("topic_id", detail.getIntent().getStringExtra("id")).with("uid", "1")
                    .with("content", "第" + i + "条").with("add_time", 1700500000L + i));
        }
        detail.onRefresh();
        // A page holds six, so the refresh shows replies 1 to 6 and loading more adds only reply
        // 7.
        waitUntil("first page", () -> rows(root).size() == 6);
        detail.onLoadMore();
        waitUntil("the rest", () -> rows(root).size() == 7);
        assertEquals("第7条", ((HotTalkEntity) rows(root).get(6)).getContent());
        type(detail, R.id.ev_send_box, "第8条");
        click(detail, R.id.btn_huifu);
        // Sending reloads from page one: with eight replies now stored, the count falls back to
        // six and starts again with the first reply.
        waitUntil("reloaded from the first", () -> rows(root).size() == 6);
        assertEquals("第1条", ((HotTalkEntity) rows(root).get(0)).getContent());
    }

    @Test
    public void topicIsSharedAndReported() throws Exception {
        loginAs(newUser("13800000001", "secret1"));
        HotTalkDetailsActivity detail = openFirstHotTopic();
        String id = detail.getIntent().getStringExtra("id");
        click(detail, R.id.btn_right);
        // In the options dialog, item 0 is share and item 1 is report.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("shared", () -> "分享成功".equals(toast()));
        // The topic's share link, built from its id, must serve a page containing the topic's
        // title.
        try (InputStream in = new URL(ConstHost.SHARE_circleLINK_URL + id).openStream()) {
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("第一次养猫需要准备什么"));
        }

        // Reports twice: the first answer confirms the report, and the second says it was already
        // made, so the table keeps one row.
        for (String answer : new String[]{"举报成功，我们会尽快处理", "您已举报过该话题"}) {
            click(detail, R.id.btn_right);
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
            waitUntil(answer, () -> answer.equals(toast()));
        }
        // The single report has key 1 and names this topic.
        assertEquals(id, server.store.table("topic_reports").get("1").s("topic_id"));
        assertEquals(1, server.store.table("topic_reports").size());
    }

    @Test
    public void replyingToAReplyNeedsALogin() throws Exception {
        HotTalkDetailsActivity detail = openFirstHotTopic();
        // the first, empty page of replies must not land after the refresh below
        waitForRequests();
        View root = detail.getWindow().getDecorView();
        Store.Row other = newUser("13800000002", "secret2");
        // Key 99 is put straight into the table, on the topic with the topics table's last id, and
        // the refresh then shows it.
        server.store.table("replies").put("99", new Store.Row().with("key_id", "99")
                .with("topic_id", server.store.table("topics").lastId + "").with("uid", other.s("uid"))
                .with("content", "猫抓板很重要").with("add_time", 1700500000L));
        detail.onRefresh();
        waitUntil("reply shown", () -> rows(root).size() == 1);

        click(row(root, 1));
        type(detail, R.id.ev_send_box, "同意");
        click(detail, R.id.btn_huifu);
        assertEquals("请登录", toast());
        // uid 0 shows that nobody is logged in, and the replies table still holds only the seeded
        // reply.
        assertEquals(0, UserInfoFactory.getUserInfo().uid);
        assertEquals(1, server.store.table("replies").size());
    }
}
