package com.elvatra.petk.fragment.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.circle.CircleFollowHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.CircleQinYouEntity;

import java.util.List;

/**
 * Takes the circle id through its constructor, which is why this lint check is suppressed. The
 * no-argument constructor, which the system uses to re-create the fragment, leaves it null.
 */
@SuppressLint("ValidFragment")
public class FollowFragment extends BaseRecyclerFragment {
    private final String circle_id;

    public FollowFragment() {
        this(null);
    }

    public FollowFragment(String circle_id) {
        this.circle_id = circle_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_addpeople);
        bindItemHolder(CircleQinYouEntity.class, CircleFollowHolder.class);
        // Paging is off, so the list comes from one request and page is never sent.
        mRecyclerView.setLoadMore(false);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void loadData() {
        super.loadData();
        // The only differences from QinYouFragment are this "1" argument and the item holder.
        CircleFactory.getCircleQinYouList(getActivity(), circle_id, "1", this);
    }

    /**
     * Rows are CircleQinYouEntity because that is the only type bound.
     */
    public List<CircleQinYouEntity> getData() {
        return mRecyclerView.getAdapter().getData();
    }

}
