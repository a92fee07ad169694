/*
 * Lets the user tick members in two tabs, QinYouFragment and FollowFragment, each built for the
 * same circle_id, and returns the choice when the right button is pressed. jsonData walks both
 * fragments' lists and turns each checked entry into a {pet_id, uid} object in jsonArray,
 * recording its name in map. If anything was picked, both are posted as sticky EventBus events and
 * the screen finishes, so a screen resumed afterwards can read them (AllPeopleActivity does so for
 * the JSONArray). An empty pick shows a toast and stays open.
 */
package com.elvatra.petk.activity.circle;

import android.app.Fragment;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.fragment.circle.FollowFragment;
import com.elvatra.petk.fragment.circle.QinYouFragment;
import com.elvatra.petk.model.circle.CircleQinYouEntity;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_selectpeople)
public class AddPeopleActivity extends BaseActivity {
    @ViewInject(R.id.viewPager)
    private ViewPager viewPager;
    @ViewInject(R.id.tabLayout)
    private TabLayout tabLayout;


    private QinYouFragment qinYouFragment;
    private FollowFragment followFragment;
    /**
     * Scratch field set by jsonData just before each postJsonData call; postJsonData reads it
     * instead of taking a parameter, so the two must stay called in that order.
     */
    private CircleQinYouEntity circleQinYouEntity;
    /**
     * Both collections fill up during jsonData; map uses the name as key and value, so two picks
     * with the same name leave one map entry but two array elements.
     */
    private JSONArray jsonArray = new JSONArray();
    private Map<String, String> map = new HashMap<>();
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setTitle(R.string.addpeople);
        setBtn_rightText(getString(R.string.sure));

        circle_id = getIntent().getStringExtra("circle_id");


        initView();
    }

    private void initView() {

        List<Fragment> fragments = new ArrayList<>();
        qinYouFragment = new QinYouFragment(circle_id);
        followFragment = new FollowFragment(circle_id);
        fragments.add(qinYouFragment);
        fragments.add(followFragment);


        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.qinyoutuan));
        titles.add(getString(R.string.myFollow));

        viewPager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles));
        tabLayout.setupWithViewPager(viewPager);
        // A limit of 2 covers both pages, so neither fragment, nor its check state, is destroyed
        // when switching tabs.
        viewPager.setOffscreenPageLimit(2);

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {

            case R.id.btn_right:
                jsonData();
                // The length check comes after jsonData, so a screen with nothing ticked in either
                // tab shows the "choose member" toast instead of finishing.
                if (jsonArray.length() > 0) {
                    // Sticky posting keeps the events available after this activity finishes, for
                    // a receiver that reads them later rather than one registered now.
                    EventBus.getDefault().postSticky(jsonArray);
                    EventBus.getDefault().postSticky(map);
                    finish();
                } else {
                    XToastUtil.showToast(this, getString(R.string.choice_member));
                }

                break;
        }
    }

    private void jsonData() {
        int i;
        // Null entries and unchecked entries are skipped; an entity ticked in both tabs is
        // appended twice, once per loop.
        for (i = 0; i < qinYouFragment.getData().size(); i++) {
            circleQinYouEntity = qinYouFragment.getData().get(i);
            if (circleQinYouEntity != null&&circleQinYouEntity.isCheck()) {
                postJsonData();
            }
        }

        for (i = 0; i < followFragment.getData().size(); i++) {
            circleQinYouEntity = followFragment.getData().get(i);
            if (circleQinYouEntity != null&&circleQinYouEntity.isCheck()) {
                postJsonData();
            }
        }
    }

    private void postJsonData() {
        map.put(circleQinYouEntity.getName(),circleQinYouEntity.getName());
        JSONObject jsonPet = new JSONObject();
        // pet_id is set from accept_petid first and then overwritten by this_id when type is "1";
        // for example accept_petid "12", type "1", this_id "34" gives pet_id "34". With neither
        // present the object holds only uid. If a put throws, the exception is swallowed and the
        // object is not appended, though the name is already in map.
        try {
            if (!TextUtils.isEmpty(circleQinYouEntity.getAccept_petid())) {
                jsonPet.put("pet_id", circleQinYouEntity.getAccept_petid());
            }

            if (!TextUtils.isEmpty(circleQinYouEntity.getType())) {
                if (circleQinYouEntity.getType().equals("1")) {
                    jsonPet.put("pet_id", circleQinYouEntity.getThis_id());
                }
            }

            jsonPet.put("uid", circleQinYouEntity.getUid());
            jsonArray.put(jsonPet);


        } catch (JSONException e) {

        }

    }

}
