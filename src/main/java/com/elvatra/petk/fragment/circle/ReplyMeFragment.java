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
 * 回复我的
 */
public class ReplyMeFragment extends BaseRecyclerFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_circle);
        bindItemHolder(MyTalkEntity.class, MyTalkItemHolder.class);
        // onRefresh() runs before the first loadData(), the same order as in MeTopicFragment.
        onRefresh();
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Uses the same item type and holder as MeTopicFragment; only the request differs.
        CircleFactory.getReplyMe(getActivity(), page, this);
    }

}
