/*
 * Shows a pet's height and weight records as a refreshable list and feeds the same records to the
 * chart fragments. It reads petId and uid from the host activity's intent and loads the list
 * through MyLordFactory. After each successful load it posts the record list on EventBus, where
 * HeightChartFragment and WeightChartFragment subscribe to List events. Any HeightEntity posted on
 * the bus triggers a refresh. The fragment registers in onCreate and unregisters in onDestroy.
 */
package com.elvatra.petk.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.HeightItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.EditHeightActivity;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.lord.HeightEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.FontIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HeightAndWeightListFragment extends BaseRecyclerFragment implements View.OnClickListener {
    private List<HeightEntity> data = new ArrayList<>();
    private String petId;
    private String uid;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // petId and uid must be read before initTop and loadData, because both use them.
        petId = getActivity().getIntent().getStringExtra("petId");
        uid = getActivity().getIntent().getStringExtra("uid");
        // initTop looks up views in rootView, so it runs after initView. The item holder is bound
        // before the first load so that results can be rendered.
        initView(inflater);
        initTop();
        bindItemHolder(HeightEntity.class, HeightItemHolder.class);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTop() {
        FontIconView btn_right = rootView.findViewById(R.id.btn_right);
        FontIconView tv_title = rootView.findViewById(R.id.fi_title);
        // The add button is made visible and labelled only when the intent's uid matches the
        // logged-in user's uid.
        if (TextUtils.equals(uid, "" + UserInfoFactory.getUserInfo().uid)) {
            btn_right.setVisibility(View.VISIBLE);
            btn_right.setText(getString(R.string.add));
        }
        tv_title.setText(getString(R.string.lord_height));
        btn_right.setOnClickListener(this);
    }

    @Override
    public void loadData() {
        super.loadData();
        MyLordFactory.getHeightList(getActivity(), petId, new XCallback<XResultPage>() {
            @Override
            public void onSuccess(XResultPage result) {
                onSuccessSetData(result);
                // The page's record list is broadcast so the chart fragments redraw from the same
                // data the list shows.
                EventBus.getDefault().post(result.data.data);
            }

            @Override
            public void onFinished() {
                onFinishedEnd();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left:
                getActivity().finish();
                break;
            case R.id.btn_right://添加
                // A new entity marked EVENT_ADD and tied to petId is posted sticky, so it stays on
                // the bus for a subscriber that registers later. postSticky also delivers it to
                // current subscribers, including onEvent below.
                HeightEntity heightEntity = new HeightEntity();
                heightEntity.action = HeightEntity.EVENT_ADD;
                heightEntity.setPet_id(petId);
                EventBus.getDefault().postSticky(heightEntity);
                startActivity(new Intent(getActivity(), EditHeightActivity.class)
                        .putExtra("title", getString(R.string.edit_height)));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(HeightEntity entity) {
        onRefresh();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
