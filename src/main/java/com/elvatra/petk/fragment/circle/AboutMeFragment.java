/*
 * Inflates the tab layout and injects its two views with xUtils. It then pairs two child fragments
 * with their tab titles, in the same order, in a TabFragmentPagerAdapter, and links the TabLayout
 * to the pager so each tab takes its title from the adapter.
 */
package com.elvatra.petk.fragment.circle;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 与我相关: my topics (MeTopicFragment) and the replies to me (ReplyMeFragment) as two tabs.
 */
public class AboutMeFragment extends Fragment {
    @ViewInject(R.id.tabLayout)
    TabLayout tabLayout;
    @ViewInject(R.id.viewpager)
    ViewPager viewpager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_aboutme, container, false);
        // Injection must come before the fields are used below; until then tabLayout and viewpager
        // are null.
        x.view().inject(this, view);
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MeTopicFragment());
        fragments.add(new ReplyMeFragment());
        List<String> titles = new ArrayList<>();
        titles.add("我的话题");
        titles.add("回复我的");
        // The child fragment manager ties the pages to this fragment's lifecycle.
        viewpager.setAdapter(new TabFragmentPagerAdapter(getChildFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewpager);
        return view;
    }
}
