/*
 * Opens the shop from MainActivity's fifth bottom tab and checks the goods lists of its
 * MallFragment tabs, with 上新 at index 0 and 热卖 at index 1. In each tab's YRecyclerView, adapter
 * position 0 is the header that holds the banner, sort and filter buttons, so goods rows start at
 * position 1. A filter chosen on FilterActivity reaches 热卖 as a sticky bus event.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;

import com.elvatra.mall.fragment.MallFragment;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.model.mall.MallAFilterEntity;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.sliding.XBottomTabView;
import com.elvatra.yanyu.view.sliding.XSlidingPlayView;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowView;

import java.util.ArrayList;
import java.util.List;

/** The shop's category tabs: banner, goods grid, price sort, and the option filter. */
public class MallListActivityTest extends AppTestBase {

    static List<Fragment> tabs(MallListActivity mall) {
        List<Fragment> out = new ArrayList<>();
        for (Fragment f : mall.getFragmentManager().getFragments()) {
            if (f instanceof MallFragment) {
                out.add(f);
            }
        }
        return out;
    }

    /**
     * Throws while the tab has no view yet; waitUntil catches that and polls again.
     */
    static YRecyclerView list(Fragment tab) {
        return (YRecyclerView) tab.getView().findViewById(R.id.mRecyclerView);
    }

    static List<String> names(Fragment tab) {
        List<String> out = new ArrayList<>();
        // Every item is a MallListEntity, and name 0 is the goods shown at adapter position 1,
        // below the header.
        for (Object o : list(tab).getAdapter().getData()) {
            out.add(((MallListEntity) o).getGood_name());
        }
        return out;
    }

    /** The row view at adapter position i (the header is 0), laid out. */
    static View row(YRecyclerView list, int i) {
        return AppTestBase.listRow(list.getRecyclerView(), i);
    }

    /**
     * Robolectric only records the intent the button started, so MallListActivity is built from it
     * by hand after its target is checked.
     */
    ActivityController<MallListActivity> openMallFromMore() {
        loginAs(newUser("13800000045", "secret1"));
        MainActivity main = start(MainActivity.class);
        ((XBottomTabView) main.findViewById(R.id.mBottomTabView)).setCurrentItem(4);
        settle(100);
        click(main, R.id.btn_mall);
        Intent next = nextStarted(main);
        assertEquals(MallListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MallListActivity.class, next).setup();
    }

    @Test
    public void browseCategoryWithBannerAndPriceSort() {
        MallListActivity mall = openMallFromMore().get();
        Fragment news = tabs(mall).get(0);
        // Cheapest first, from 狗狗磨牙棒 up to 鸡肉味成猫粮.
        waitUntil("first page of 上新, cheapest first", () -> names(news).size() == 6);
        assertEquals("狗狗磨牙棒", names(news).get(0));
        assertEquals("鸡肉味成猫粮", names(news).get(5));
        View header = row(list(news), 0);
        XSlidingPlayView banners = header.findViewById(R.id.xSlidingPlayView);
        waitUntil("two banners", () -> banners.getmListViews().size() == 2);
        // Served pictures are 16 px wide, so both the first banner page and the first goods row's
        // image must have finished loading.
        waitUntil("banner and goods pictures drawn", () -> showsServedPicture(banners.getmListViews().get(0).findViewById(com.elvatra.pay.R.id.mPlayImage))
                && showsServedPicture(row(list(news), 1).findViewById(R.id.image_goods)));

        // The sort tap reloads 上新 dearest first and also re-sorts 热卖.
        click(header.findViewById(R.id.bt_paixu));
        waitUntil("dearest first", () -> names(news).get(0).equals("全封闭猫砂盆"));
        assertEquals("狗狗牵引绳", names(news).get(5));
        Fragment hot = tabs(mall).get(1);
        waitUntil("热卖 sorted too", () -> names(hot).size() == 4 && names(hot).get(0).equals("牛肉味成犬粮"));

        // Row 1 now holds 全封闭猫砂盆, and its goods page gets 7 as the id extra.
        click(row(list(news), 1));
        Intent info = nextStarted(mall);
        assertEquals(GoodsInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("7", info.getStringExtra("id"));
    }

    @Test
    public void filterByOptions() {
        ActivityController<MallListActivity> c = openMallFromMore();
        Fragment news = tabs(c.get()).get(0);
        Fragment hot = tabs(c.get()).get(1);
        waitUntil("goods shown", () -> names(news).size() == 6 && names(hot).size() == 4);
        // The filter button in 热卖's header opens FilterActivity with that tab's type, 2.
        click(row(list(hot), 0).findViewById(R.id.bt_choice));
        Intent next = nextStarted(c.get());
        assertEquals("2", next.getStringExtra("type"));
        FilterActivity filter = start(FilterActivity.class, next);
        YRecyclerView options = filter.findViewById(R.id.mRecyclerView);
        waitUntil("options of 热卖", () -> options.getAdapter().getData().size() == 5);
        assertTrue(ShadowView.innerText(row(options, 3)).contains("日用品"));
        click(row(options, 0));
        click(row(options, 3));
        // Confirming finishes the filter screen and leaves a sticky MallAFilterEntity that carries
        // type 2.
        click(filter, R.id.btn_right);
        assertTrue(filter.isFinishing());
        assertEquals("2", EventBus.getDefault().getStickyEvent(MallAFilterEntity.class).getType());

        // Pause then resume is what a return from FilterActivity brings. After it, 热卖 reloads with
        // two goods, and the sticky event is removed so it is taken only once.
        c.pause().resume();
        waitUntil("goods for cats, daily use", () -> names(hot).size() == 2);
        assertEquals("[羽毛逗猫棒, 豆腐猫砂]", names(hot).toString());
        assertEquals(null, EventBus.getDefault().getStickyEvent(MallAFilterEntity.class));

        // the filter of 热卖 stays out of 上新 when 上新 loads again
        click(row(list(news), 0).findViewById(R.id.bt_paixu));
        waitUntil("上新 dearest first", () -> names(news).get(0).equals("全封闭猫砂盆"));
        assertEquals(6, names(news).size());
    }
}
