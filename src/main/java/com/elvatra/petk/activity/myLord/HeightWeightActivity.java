/*
 * Hosts four pages, a list, a height chart, a weight chart and help, in a ViewPager tied to a
 * TabLayout. Paging is turned off through setEnabled(false) and setPagingEnabled(false). The views
 * l1 to l4 act as one indicator strip per page. onPageSelected clears the background of the strip
 * in currentIndicator, colors the strip for the new page with colorPrimary, and then records that
 * strip as current.
 */
package com.elvatra.petk.activity.myLord;

import android.app.Fragment;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.fragment.HeightAndWeightListFragment;
import com.elvatra.petk.fragment.HeightChartFragment;
import com.elvatra.petk.fragment.HelpLordFragment;
import com.elvatra.petk.fragment.WeightChartFragment;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;
import com.elvatra.yanyu.view.sample.XViewPager;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description：身高体重
 */
@ContentView(R.layout.activity_height_weight)
public class HeightWeightActivity extends BaseActivity {

    @ViewInject(R.id.mTabLayout)
    protected TabLayout mTabLayout;
    @ViewInject(R.id.mViewPager)
    protected XViewPager mViewPager;

    /**
     * Matched to pages by position: l1 for page 0 through l4 for page 3.
     */
    protected View l1, l2, l3, l4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * The strip whose background was last set to colorPrimary by this screen; it starts as l1.
     */
    View currentIndicator;

    private void initView() {
        // The fragment order here has to match the title order below and the l1 to l4 order,
        // because all three are matched by index.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new HeightAndWeightListFragment());
        fragments.add(new HeightChartFragment());
        fragments.add(new WeightChartFragment());
        fragments.add(new HelpLordFragment());

        ArrayList<String> titles = new ArrayList<>();
        titles.add(getString(R.string.list));
        titles.add(getString(R.string.heightLine));
        titles.add(getString(R.string.weightLine));
        titles.add(getString(R.string.help));


        mViewPager.setEnabled(false);
        mViewPager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles));
        // Links the tabs to the pager, so selecting a tab selects the page at the same index.
        mTabLayout.setupWithViewPager(mViewPager);
        // With four pages, a limit of 4 keeps all three non-visible pages alive, so their
        // fragments are not recreated when tabs are switched.
        mViewPager.setOffscreenPageLimit(4);
        // The callback only runs on a later page change. By then currentIndicator and l1..l4 have
        // been assigned below, so looking them up after this registration is fine.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A position above 3 matches no case and changes no strip.
                switch (position) {
                    case 0:
                        currentIndicator.setBackgroundColor(Color.TRANSPARENT);
                        l1.setBackgroundResource(R.color.colorPrimary);
                        currentIndicator = l1;
                        break;
                    case 1:
                        // The old strip is cleared before the new one is colored; when the same
                        // page is selected again, the strip ends up colored.
                        currentIndicator.setBackgroundColor(Color.TRANSPARENT);
                        l2.setBackgroundResource(R.color.colorPrimary);
                        currentIndicator = l2;
                        break;
                    case 2:
                        currentIndicator.setBackgroundColor(Color.TRANSPARENT);
                        l3.setBackgroundResource(R.color.colorPrimary);
                        currentIndicator = l3;
                        break;
                    case 3:
                        currentIndicator.setBackgroundColor(Color.TRANSPARENT);
                        l4.setBackgroundResource(R.color.colorPrimary);
                        currentIndicator = l4;
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        mViewPager.setPagingEnabled(false);
        // This must run before any page selection, because onPageSelected dereferences
        // currentIndicator.
        l1 = this.findViewById(R.id.l1);
        currentIndicator = l1;
        l2 = this.findViewById(R.id.l2);
        l3 = this.findViewById(R.id.l3);
        l4 = this.findViewById(R.id.l4);
    }
}
