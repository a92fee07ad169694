/*
 * Lists nested replies as plain TextViews. setList swaps in the backing list and calls
 * notifyDataSetChanged so the view redraws, and getList hands back that same list object.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.circle.HotTalkEntity;

import java.util.List;

/**
 * The nested replies under a reply, one "name：text" row each, in the order of the list.
 */
public class ReplyReplyAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Null until setList is called; getCount reports zero until then.
     */
    private List<HotTalkEntity.ChildBean> list;

    public ReplyReplyAdapter(Context context) {
        this.context = context;
    }

    public List<HotTalkEntity.ChildBean> getList() {
        return list;
    }

    public void setList(List<HotTalkEntity.ChildBean> list) {
        this.list = list;
        // Without this call the list view would keep showing the old rows.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public HotTalkEntity.ChildBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView = (TextView) convertView;
        if (textView == null) {
            textView = new TextView(context);
            textView.setPadding(0, 6, 0, 6);
            // The padding is in pixels, and the color is set once when the view is created and
            // kept on reuse.
            textView.setTextColor(context.getResources().getColor(R.color.textDarkGray));
        }
        HotTalkEntity.ChildBean entity = getItem(position);
        // A null uname or content shows as the text "null" through string concatenation.
        textView.setText(entity.getUname() + "：" + entity.getContent());
        return textView;
    }
}
