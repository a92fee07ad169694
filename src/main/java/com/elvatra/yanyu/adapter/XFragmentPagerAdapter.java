/*
 * instantiateItem and destroyItem share one FragmentTransaction that collects the pager's add,
 * attach and detach requests. finishUpdate commits it, and the ViewPager calls that after each
 * batch. setPrimaryItem tracks the shown fragment in primaryItem and switches menu visibility and
 * the user-visible hint when the current page changes. Fragments are only detached, never removed,
 * so each keeps its instance once added.
 */
package com.elvatra.yanyu.adapter;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * ViewPager 的页面为给定的 Fragment (android.app.Fragment): 页面移出时 detach, 再显示时 attach.
 */
public class XFragmentPagerAdapter extends PagerAdapter {

    private FragmentManager fragmentManager;
    private List<Fragment> fragments;
    private FragmentTransaction transaction;
    private Fragment primaryItem;

    public XFragmentPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments) {
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the transaction already begun in this update, so all changes of one pass commit
        // together.
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragments.get(position);
        // A fragment detached by destroyItem is re-attached; one not yet added is added into the
        // pager's container, which needs a view id for this.
        if (fragment.isDetached()) {
            transaction.attach(fragment);
        } else if (!fragment.isAdded()) {
            transaction.add(container.getId(), fragment);
        }
        // Pages other than the current one start hidden from menus and marked not visible;
        // setPrimaryItem then marks the current one.
        if (fragment != primaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (fragment != primaryItem) {
            if (primaryItem != null) {
                primaryItem.setMenuVisibility(false);
                primaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            primaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            transaction = null;
            // Runs the commit at once so the fragment views exist before the ViewPager matches
            // them with isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Matches a page view to its fragment through the fragment's root view.
        return ((Fragment) object).getView() == view;
    }
}
