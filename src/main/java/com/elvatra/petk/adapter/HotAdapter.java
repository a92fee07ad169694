/*
 * Backs a list or grid of hot search keywords: each cell is a centered, one-line TextView that
 * shows the entry's search_key. A cell is built once and then reused through convertView.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.HotSearchEntity;

import java.util.List;

/**
 * The hot search keywords, one cell each.
 */
public class HotAdapter extends BaseAdapter {
    private final Context context;
    private final List<HotSearchEntity> data;

    public HotAdapter(Context context, List<HotSearchEntity> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty instead of failing.
        return data == null ? 0 : data.size();
    }

    @Override
    public HotSearchEntity getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuse assumes every convertView came from this adapter and is therefore a TextView.
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
            // The padding is in raw pixels, not dp, so it looks smaller on denser screens.
            textView.setPadding(8, 16, 8, 16);
            textView.setTextColor(context.getResources().getColor(R.color.text_black));
            textView.setBackgroundResource(R.color.bg_color);
        }
        textView.setText(getItem(position).getSearch_key());
        return textView;
    }
}
