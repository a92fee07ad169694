/*
 * Hosts the app's five bottom-tab pages and keeps their badge counts current. initView builds the
 * tab bar, then onCreate asks MyFamliyFactory for red-dot data. Badge numbers and tab switches
 * arrive as EventBus events (RedDotEntity, MainEvent), or as a "tab" extra in onNewIntent, and are
 * written onto the tab items by index. A camera action from a button click or a MainEvent opens
 * SendImageListActivity. Back press on the main tab pops fragments first; otherwise it needs two
 * presses within two seconds, using isExit and mHandler together.
 */
package com.elvatra.petk.activity;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.elvatra.AutoUpdate;
import com.elvatra.UICheckUpdateCallback;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.SendImageListActivity;
import com.elvatra.petk.base.BaseEventBusActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.fragment.mainPage.FindFragment;
import com.elvatra.petk.fragment.mainPage.MoreFragment;
import com.elvatra.petk.fragment.mainPage.MsgFragment;
import com.elvatra.petk.fragment.mainPage.MyfamilyMainFragment;
import com.elvatra.petk.model.RedDotEntity;
import com.elvatra.petk.model.event.MainEvent;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.sliding.XBottomTabView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_main)
public class MainActivity extends BaseEventBusActivity implements ViewPager.OnPageChangeListener {

    @ViewInject(R.id.mBottomTabView)
    XBottomTabView mBottomTabView;
    /**
     * True only between a first back press and the moment mHandler clears it two seconds later; a
     * second press inside that window finishes the activity.
     */
    private boolean isExit;

    /**
     * Any message clears isExit; the only message sent here is the delayed empty one from
     * onBackPressed, so this acts as the timeout for the double-press exit.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            isExit = false;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        // Runs after initView so the tab items exist before any badge count is written to them.
        MyFamliyFactory.getRedDot(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A missing extra yields -1, which is skipped, so only an explicit non-negative index
        // switches tabs; for example tab=3 selects the information page.
        int tab = intent.getIntExtra("tab", -1);
        if (tab >= 0) {
            mBottomTabView.setCurrentItem(tab);
        }
    }

    /**
     * The fragment and title lists are parallel: index i in each is one tab. Slot 2 is a plain
     * Fragment with an empty title, and setNoOnClick(2) marks that middle slot.
     */
    private void initView() {
        List<Fragment> mFragments = new ArrayList<>();
        mFragments.add(new MyfamilyMainFragment());
        mFragments.add(new FindFragment());
        mFragments.add(new Fragment());
        mFragments.add(new MsgFragment());
        mFragments.add(new MoreFragment());

        ArrayList<String> tabTexts = new ArrayList<>();
        tabTexts.add(getString(R.string.myFamily));
        tabTexts.add(getString(R.string.find));
        tabTexts.add("");
        tabTexts.add(getString(R.string.information));
        tabTexts.add(getString(R.string.more));

        mBottomTabView.setTabTextColor(getResources().getColor(R.color.textTintGray));
        mBottomTabView.setTabSelectColor(getResources().getColor(R.color.colorPrimary));
        mBottomTabView.setTabBackgroundResource(0);
        mBottomTabView.setTabLayoutBackgroundResource(R.drawable.bottom_bar_bg);
        mBottomTabView.setTabSlidingColor(0);
        mBottomTabView.setTabTextSize(22);
        // Two drawables per tab, in tab order, giving ten in total; entries 4 and 5 are both the
        // camera icon for the middle slot, so adding a tab needs two more entries here.
        ArrayList<Drawable> tabDrawables = new ArrayList<>();
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_family1));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_family));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_find));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_find1));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_camera));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_camera));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_information));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_news));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_more));
        tabDrawables.add(getResources().getDrawable(R.mipmap.ic_more1));
        mBottomTabView.setTabCompoundDrawablesBounds(0, 2, 44, 44);
        mBottomTabView.setNoOnClick(2);
        mBottomTabView.addItemViews(tabTexts, mFragments, tabDrawables);
        mBottomTabView.setTabPadding(10, 16, 10, 8);
        mBottomTabView.setSlidingEnabled(false);
        // A limit of 5 is at least the other four pages, so the ViewPager keeps every page alive
        // while switching tabs.
        mBottomTabView.getViewPager().setOffscreenPageLimit(5);
        // Lets onPageSelected clear the information tab's red dot when that page is shown.
        mBottomTabView.setOnPageChangeListener(this);

        // The completion callback is empty, so nothing here reacts to the update check's outcome.
        AutoUpdate.uiUpdateAction(this, new UICheckUpdateCallback() {
            @Override
            public void onCheckComplete() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The push alias is the current user's uid turned into a string by concatenation, re-sent
        // on every resume; the callback ignores the result code.
        JPushInterface.setAlias(this, "" + UserInfoFactory.getUserInfo().uid, new TagAliasCallback() {
            @Override
            public void gotResult(int code, String alias, Set<String> tags) {

            }
        });
    }

    /**
     * Maps server counts to tabs by fixed index: A1 goes to tab 0, find to tab 1, A7 to tab 3 and
     * A6 to tab 4, while the empty middle tab 2 gets none. The numeric getters are concatenated
     * with "" to make strings; getFind is passed as is.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDotEntity redDotEntity) {
        mBottomTabView.getTabItemList(0).setNum("" + redDotEntity.getA1());
        mBottomTabView.getTabItemList(1).setNum(redDotEntity.getFind());
        mBottomTabView.getTabItemList(4).setNum("" + redDotEntity.getA6());
        mBottomTabView.getTabItemList(3).setNum("" + redDotEntity.getA7());
    }

    /**
     * Every part of a MainEvent is optional: a negative currentItem leaves the page alone and a
     * null badge string leaves that tab's badge unchanged, so one event can change a single badge
     * without touching the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(MainEvent mainEvent) {
        if (mainEvent != null) {
            if (mainEvent.currentItem >= 0) {
                mBottomTabView.setCurrentItem(mainEvent.currentItem);
            }
            if (mainEvent.badgeFamily != null) {
                mBottomTabView.getTabItemList(0).setNum(mainEvent.badgeFamily);
            }
            if (mainEvent.badgeFind != null) {
                mBottomTabView.getTabItemList(1).setNum(mainEvent.badgeFind);
            }
            if (mainEvent.badgeMsg != null) {
                mBottomTabView.getTabItemList(3).setNum(mainEvent.badgeMsg);
            }
            if (mainEvent.badgeMore != null) {
                mBottomTabView.getTabItemList(4).setNum(mainEvent.badgeMore);
            }
            if (mainEvent.openCameraSelectView)
                openCameraSelectView();
        }
    }

    /**
     * Passing 0 for both animations opens the picker with no transition.
     */
    private void openCameraSelectView() {
        startActivity(new Intent(this, SendImageListActivity.class));
        overridePendingTransition(0, 0);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_camera:
                openCameraSelectView();
                break;
        }
    }

    /**
     * On the first tab with fragments on the back stack, the default handling pops one of them. On
     * every other tab, or with an empty stack, the double-press exit applies even if there are
     * stack entries.
     */
    @Override
    public void onBackPressed() {
        int backStackCount = getFragmentManager().getBackStackEntryCount();
        if (mBottomTabView.getViewPager().getCurrentItem() == 0 && backStackCount > 0) {
            super.onBackPressed();
        } else {
            if (!isExit) {
                isExit = true;
                XToastUtil.showToast(this, "再按一次就退出了");
                // After 2000 ms mHandler resets isExit, so a later single press only shows the
                // toast again.
                mHandler.sendEmptyMessageDelayed(0, 2000);
            } else {
                finish();
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Selecting page 3, the tab that shows getA7 in onEvent(RedDotEntity), calls cancelRedDot
        // with "7"; the other pages clear nothing.
        switch (position) {
            case 3:
                MyFamliyFactory.cancelRedDot(this, "7", null);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
