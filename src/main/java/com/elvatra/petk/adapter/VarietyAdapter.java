/*
 * Lists variety entities by name in a RecyclerView and groups them under sticky headers keyed by
 * the first character of each sort string. Clicking a row stores its position in ischeckpos,
 * refreshes every row, then forwards the click to the registered listener; updata colours the
 * selected row. getPositionForSection jumps from an index letter to the first matching row.
 * setData does not notify, so the caller must refresh after it.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.expandRecyclerviewadapter.StickyRecyclerHeadersAdapter;
import com.elvatra.petk.model.lord.VariertyEntity;

import java.util.List;

/**
 * 简介：品种对应适配器
 */

public class VarietyAdapter extends RecyclerView.Adapter<VarietyAdapter.ContactViewHolder>
        implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    List<VariertyEntity> data;
    View.OnClickListener onClickListener;//条目点击监听
    /**
     * -1 means no row is selected. A row click sets it, and updata compares it with each row's
     * position.
     */
    public int ischeckpos = -1;

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group,
                parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        // updata ignores the passed name and reads the name again from getItem(position).
        holder.updata(getItem(position).getName(), position);
    }

    /**
     * The header id is the first character of the item's sort string.
     *
     * @param position item position
     * @return the header id of the item at position
     */
    @Override
    public long getHeaderId(int position) {
        // The char widens to a long, so items whose sort strings start with 'B' all get 66 and
        // share one header. No uppercasing happens here, unlike in getPositionForSection.
        return getItem(position).getSortString().charAt(0);
    }

    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_header,
                parent, false);
        // An anonymous subclass is used because RecyclerView.ViewHolder is abstract.
        return new RecyclerView.ViewHolder(v) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
        TextView textView = (TextView) holder.itemView;
        // The header layout's root must be a TextView for this cast. The header shows the whole
        // sort string of the item at position.
        textView.setText(getItem(position).getSortString());
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    public VariertyEntity getItem(int position) {
        return data == null ? null : data.get(position);
    }

    public VariertyEntity getSelectItem() {
        // ischeckpos must already be a valid index; before any row has been clicked it is -1.
        return data == null ? null : data.get(ischeckpos);
    }

    public int getPositionForSection(char section) {//最左侧首字母栏被点击时,定位
        for (int i = 0; i < getItemCount(); i++) {
            String sortStr = data.get(i).getSortString();
            // Uppercasing lets a lowercase sort string match an uppercase section letter. The loop
            // returns the first hit, or -1 when no item matches.
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }

        return -1;
    }

    /**
     * 设置监听
     *
     * @param onClickListener
     */
    public void setOnClickListener(View.OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setData(List<VariertyEntity> data) {
        this.data = data;
    }

    public class ContactViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        /**
         * Stored at bind time because the click handler needs the position this holder currently
         * shows.
         */
        private int pos;
        private final Context mContext;
        private TextView mName;


        public ContactViewHolder(View itemView) {
            super(itemView);
            mContext = itemView.getContext();
            mName = itemView.findViewById(R.id.tv_name);
            itemView.setOnClickListener(this);
        }


        @Override
        public void onClick(View v) {
            ischeckpos = pos;
            // Every row is rebound, so the previously highlighted row returns to white.
            notifyDataSetChanged();
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        }

        public void updata(String name, int position) {
            mName.setText(getItem(position).getName());
            pos = position;
            if (ischeckpos == pos) {
                itemView.setBackgroundResource(R.color.colorPrimary);
                mName.setTextColor(mContext.getResources().getColor(R.color.white));
            } else {
                itemView.setBackgroundResource(R.color.white);
                mName.setTextColor(mContext.getResources().getColor(R.color.text_black));
            }
        }
    }
}
