/*
 * Lays out a timeline two TimeAxisEntity items per row, with the first row using a separate top
 * layout. Row count, view type and binding all use the same pairing: row p shows items 2p and
 * 2p+1. Other view types, such as the load-more row, come from YRecyclerViewAdapter.
 */
package com.elvatra.petk.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.ItemHolder.famliy.FamliyTimeAxisHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.yanyu.view.recyclerView.YLoadMoreHolder;
import com.elvatra.yanyu.view.recyclerView.YRecyclerViewAdapter;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.util.List;

public class FamliyTimeAxisAdapter extends YRecyclerViewAdapter {
    /**
     * Fixed type for the header row. Ordinary timeline rows use TimeAxisEntity.class.hashCode() as
     * their type.
     */
    private final int VIEW_TYPE_FTA_TOP = 2;

    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YViewHolder yViewHolder;
        if (VIEW_TYPE_FTA_TOP == viewType) {
            //加载头部
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_famliytimeaxistop, parent, false);
            yViewHolder = new FamliyTimeAxisHolder(view);
        } else if (viewType == TimeAxisEntity.class.hashCode()) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_famliytimeaxis, parent, false);
            yViewHolder = new FamliyTimeAxisHolder(view);
        } else {
            yViewHolder = super.onCreateViewHolder(parent, viewType);
            // The load-more footer gets the page background color.
            if (yViewHolder instanceof YLoadMoreHolder) {
                ((YLoadMoreHolder) yViewHolder).itemView.setBackgroundResource(R.color.bg_color);
            }
        }
        return yViewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // Only row 0 is switched to the header type, and only when its base type is the timeline
        // item type.
        if (position == 0 && viewType == TimeAxisEntity.class.hashCode()) {
            viewType = VIEW_TYPE_FTA_TOP;
        }
        return viewType;
    }

    @Override
    public void onBindViewHolder(YViewHolder holder, int position) {
        // Holders of other types get no binding here, since super is not called.
        if (holder instanceof FamliyTimeAxisHolder) {
            FamliyTimeAxisHolder famliyTimeAxisHolder = (FamliyTimeAxisHolder) holder;
            List<TimeAxisEntity> timeAxisEntities = getData();
            if (timeAxisEntities != null) {
                int count = timeAxisEntities.size();
                TimeAxisEntity item2 = null;
                // With an odd count the last row has no second item, e.g. count 5, row 2 binds
                // item 4 and null.
                if (position * 2 + 1 < count) {
                    item2 = timeAxisEntities.get(position * 2 + 1);
                }
                famliyTimeAxisHolder.onBindViewHolder(timeAxisEntities.get(position * 2), item2);
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = getCount();
        // Empty data still yields one row. Otherwise pairs round up, e.g. 5 items give 2 + 1 = 3
        // rows, plus one more when load-more is on.
        return (count == 0) ? 1 : count / 2 + count % 2 + (isLoadMore() ? 1 : 0);
    }

    private int getCount() {
        return getData() == null ? 0 : getData().size();
    }
}
