/*
 * Shows a pending-review circle row. The constructor sets its button once to the agree label on a
 * red frame. Binding adds nothing beyond the base class, and a tap opens AllTalkActivity with no
 * extras.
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

/**
 *  待审核的圈子
 */

public class MyWaitCircleItemHolder extends YViewHolder {
    Context context;

    public MyWaitCircleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mycircle_list, (ViewGroup) parent, false));
        TextView textView = itemView.findViewById(R.id.btn_btn);
        context = itemView.getContext();
        // Only the text and background change here, so the text colour stays whatever
        // item_mycircle_list defines.
        textView.setText("同意");
        textView.setBackgroundResource(R.drawable.btn_bg_circle_red_frame);
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, AllTalkActivity.class);
        context.startActivity(intent);
    }
}
