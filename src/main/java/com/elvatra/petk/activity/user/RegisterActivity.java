/*
 * Shows a registration screen with two swipeable tabs, mobile and email, each backed by its own
 * fragment. When a UserInfoEntity event with event_type 3 is delivered on the main thread, it
 * opens PerfectInfoActivity and closes itself.
 */
package com.elvatra.petk.activity.user;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseEventBusActivity;
import com.elvatra.petk.fragment.register.EmailRegistrerFragment;
import com.elvatra.petk.fragment.register.MobileRegisterFragment;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;
import com.elvatra.yanyu.model.UserInfoEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseEventBusActivity {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.register));
        // Fragments and titles are matched by index, so both lists must stay in the same order:
        // mobile first, then email.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MobileRegisterFragment());
        fragments.add(new EmailRegistrerFragment());
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.mobileRegister));
        titles.add(getString(R.string.emailRegister));
        viewpager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles));
        // The tabs are built from the pager's adapter, so the adapter has to be set before this
        // call.
        tabLayout.setupWithViewPager(viewpager);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity userInfoEntity) {
        // Only event_type 3 moves on. Any other value is ignored and the screen stays open.
        if (userInfoEntity.event_type == 3 || userInfoEntity.event_type == 3) {
            startActivity(new Intent(this, PerfectInfoActivity.class));
            finish();
        }
    }
}
