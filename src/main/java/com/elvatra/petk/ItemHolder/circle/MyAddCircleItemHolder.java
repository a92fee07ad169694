/*
 * Shows a fixed row of the joined-circles list from item_mycircle_list. Binding adds nothing
 * beyond the base class, and a tap opens AllTalkActivity without any extras, so every row leads to
 * the same screen.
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
 *  我加入的圈子
 */

public class MyAddCircleItemHolder extends YViewHolder {

    Context context;
    public MyAddCircleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mycircle_list, (ViewGroup) parent, false));
        // The button view is looked up here but keeps whatever text and style the layout gives it.
        TextView textView = itemView.findViewById(R.id.btn_btn);
        context = itemView.getContext();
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
