/*
 * Row holder that inflates the same talk-list layout as the bound talk holder but fills none of
 * its views. A click opens the talk detail screen with no extras, so that screen gets no "id" from
 * this row.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class AllTalkItemHolder extends YViewHolder{

    Context context = null;

    public AllTalkItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hottalk_list, (ViewGroup) parent, false));
        context = itemView.getContext();
    }

    @Override
    public void onBindViewHolder(Object item) {
        // Only the base bind runs, and the layout keeps its inflated defaults.
        super.onBindViewHolder(item);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, HotTalkDetailsActivity.class);
        context.startActivity(intent);
    }
}
