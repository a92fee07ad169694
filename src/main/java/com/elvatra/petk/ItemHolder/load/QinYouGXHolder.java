/*
 * Renders one relationship option as a text row in a single-choice list whose selection lives in
 * the hosting YxiaozhuGuangxiActivity. A bind highlights the row when the activity's selectedId
 * equals this row's position. A click writes the position into selectedId and asks the activity to
 * refresh, so the visible rows repaint against the new choice.
 */
package com.elvatra.petk.ItemHolder.load;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.qinYou.YxiaozhuGuangxiActivity;
import com.elvatra.petk.model.lord.QinYouGXEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class QinYouGXHolder extends YViewHolder {
    private Context context;
    protected TextView tvTitle;
    private QinYouGXEntity qinYouGXEntity;
    private YxiaozhuGuangxiActivity yxiaozhuGuangxiActivity;

    public QinYouGXHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_qinyou_gx,
                null));
        context = parent.getContext();
        // The cast requires this holder to be created only inside YxiaozhuGuangxiActivity. Any
        // other host fails here with a ClassCastException.
        yxiaozhuGuangxiActivity = (YxiaozhuGuangxiActivity) context;
        tvTitle = XBaseViewHolder.get(itemView, R.id.tv_title);
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        qinYouGXEntity = (QinYouGXEntity) itemData;
        if (qinYouGXEntity != null) {
            tvTitle.setText(qinYouGXEntity.getName());
        }
        // Both branches set the background and the text colour because rows are reused. A row that
        // was highlighted must be cleared when it is rebound at an unselected position.
        if (yxiaozhuGuangxiActivity.selectedId == position) {
            tvTitle.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            tvTitle.setTextColor(Color.WHITE);
        } else {
            tvTitle.setTextColor(context.getResources().getColor(R.color.text_black));
            tvTitle.setBackgroundResource(0);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        yxiaozhuGuangxiActivity.selectedId = position;
        yxiaozhuGuangxiActivity.notifyDataSetChanged();
    }
}
