/*
 * Shows the user's orders as four tabs, each an OrderFragment built with a filter argument: "" for
 * all, then "1", "2" and "3", paired with the wait_pay, wait_deliver and wait_receipt titles.
 */
package com.elvatra.mall.activity;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.fragment.OrderFragment;
import com.elvatra.petk.R;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mall_activity_my_order)
public class OrderListActivity extends BaseMallActivity {
    @ViewInject(R.id.viewpager)
    protected ViewPager viewpager;
    @ViewInject(R.id.mTabLayout)
    protected TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.order_sure));
        initView();
    }


    private void initView() {
        List<Fragment> fragments = new ArrayList<>();
        // The fragments and titles are added in matching order, so the filter at index i sits
        // under title i.
        fragments.add(new OrderFragment(""));
        fragments.add(new OrderFragment("1"));
        fragments.add(new OrderFragment("2"));
        fragments.add(new OrderFragment("3"));

        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.all));
        titles.add(getString(R.string.wait_pay));
        titles.add(getString(R.string.wait_deliver));
        titles.add(getString(R.string.wait_receipt));
        viewpager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(viewpager);
        // A limit of 4 covers all four pages, so every OrderFragment stays alive while tabs are
        // switched.
        viewpager.setOffscreenPageLimit(4);
    }

}
