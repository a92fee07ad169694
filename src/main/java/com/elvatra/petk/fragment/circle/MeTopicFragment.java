/*
 * Lists the user's own talks with MyTalkItemHolder. On view creation it calls onRefresh and then
 * loadData, and each load asks CircleFactory.getMyTalk for the inherited page with this fragment
 * as the callback.
 */
package com.elvatra.petk.fragment.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.circle.MyTalkItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.MyTalkEntity;

/**
 * 我的话题
 */
public class MeTopicFragment extends BaseRecyclerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_circle);
        bindItemHolder(MyTalkEntity.class, MyTalkItemHolder.class);
        onRefresh();
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Passes the inherited page value as it is, not turned into a string the way
        // HotTalkFragment does.
        CircleFactory.getMyTalk(getActivity(), page, this);
    }

}
