/*
 * Covers the Find tab's screens against the backend: news, follows with paging, a pet care search,
 * training tasks per pet, and activities with their entries. Each test seeds the backend's store
 * tables directly, logs in when it needs to, starts the screen and waits for rows to arrive before
 * clicking. The helpers read each screen's list by one shared id and insert pets for an owner.
 * openPage also opens a row's page in WebViewActivity and fetches that page's HTML over the
 * network, so a test can check its text.
 */
package com.elvatra.petk.activity.circle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListAdapter;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.model.find.ExerciseTitleEntity;
import com.elvatra.petk.model.find.TaskEntity;
import com.elvatra.petk.model.find.TaskListEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.view.SelectImageUploadView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/**
 * The Find tab: news, my follows, pet care searched as typed, training tasks,
 * activities with their entries.
 */
public class FindTest extends AppTestBase {

    /**
     * Every screen here uses the same list id, so one lookup serves all of them.
     */
    static YRecyclerView list(Activity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    /**
     * Tests poll this count until the backend's reply has landed in the adapter.
     */
    static List<?> rows(Activity a) {
        return list(a).getAdapter().getData();
    }

    /** The row view at adapter position i (headers included), laid out. */
    View row(Activity a, int i) {
        // Settling first lets a pending adapter update lay out its rows before one is read.
        settle(50);
        return listRow(list(a).getRecyclerView(), i);
    }

    /** Opens the page the row starts in WebViewActivity, checks its title, returns the page's HTML. */
    String openPage(Activity a, View row, String title) throws Exception {
        click(row);
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        WebViewActivity page = start(WebViewActivity.class, web);
        assertEquals(title, ShadowView.innerText(page.findViewById(R.id.fi_title)));
        // The page is fetched again from the intent's url, so the text check is on what the server
        // serves rather than on what the WebView rendered.
        String url = web.getStringExtra("url");
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.mWebView)).getLastLoadedUrl());
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one string.
            return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /**
     * The returned row's key_id is the pet key that follows and task checks compare against;
     * family_id is set to the owner's uid.
     */
    Store.Row pet(Store.Row owner, String name) {
        return server.store.table("pets").insert("key_id", new Store.Row().with("uid", owner.s("uid"))
                .with("family_id", owner.s("uid")).with("pet_name", name).with("sex_id", "0").with("birthday", "1500000000"));
    }

    @Test
    public void newsListOpensAnItem() throws Exception {
        loginAs(newUser("13800000001", "secret1"));
        NewsActivity news = start(NewsActivity.class);
        waitUntil("news shown", () -> rows(news).size() == 6);
        View first = row(news, 0);
        assertTrue(ShadowView.innerText(first).contains("城市宠物友好公园陆续开放"));
        assertTrue(openPage(news, first, "详情").contains("宠物活动区配备饮水点"));
    }

    @Test
    public void myFollowsOpenThePetAndTheFamily() {
        Store.Row owner = newUser("13800000002", "secret2");
        Store.Row pet = pet(owner, "球球");
        Store.Row me = newUser("13800000001", "secret1");
        Store.Table follows = server.store.table("follows");
        // One follow of a pet with an empty user_id, and one of a user with an empty pet_id.
        follows.insert("key_id", new Store.Row().with("uid", me.s("uid")).with("pet_id", pet.s("key_id")).with("user_id", ""));
        follows.insert("key_id", new Store.Row().with("uid", me.s("uid")).with("pet_id", "").with("user_id", owner.s("uid")));
        loginAs(me);
        MyFollowActivity follow = start(MyFollowActivity.class);
        waitUntil("follows shown", () -> rows(follow).size() == 2);

        // Row 0 shows the followed user and opens MyMsgActivity with that user's uid; row 1 is the
        // pet.
        View family = row(follow, 0);
        assertEquals("用户0002", ShadowView.innerText(family).trim());
        click(family);
        Intent page = nextStarted(follow);
        assertEquals(MyMsgActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(owner.s("uid"), page.getStringExtra("id"));

        click(row(follow, 1));
        assertEquals(MyYoungMistressActivity.class.getName(), nextStarted(follow).getComponent().getClassName());
        // The pet screen gets its pet from a sticky EventBus event rather than an intent extra, so
        // the key is checked there.
        assertEquals(pet.s("key_id"), EventBus.getDefault().getStickyEvent(PatInfoEntity.class).getKey_id());
    }

    @Test
    public void aNextPageOfFollowsThatFailedIsAskedForAgain() throws Exception {
        Store.Row owner = newUser("13800000002", "secret2");
        Store.Row me = newUser("13800000001", "secret1");
        // Eight followed pets against a first page of six leave two for the second page.
        for (int i = 1; i <= 8; i++) {
            server.store.table("follows").insert("key_id", new Store.Row().with("uid", me.s("uid"))
                    .with("pet_id", pet(owner, "球球" + i).s("key_id")).with("user_id", ""));
        }
        String token = loginAs(me).token;
        MyFollowActivity follow = start(MyFollowActivity.class);
        waitUntil("first page", () -> rows(follow).size() == 6);
        // the second page's request fails once (the server has lost the login) ...
        server.store.tokens.remove(token);
        follow.onLoadMore();
        waitForRequests();
        // The token comes back with the same uid, so only the request sent in between fails.
        server.store.tokens.put(token, me.s("uid"));
        // ... and the next try brings that page, not the one after it
        follow.onLoadMore();
        // 8 = 6 + 2: had the failed request moved the page on, the retry would ask for the page
        // after it and the count would stay at 6.
        waitUntil("second page", () -> rows(follow).size() == 8);
    }

    @Test
    public void petCareIsSearchedAsTyped() throws Exception {
        PetCareActivity care = start(PetCareActivity.class);
        waitUntil("articles shown", () -> rows(care).size() == 6);
        // One typed character narrows the six articles to one, and clearing the field below brings
        // all six back.
        type(care, R.id.pet_ed, "毛");
        waitUntil("search applied", () -> rows(care).size() == 1);
        View hit = row(care, 0);
        assertTrue(ShadowView.innerText(hit).contains("猫咪呕吐毛球怎么办"));
        assertTrue(openPage(care, hit, "详情").contains("长毛猫每天梳毛"));
        type(care, R.id.pet_ed, "");
        waitUntil("search cleared", () -> rows(care).size() == 6);
    }

    @Test
    public void trainingTasksAreTickedForThePickedPet() throws Exception {
        Store.Row me = newUser("13800000001", "secret1");
        Store.Row pet = pet(me, "球球");
        loginAs(me);
        TrainActivity train = start(TrainActivity.class);
        // One row for the one seeded pet; clicking it passes that pet's key_id to the task list.
        waitUntil("pets shown", () -> rows(train).size() == 1);
        click(row(train, 0));
        Intent intent = nextStarted(train);
        assertEquals(pet.s("key_id"), intent.getStringExtra("key_id"));

        TaskListActivity tasks = start(TaskListActivity.class, intent);
        waitUntil("tasks shown", () -> rows(tasks).size() == 6);
        // Clicks the tick box inside the first task rather than the row; the tick stores one
        // task_done row for this pet.
        click(row(tasks, 0).findViewById(R.id.isfinish));
        Store.Table done = server.store.table("task_done");
        waitUntil("task done", () -> done.size() == 1);
        assertEquals(pet.s("key_id"), done.values().iterator().next().s("pet_id"));

        // A fresh screen built from the same intent shows that the tick was stored, because
        // is_finish comes back as 1.
        TaskListActivity again = start(TaskListActivity.class, intent);
        waitUntil("tasks shown", () -> rows(again).size() == 6);
        assertEquals(1, ((TaskListEntity) rows(again).get(0)).getIs_finish());
        click(row(again, 0).findViewById(R.id.isfinish));
        // Clicking the tick again removes the task_done row.
        waitUntil("task undone", done::isEmpty);
        assertTrue(openPage(again, row(again, 1), "详情").contains("轻碰前爪"));

        // With the sticky pet event removed there is no picked pet, so the tick only shows a
        // toast; settle gives any stray request time to land before done is checked.
        EventBus.getDefault().removeStickyEvent(TaskEntity.DataBean.class);
        click(row(again, 2).findViewById(R.id.isfinish));
        assertEquals("没有选择小主", toast());
        settle(200);
        assertTrue(done.isEmpty());
    }

    static boolean titleShown(ExerciseDetailActivity a) {
        // The first view type equals the title entity class's hashCode once the activity's title
        // has loaded.
        return list(a).getAdapter().getItemViewType(0) == ExerciseTitleEntity.class.hashCode();
    }

    @Test
    public void joinAnActivityWithTextAndPhotos() throws Exception {
        loginAs(newUser("13800000001", "secret1"));
        ExerciseActivity exercises = start(ExerciseActivity.class);
        waitUntil("activities shown", () -> rows(exercises).size() == 3);
        View first = row(exercises, 0);
        assertTrue(ShadowView.innerText(first).contains("0人参与"));
        click(first);
        ExerciseDetailActivity detail = start(ExerciseDetailActivity.class, nextStarted(exercises));
        waitUntil("title shown", () -> titleShown(detail));
        assertTrue(openPage(detail, row(detail, 0), "活动规则").contains("点赞最多的前十名"));
        click(detail, R.id.btn_right);
        settle(50);
        assertEquals("分享成功", toast());

        click(detail, R.id.willjoin);
        JoinActivity join = start(JoinActivity.class, nextStarted(detail));
        click(join, R.id.btn_right);
        assertEquals("请输入内容", toast());
        devicePicture("a.png");
        devicePicture("b.png");
        SelectImageUploadView grid = join.findViewById(R.id.gv_image);
        // Clicking grid position 0 opens a chooser dialog, and its first item is picked.
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        waitUntil("photos uploaded", () -> grid.getData().size() == 2
                && !grid.getData().get(0).isUploadEnd && !grid.getData().get(1).isUploadEnd);
        type(join, R.id.et_content, "我家球球");
        click(join, R.id.btn_right);
        waitUntil("joined", join::isFinishing);
        // The first entry gets key 1, and img_list joins the two uploaded file urls with a comma
        // under the server's files/ path.
        Store.Row entry = server.store.table("activity_news").get("1");
        assertEquals("我家球球", entry.s("title"));
        assertEquals(2, entry.s("img_list").split(",").length);
        assertTrue(entry.s("img_list").startsWith(server.base + "files/"));
        // rows counts the one entry, but on screen it sits at position 1, after the title row.
        waitUntil("entry shown", () -> rows(detail).size() == 1);
        assertTrue(ShadowView.innerText(row(detail, 1)).contains("我家球球"));

        // On the list screen, btn_right opens my entries.
        click(exercises, R.id.btn_right);
        MyJoinActivity mine = start(MyJoinActivity.class, nextStarted(exercises));
        waitUntil("my entries shown", () -> rows(mine).size() == 1);
        assertTrue(ShadowView.innerText(row(mine, 0)).contains("晒晒我家小主"));
        click(row(mine, 0));
        // The entry's key 1 travels as the id extra.
        assertEquals("1", nextStarted(mine).getStringExtra("id"));
    }

    @Test
    public void myEntryWithoutPhotosShowsNoneOfAnother() {
        Store.Row me = newUser("13800000001", "secret1");
        loginAs(me);
        // Six entries whose add_time rises by one second each; only entry 0 has an empty img_list,
        // and each of the others has two images.
        for (int i = 0; i < 6; i++) {
            server.store.table("activity_news").insert("key_id", new Store.Row().with("activity_id", "1")
                    .with("uid", me.s("uid")).with("title", "第" + i + "次").with("add_time", 1700000000L + i)
                    .with("img_list", i == 0 ? "" : server.base + "img/a.png," + server.base + "img/b.png"));
        }
        MyJoinActivity mine = start(MyJoinActivity.class);
        waitUntil("my entries shown", () -> rows(mine).size() == 6);
        // newest first: the entry without photos is last, on a row view that showed photos before
        View last = MyCircleActivityTest.scrolledTo(list(mine).getRecyclerView(), 5);
        assertTrue(ShadowView.innerText(last).contains("第0次"));
        ListAdapter photos = ((GridView) last.findViewById(R.id.gridView)).getAdapter();
        // A recycled row must drop the photos of the entry it showed before, so having no adapter
        // or an empty one both pass.
        assertTrue(photos == null || photos.isEmpty());
    }

    @Test
    public void aClosedActivityRefusesEntries() throws Exception {
        loginAs(newUser("13800000001", "secret1"));
        // an activity whose title doesn't come: share and join do nothing
        ExerciseDetailActivity none = start(ExerciseDetailActivity.class,
                new Intent(app, ExerciseDetailActivity.class).putExtra("id", "999"));
        // Lets the title request for id 999 finish before the buttons are clicked.
        waitForRequests();
        click(none, R.id.btn_right);
        click(none, R.id.willjoin);
        assertNull(nextStarted(none));

        // Activity 3 has a title but is closed, so joining only shows a toast and starts nothing.
        ExerciseDetailActivity detail = start(ExerciseDetailActivity.class,
                new Intent(app, ExerciseDetailActivity.class).putExtra("id", "3"));
        waitUntil("title shown", () -> titleShown(detail));
        click(detail, R.id.willjoin);
        assertEquals("活动已截止，暂不能报名", toast());
        assertNull(nextStarted(detail));

        // JoinActivity is started directly with id 3 to check that the backend refuses too: the
        // screen stays open and no entry is stored.
        JoinActivity join = start(JoinActivity.class, new Intent(app, JoinActivity.class).putExtra("id", "3"));
        type(join, R.id.et_content, "来晚了");
        click(join, R.id.btn_right);
        waitUntil("refused", () -> "活动已结束，不能参与".equals(toast()));
        assertFalse(join.isFinishing());
        assertTrue(server.store.table("activity_news").isEmpty());
    }
}
