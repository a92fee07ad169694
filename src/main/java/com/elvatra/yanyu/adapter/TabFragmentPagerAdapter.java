/*
 * Adds page titles on top of the fragment paging that XFragmentPagerAdapter provides.
 */
package com.elvatra.yanyu.adapter;

import android.app.Fragment;
import android.app.FragmentManager;

import java.util.List;

/**
 * 带标题的 Fragment 页面, 标题给 TabLayout 显示.
 */
public class TabFragmentPagerAdapter extends XFragmentPagerAdapter {

    private List<String> titles;

    public TabFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<String> titles) {
        super(fragmentManager, fragments);
        this.titles = titles;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // titles needs an entry for each fragment, in the same order; a shorter list throws for
        // the later positions.
        return titles.get(position);
    }
}
