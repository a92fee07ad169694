/*
 * Checks the system message list on MainActivity's tab at index 3. Messages go straight into the
 * server's messages table, each addressed to one user. The fragment lists only the logged-in
 * user's messages, and each row's type_id decides what a tap opens. Clearing asks for confirmation
 * and deletes only that user's rows on the server. The second test checks that a failed next-page
 * request does not advance the page, so a retry loads the missing page.
 */
package com.elvatra.petk.fragment.mainPage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.circle.ExerciseDetailActivity;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import backend.Store;

/** The system messages on tab 3: each row opens what its type names; clearing them all; paging. */
public class MsgFragmentTest extends AppTestBase {

    /** A message as the backend makes it when something happens to the user. */
    private void message(Store.Row to, int type, String id, Store.Row from, String title, String img) {
        // model_id and type_id both carry the type. A null sender leaves uname and uid empty.
        // Every message has the same add_time, so the newest-first order checked below follows the
        // reverse of insertion order.
        server.store.table("messages").insert("key_id", new Store.Row().with("to_uid", to.s("uid"))
                .with("model_id", "" + type).with("add_time", "1700000000").with("title", title).with("id_or_url", id)
                .with("type_id", type).with("uname", from == null ? "" : from.s("name")).with("header_img", "")
                .with("content_img", img).with("uid", from == null ? "" : from.s("uid")).with("class_name", "")
                .with("class", "").with("type_id_name", ""));
    }

    /**
     * Measures and lays the list out at 480x4000 so that the layout manager creates row views;
     * findViewByPosition gives null for a position that is not laid out.
     */
    private static View row(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Switches to tab index 3 and returns the last MsgFragment among the activity's fragments, or
     * null if there is none.
     */
    private static MsgFragment tab(MainActivity main) {
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(3);
        MsgFragment tab = null;
        for (android.app.Fragment f : main.getFragmentManager().getFragments()) {
            tab = f instanceof MsgFragment ? (MsgFragment) f : tab;
        }
        return tab;
    }

    @Test
    public void rowsOpenByTypeAndClearAllEmptiesTheList() {
        Store.Row me = newUser("13800000001", "pw");
        Store.Row fan = newUser("13800000002", "pw");
        loginAs(me);
        message(me, 0, "", null, "感谢您的反馈，我们会尽快处理", "");
        message(me, 2, "7", fan, "用户0002回复了你：好可爱", "");
        message(me, 5, "1", null, "你已参与活动「晒晒我家小主」", server.base + "img/activity/1.png");
        // This message is addressed to fan and must not appear, so three rows are expected.
        message(fan, 0, "", null, "别人的消息", "");

        MainActivity main = start(MainActivity.class);
        View page = tab(main).getView();
        RecyclerView list = ((YRecyclerView) page.findViewById(R.id.mRecyclerView)).getRecyclerView();
        // Also waits for row 2 to be laid out, so that the text checks below never get null.
        waitUntil("messages listed", () -> list.getAdapter().getItemCount() == 3 && row(list, 2) != null);

        // newest first; the activity's message (type 5) has the picture row
        assertEquals("你已参与活动「晒晒我家小主」", text(row(list, 0), R.id.tv_activeContent));
        // Only the type-5 message has a content_img, and it shows through iv_right.
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.iv_right).getVisibility());
        assertEquals("用户0002", text(row(list, 1), R.id.tv_top));
        assertEquals("用户0002回复了你：好可爱", text(row(list, 1), R.id.tv_msg_content));
        // A message with no sender shows the app name where a user name would go.
        assertEquals(app.getString(R.string.app_name), text(row(list, 2), R.id.tv_top));
        // add_time 1700000000 in seconds is 1700000000000 ms, formatted here in the default zone
        // as the app formats it.
        assertEquals(new SimpleDateFormat("yyyy年MM月dd日").format(new Date(1700000000000L)), text(row(list, 2), R.id.tv_time));

        click(row(list, 1));
        Intent topic = nextStarted(main);
        assertEquals(HotTalkDetailsActivity.class.getName(), topic.getComponent().getClassName());
        // Type 2 opens the topic detail and passes id_or_url ("7") as the id.
        assertEquals("7", topic.getStringExtra("id"));
        click(row(list, 0));
        Intent activity = nextStarted(main);
        assertEquals(ExerciseDetailActivity.class.getName(), activity.getComponent().getClassName());
        // Type 5 opens the activity detail with id "1".
        assertEquals("1", activity.getStringExtra("id"));
        // a plain notice opens nothing
        click(row(list, 2));
        // Type 0 with an empty id_or_url starts nothing.
        assertNull(nextStarted(main));

        click(page.findViewById(R.id.btn_right));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("清空消息", shadowOf(dialog).getTitle().toString());
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        waitUntil("list emptied", () -> list.getAdapter().getItemCount() == 0);
        // Clearing deletes only my messages; fan's message remains.
        assertEquals(0, server.store.table("messages").where("to_uid", me.s("uid")).size());
        assertEquals(1, server.store.table("messages").where("to_uid", fan.s("uid")).size());
    }

    @Test
    public void aNextPageThatFailedIsAskedForAgain() throws Exception {
        Store.Row me = newUser("13800000001", "pw");
        String token = loginAs(me).token;
        // Eight messages make one full page of six and a second page of two.
        for (int i = 1; i <= 8; i++) {
            message(me, 0, "", null, "通知" + i, "");
        }
        MsgFragment tab = tab(start(MainActivity.class));
        YRecyclerView list = tab.getView().findViewById(R.id.mRecyclerView);
        waitUntil("first page", () -> list.getAdapter().getData().size() == 6);
        // the second page's request fails once (the server has lost the login) ...
        server.store.tokens.remove(token);
        // Called directly in place of a scroll to the end.
        tab.onLoadMore();
        // Lets the failing request finish before the token is restored, so the two attempts cannot
        // overlap.
        waitForRequests();
        server.store.tokens.put(token, me.s("uid"));
        // ... and the next try brings that page, not the one after it
        tab.onLoadMore();
        // Had the failed attempt advanced the page counter, this retry would ask for page 3 and
        // the count would stay at 6.
        waitUntil("second page", () -> list.getAdapter().getData().size() == 8);
    }
}
