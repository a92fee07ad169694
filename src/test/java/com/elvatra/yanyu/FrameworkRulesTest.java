package com.elvatra.yanyu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.NewsActivity;
import com.elvatra.petk.activity.myLord.yimiao.YimiaoListActivity;
import com.elvatra.petk.activity.user.UserInfoActivity;
import com.elvatra.petk.factory.PatFactory;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.xutils.cache.DiskCacheEntity;
import org.xutils.config.DbConfigs;
import org.xutils.ex.DbException;
import org.xutils.x;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Store;

/**
 * The rules the screens rest on: list paging, the reply codes, the token, the stored user and its
 * refresh, cached replies.
 */
public class FrameworkRulesTest extends AppTestBase {

    static YRecyclerView list(Activity a) {
        return a.findViewById(R.id.mRecyclerView);
    }

    /** Scrolls the list (200 px high) from its top down to its end, as a user's swipe does. */
    void scrollToEnd(Activity a) {
        RecyclerView rv = list(a).getRecyclerView();
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 200);
        rv.scrollBy(0, -100_000);
        rv.scrollBy(0, 100_000);
    }

    @Test
    public void pagesAppendUntilTheLastAndRefreshStartsOver() {
        // 7 catalogue news, 6 a page
        NewsActivity news = start(NewsActivity.class);
        YRecyclerView list = list(news);
        waitUntil("page 1", () -> list.getAdapter().getData().size() == 6);
        assertTrue(list.isLoadMore());
        scrollToEnd(news);
        waitUntil("page 2 appended", () -> list.getAdapter().getData().size() == 7);
        waitUntil("load-more off at the last page", () -> !list.isLoadMore());
        // more news now on the server, but the last page stops load-more
        List<Store.Row> all = server.catalogue.list("news");
        for (int i = 0; i < 6; i++) {
            all.add(new Store.Row(all.get(i)).with("key_id", "9" + i));
        }
        scrollToEnd(news);
        settle(300);
        assertEquals(7, list.getAdapter().getData().size());
        // pull to refresh: page 1 replaces the list, and load-more is back
        list.onRefresh();
        waitUntil("page 1 again", () -> list.getAdapter().getData().size() == 6 && list.isLoadMore());
    }

    @Test
    public void theStoredTokenNamesTheUserAndTheCodeDecidesTheToast() throws Exception {
        Store.Row owner = newUser("13800000001", "secret1");
        owner.put("auth", "0"); // vaccinations hidden from others
        Store.Row pet = server.store.table("pets").insert("key_id", new Store.Row().with("uid", owner.s("uid"))
                .with("pet_name", "咪咪").with("type_id", "0"));
        server.store.table("vaccinations").insert("key_id", new Store.Row().with("pet_id", pet.s("key_id"))
                .with("vaccin_id", "1").with("status_id", "1").with("vaccin_time", "1672531200"));
        Intent open = new Intent(app, YimiaoListActivity.class).putExtra("uid", owner.s("uid"))
                .putExtra("petId", pet.s("key_id"));

        // the user is read back from SharedPreferences "Info" once the in-memory copy is gone
        String token = loginAs(owner).token;
        assertFalse(app.getSharedPreferences("Info", Context.MODE_PRIVATE).getString("userInfo", "").isEmpty());
        setStatic(UserInfoFactory.class, "userInfo", null);
        assertEquals(token, UserInfoFactory.getUserInfo().token);
        YimiaoListActivity mine = start(YimiaoListActivity.class, open);
        waitUntil("the owner's record (code 0)", () -> list(mine).getAdapter().getData().size() == 1);
        assertEquals("猫三联（第一针）", ((YiMiaoEntity) list(mine).getAdapter().getData().get(0)).getVaccin_name());
        assertEquals(0, ShadowToast.shownToastCount());

        // another user's token: refused with code 1, whose msg is shown
        loginAs(newUser("13800000002", "secret2"));
        YimiaoListActivity theirs = start(YimiaoListActivity.class, open);
        waitUntil("code 1 toasted", () -> "主人未公开此项".equals(toast()));
        assertTrue(list(theirs).getAdapter().getData().isEmpty());

        // a token the backend no longer knows: code 5, silently
        server.store.tokens.clear();
        YimiaoListActivity stale = start(YimiaoListActivity.class, open);
        waitUntil("the request ended", () -> !list(stale).isLoadMore());
        assertTrue(list(stale).getAdapter().getData().isEmpty());
        assertEquals(1, ShadowToast.shownToastCount());
    }

    /** Collects the users the factory posts. */
    public static class Posted {
        final List<UserInfoEntity> users = new ArrayList<>();

        @Subscribe
        public void on(UserInfoEntity u) {
            users.add(u);
        }
    }

    @Test
    public void aStoredUserOlderThanTenMinutesIsRefreshed() throws Exception {
        Store.Row me = newUser("13800000001", "secret1");
        String token = loginAs(me).token;
        Posted posted = new Posted();
        EventBus.getDefault().register(posted);
        me.put("name", "新名字");
        // saved just now: the profile shows the stored name and asks nothing
        UserInfoActivity fresh = start(UserInfoActivity.class);
        settle(300);
        assertTrue(posted.users.isEmpty());
        assertTrue(ShadowView.innerText(fresh.findViewById(R.id.tv_user_name)).endsWith("用户0001"));

        // eleven minutes later the profile's read starts a refresh, posted with event_type 0
        UserInfoFactory.getUserInfo().lastUpdateTime -= 11 * 60 * 1000;
        UserInfoActivity later = start(UserInfoActivity.class);
        waitUntil("refreshed", () -> posted.users.size() == 1);
        assertEquals(0, posted.users.get(0).event_type);
        waitUntil("name shown", () -> ShadowView.innerText(later.findViewById(R.id.tv_user_name)).contains("新名字"));
        // and stored, with the token kept
        setStatic(UserInfoFactory.class, "userInfo", null);
        UserInfoEntity stored = UserInfoFactory.getUserInfo();
        assertEquals("新名字", stored.name);
        assertEquals(token, stored.token);
        settle(300);
        assertEquals(1, posted.users.size());
    }

    @Test
    public void cachedRepliesComeFirstAndCachedFailuresAreDropped() throws Exception {
        Store.Row me = newUser("13800000001", "secret1");
        loginAs(me);
        List<String> names = new ArrayList<>();
        int[] finished = {0};
        XCallback<PatInfoEntity> got = new XCallback<PatInfoEntity>() {
            @Override
            public void onSuccess(PatInfoEntity result) {
                names.add(result.getPet_name());
            }

            @Override
            public void onFinished() {
                finished[0]++;
            }
        };
        // no such pet yet: the network's code 1 is toasted (and the reply kept)
        PatFactory.getPatInfo(app, "1", got);
        waitUntil("first reply", () -> finished[0] == 1);
        assertEquals("小主不存在", toast());
        // now it exists: the cached failure passes silently, the network's pet comes
        Store.Row pet = server.store.table("pets").insert("key_id", new Store.Row().with("uid", me.s("uid"))
                .with("pet_name", "咪咪"));
        assertEquals("1", pet.s("key_id"));
        PatFactory.getPatInfo(app, "1", got);
        waitUntil("second reply", () -> finished[0] == 2);
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(Arrays.asList("咪咪"), names);
        // xUtils writes the reply to its cache on a worker thread: wait until the pet is there
        waitUntil("pet cached", () -> {
            try {
                return x.getDb(DbConfigs.HTTP.getConfig()).selector(DiskCacheEntity.class)
                        .where("textContent", "like", "%咪咪%").findFirst() != null;
            } catch (DbException e) {
                throw new IllegalStateException(e);
            }
        });
        // renamed: the cached pet first, then the network's
        pet.put("pet_name", "花花");
        PatFactory.getPatInfo(app, "1", got);
        waitUntil("third reply", () -> finished[0] == 3);
        assertEquals(Arrays.asList("咪咪", "咪咪", "花花"), names);
    }
}
