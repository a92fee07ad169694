/*
 * Builds a bare TextView row in code instead of inflating a layout and shows one string in it.
 */
package com.elvatra.petk.ItemHolder;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.yanyu.utils.XViewUtil;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 简单的textView
 */
public class TextViewHolder extends YViewHolder<String> {

    TextView textView;

    public TextViewHolder(View parent) {
        super(new TextView(parent.getContext()));
        // Each row fills the parent's width and is 40 dp tall, converted to pixels for the current
        // screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, XViewUtil.dip2px(parent.getContext(), 40));
        itemView.setLayoutParams(layoutParams);
        textView = (TextView) itemView;
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // setPadding takes pixels, so the 15 left inset is not scaled by density.
        textView.setPadding(15, 0, 0, 0);
        textView.setTextColor(parent.getContext().getResources().getColor(R.color.color_title));
    }

    @Override
    public void onBindViewHolder(String itemData) {
        super.onBindViewHolder(itemData);

        textView.setText(itemData);

    }
}
