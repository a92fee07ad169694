/*
 * Shows one of the user's own topics in the same item_hottalk_list layout as the hot-topic rows,
 * with the content in an emoji-capable text view. onBindViewHolder stores the MyTalkEntity that
 * onClick reads to open HotTalkDetailsActivity, so a bind must come before a click. The views and
 * the entity are protected fields, so subclasses can reach them.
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
import com.elvatra.petk.model.circle.MyTalkEntity;
import com.elvatra.petk.view.CanDoBlankGridView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.vanniktech.emoji.EmojiTextView;

/**
 * 我的话题列表Item
 */
public class MyTalkItemHolder extends YViewHolder {
    protected Context context;
    protected TextView htTitle, htTime, htReply;
    /**
     * EmojiTextView comes from the vanniktech emoji library and renders emoji inside the topic
     * text.
     */
    protected EmojiTextView htContent;
    protected CanDoBlankGridView gridImage;
    private PostBarImgAdapter adapter;

    protected MyTalkEntity myTalkEntity;
    public MyTalkItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_hottalk_list, (ViewGroup) parent, false));
        context = itemView.getContext();
        htTitle = itemView.findViewById(R.id.ht_title);
        htContent = itemView.findViewById(R.id.ht_content);
        htTime = itemView.findViewById(R.id.ht_time);
        htReply = itemView.findViewById(R.id.ht_reply);
        gridImage = itemView.findViewById(R.id.gridImage);
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        myTalkEntity = (MyTalkEntity) data;
        if (myTalkEntity != null) {
            htTitle.setText(myTalkEntity.getTitle());
            htContent.setText(myTalkEntity.getContent());
            htTime.setText(myTalkEntity.getTime_msg());
            // The reply count is joined to the label as returned, with no fallback for an empty
            // value.
            htReply.setText(myTalkEntity.getReply_number() + "评论");

            // Images come as one comma-separated string, so "a.jpg,b.jpg" yields two cells. An
            // empty or null string hides the grid instead of clearing its adapter.
            if (!TextUtils.isEmpty(myTalkEntity.getImg_list())) {
                adapter = new PostBarImgAdapter(context, myTalkEntity.getImg_list().split(","));
                gridImage.setAdapter(adapter);
                // Every touch on an invalid grid position gets false back.
                gridImage.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
                gridImage.setVisibility(View.VISIBLE);
            } else {
                gridImage.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
                Intent intent = new Intent(context, HotTalkDetailsActivity.class);
                // Passes the topic's key id under "id", the same extra name the hot-topic rows
                // use.
                intent.putExtra("id", myTalkEntity.getKey_id());
                context.startActivity(intent);
    }
}
