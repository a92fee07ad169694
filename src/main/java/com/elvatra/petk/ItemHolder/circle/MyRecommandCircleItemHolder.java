/*
 * Shows a recommended-circle row. The constructor fixes its button once as a join button with a
 * red add frame and the dark primary text colour. Binding changes nothing beyond the base class,
 * and a tap opens AllTalkActivity with no extras.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.AllTalkActivity;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class MyRecommandCircleItemHolder extends YViewHolder {
    private Context mContext;

    public MyRecommandCircleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mycircle_list, (ViewGroup) parent, false));
        TextView textView = itemView.findViewById(R.id.btn_btn);
        mContext = itemView.getContext();
        // Styling the button here instead of in onBindViewHolder works because no bound value
        // affects it, so recycled rows keep the same look.
        textView.setText("加入");
        textView.setBackgroundResource(R.drawable.btn_bg_circle_redadd_frame);
        textView.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark1));
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(mContext, AllTalkActivity.class);
        mContext.startActivity(intent);
    }
}
