package com.elvatra.petk.fragment.circle;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.AddItemHolder;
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
public class QinYouFragment extends BaseRecyclerFragment {
    private final String circle_id;

    public QinYouFragment() {
        this(null);
    }

    public QinYouFragment(String circle_id) {
        this.circle_id = circle_id;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_addpeople);
        // Same list as FollowFragment, but each row is drawn by AddItemHolder.
        bindItemHolder(CircleQinYouEntity.class, AddItemHolder.class);
        // Paging is off; the whole list comes from one request.
        mRecyclerView.setLoadMore(false);
        loadData();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void loadData() {
        super.loadData();
        // The only differences from FollowFragment are this "0" argument and the item holder.
        CircleFactory.getCircleQinYouList(getActivity(), circle_id, "0", this);
    }

    /**
     * Rows are CircleQinYouEntity because that is the only type bound.
     */
    public List<CircleQinYouEntity> getData() {
        return mRecyclerView.getAdapter().getData();
    }

}
