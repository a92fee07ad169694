/*
 * Backs a talk detail list with one header row, using item_talkdetail, followed by one item_reply
 * row for each element of the list set through setData. The header is offset from the data, so the
 * item count is always one more than the list size.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.util.List;

public class TalkDetailAdapter extends RecyclerView.Adapter<YViewHolder> {
    Context context;
    List data;

    public TalkDetailAdapter(Context context) {
        this.context = context;
    }

    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        YViewHolder holder = null;
        // View type 0 is the header and anything else is a reply row, matching getItemViewType.
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talkdetail, parent, false);
            holder = new ActionViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, parent, false);
            holder = new ItemViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(YViewHolder holder, int position) {
        // Position 0 is the header and is not bound. Reply row p binds data.get(p - 1).
        if (position > 0)
            holder.onBindViewHolder(data.get(position - 1));
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getItemCount() {
        // A null list still gives one row, so the header shows before replies load.
        return data == null ? 1 : data.size() + 1;
    }

    private class ActionViewHolder extends YViewHolder {

        public ActionViewHolder(View view) {
            super(view);
        }
    }

    private class ItemViewHolder extends YViewHolder {

        public ItemViewHolder(View view) {
            super(view);
        }
    }

    public List getData() {
        return data;
    }

    /**
     * Replaces the list reference and redraws all rows.
     */
    public void setData(List data) {
        this.data = data;
        notifyDataSetChanged();
    }
}
