/*
 * Shows a list of hot talk entries, each drawn by HotTalkItemHolder, fetched through CircleFactory
 * with this fragment passed as the result callback.
 */
package com.elvatra.petk.fragment.circle;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.circle.HotTalkItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.HotTalkEntity;

/**
 * 热门话题
 */
public class HotTalkFragment extends BaseRecyclerFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_circle);
        bindItemHolder(HotTalkEntity.class, HotTalkItemHolder.class);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void loadData() {
        super.loadData();
        // The three leading string arguments are empty, and the inherited page counter goes as its
        // decimal string, so page 2 is sent as "2".
        CircleFactory.getHottalkList(getActivity(),"", "", "" + page, this);
    }


}
