/*
 * Shows the user's circles as one sectioned list, fetched in a single CircleFactory.getMyCircle
 * call. Each non-empty group gets a header string followed by its circles, and a trailing Integer
 * row closes the list. The fragment is on the default EventBus from view creation until onDestroy.
 * A CIRCLE_LIST_UPDATE event turns the refresh indicator on and reloads, and the callback's
 * onFinished turns it off.
 */
package com.elvatra.petk.fragment.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.Const;
import com.elvatra.petk.ItemHolder.TextViewHolder;
import com.elvatra.petk.ItemHolder.circle.CircleCreatButtonHolder;
import com.elvatra.petk.ItemHolder.circle.MyCreateCircleItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.MyCircleEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的圈子
 */
public class MyCircleFragment extends BaseRecyclerFragment {
    private final int MY_CIRCLE = 4;
    private final int MY_ADD = 1;
    private final int MY_WAIT = 2;
    private final int MY_RECOMMAND = 3;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_circle);
        // Registered when the view is first created and unregistered only in onDestroy.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        setView();
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void setView() { //设置适配器
        // Rows are matched to holders by their runtime class, so the header strings, the circle
        // entries and the Integer 1 appended in loadData each need one of these bindings.
        bindItemHolder(String.class, TextViewHolder.class);
        bindItemHolder(MyCircleEntity.Circle.class, MyCreateCircleItemHolder.class);
        bindItemHolder(Integer.class, CircleCreatButtonHolder.class);
        // Load-more is off because getMyCircle takes no page argument and returns every group at
        // once.
        mRecyclerView.setLoadMore(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        CircleFactory.getMyCircle(getActivity(), new XCallback<MyCircleEntity>() {
            @Override
            public void onSuccess(MyCircleEntity result) {
                List list = new ArrayList();
                if (result.getMy_circle().size() > 0) {
                    list.add("我创建的圈子");
                    list.addAll(result.getMy_circle());
                }
                if (result.getJoined_circle().size() > 0) {
                    list.add("我加入的圈子");
                    list.addAll(result.getJoined_circle());
                }
                if (result.getWill_join_circle().size() > 0) {
                    list.add("我待加入的圈子");
                    list.addAll(result.getWill_join_circle());
                }
                if (result.getRecommend_circle().size() > 0) {
                    list.add("推荐圈子");
                    list.addAll(result.getRecommend_circle());
                }
                // This row is always appended. With all four groups empty the list is just [1].
                // With two created circles and one pending circle it is [header, c1, c2, header,
                // p1, 1], which is six rows.
                list.add(1);
                mRecyclerView.setData(list);
            }

            @Override
            public void onFinished() {
                // Clears the indicator that CircleEvent turns on before reloading.
                mRecyclerView.setRefreshing(false);
            }

        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void CircleEvent(EventEntity eventEntity) {
        // Null events and other event types are ignored.
        if (eventEntity != null && eventEntity.type == Const.CIRCLE_LIST_UPDATE) {
            mRecyclerView.setRefreshing(true);
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
