/*
 * Circle home with three pages in a ViewPager (hot talk, my circle, about me) kept in step with a
 * RadioGroup tab bar. Swiping checks the matching radio button and sets the title, and checking a
 * radio button moves the pager. The screen opens on page 1. The right button opens a menu that
 * leads to the groups the user joined or to creating a circle.
 */
package com.elvatra.petk.activity.circle;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.fragment.circle.AboutMeFragment;
import com.elvatra.petk.fragment.circle.HotTalkFragment;
import com.elvatra.petk.fragment.circle.MyCircleFragment;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.adapter.XFragmentPagerAdapter;
import com.elvatra.yanyu.factory.UserInfoFactory;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_mycircle)
public class MyCircleActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.tab_bar)
    private RadioGroup rg;
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.ic_gengduo);
        btn_right.setTextSize(26f);
        rg.setOnCheckedChangeListener(this);
        final HotTalkFragment hotTalkFragment = new HotTalkFragment();
        final MyCircleFragment myCircleFragment = new MyCircleFragment();
        final AboutMeFragment aboutMeFragment = new AboutMeFragment();
        ArrayList<Fragment> mFragments = new ArrayList<>();
        mFragments.add(hotTalkFragment);
        mFragments.add(myCircleFragment);
        mFragments.add(aboutMeFragment);
        XFragmentPagerAdapter xFragmentPagerAdapter = new XFragmentPagerAdapter(getFragmentManager(), mFragments);
        viewPager.setAdapter(xFragmentPagerAdapter);
        // A limit of 3 covers every other page, so all three fragments stay alive while switching.
        viewPager.setOffscreenPageLimit(3);
        // The page listener is added only after this call, so the title for page 1 is set by hand
        // on the next line.
        viewPager.setCurrentItem(1);
        setTitle(getString(R.string.Circle));
        //ViewPager的监听
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // rg.check fires onCheckedChanged, which asks the pager for the page that is
                // already current.
                switch (position) {
                    case 0:
                        rg.check(R.id.tab_bar_radio1);
                        setTitle(getString(R.string.hotTalk));
                        break;
                    case 1:
                        rg.check(R.id.tab_bar_radio2);
                        setTitle(getString(R.string.Circle));
                        break;
                    case 2:
                        rg.check(R.id.tab_bar_radio3);
                        setTitle(getString(R.string.aboutme));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The radio ids map to pages 0, 1 and 2 in the same order the fragments were added.
        switch (checkedId) {
            case R.id.tab_bar_radio1:
                viewPager.setCurrentItem(0);
                break;
            case R.id.tab_bar_radio2:
                viewPager.setCurrentItem(1);
                break;
            case R.id.tab_bar_radio3:
                viewPager.setCurrentItem(2);
                break;
        }
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right: //我加入的、创建圈子
                DialogShowUtils.showCircleDialog(this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        switch (which) {
                            case 0: //我加入的
                                // Opens MyMsgActivity for the current user's uid with the my_zuzhu
                                // title, which that screen shows without the main_page suffix.
                                Intent intent = new Intent(MyCircleActivity.this, MyMsgActivity.class);
                                intent.putExtra("id", UserInfoFactory.getUserInfo().uid + "");
                                intent.putExtra("title", getString(R.string.my_zuzhu));
                                intent.putExtra("type", "2");
                                startActivity(intent);
                                break;
                            case 1:
                                startActivity(new Intent(MyCircleActivity.this, CreateCircleActivity.class));
                                break;
                        }
                    }
                });
                break;
        }
    }
}
