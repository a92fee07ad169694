/*
 * Displays one topic row from a HotTalkEntity in a list. The constructor inflates
 * item_hottalk_list and caches its views. onBindViewHolder fills the views from the entity and
 * stores it, and onClick later reads that stored entity to open HotTalkDetailsActivity. A bind
 * must come before a click, because onClick uses the key id of whatever entity was bound last.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.petk.adapter.PostBarImgAdapter;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.petk.view.CanDoBlankGridView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 最新话题
 */

public class HotTalkItemHolder extends YViewHolder {
    private Context context;
    private TextView ht_title, ht_content, ht_time, ht_reply;
    private CanDoBlankGridView gridView;


    private HotTalkEntity hotTalkEntity;

    public HotTalkItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hottalk_list, (ViewGroup) parent, false));
        context = itemView.getContext();
        ht_title = itemView.findViewById(R.id.ht_title);
        ht_content = itemView.findViewById(R.id.ht_content);
        ht_time = itemView.findViewById(R.id.ht_time);
        ht_reply = itemView.findViewById(R.id.ht_reply);
        gridView = itemView.findViewById(R.id.gridImage);

    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        // A null entity skips every setter, so the recycled row keeps the text and images of the
        // item it showed before.
        hotTalkEntity = (HotTalkEntity) data;
        if (hotTalkEntity != null) {
            ht_title.setText(hotTalkEntity.getTitle());
            ht_content.setText(hotTalkEntity.getContent());
            ht_time.setText(hotTalkEntity.getTime_msg());
            // An empty or null reply count falls back to a zero label: "" shows "0评论", while "5"
            // shows "5评论".
            if (!TextUtils.isEmpty(hotTalkEntity.getReply_number()))
                ht_reply.setText(hotTalkEntity.getReply_number() + "评论");
            else ht_reply.setText("0评论");

            // The images arrive as an array. A non-empty one gets a fresh PostBarImgAdapter and
            // makes the grid visible; an empty one hides the grid.
            if (hotTalkEntity.getImg_list().length > 0) {
                PostBarImgAdapter adapter = new PostBarImgAdapter(context, hotTalkEntity.getImg_list());
                gridView.setAdapter(adapter);
                // The listener answers false to every touch on an invalid grid position.
                gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
                gridView.setVisibility(View.VISIBLE);
            } else {
                gridView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(context, HotTalkDetailsActivity.class);
        // Passes the topic's key id under the "id" extra.
        intent.putExtra("id", hotTalkEntity.getKey_id());
        context.startActivity(intent);
    }
}
