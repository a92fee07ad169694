/*
 * Renders the opening post of a discussion: the title, reply count, level, author, time, text and
 * a grid of attached images. The holder is its own click listener for the head image. onClick
 * separates clicks by view id. A head-image tap opens the author's message page with the bound
 * entity's uid and name. Any other click posts an EventEntity with code 5 and no payload to the
 * default EventBus. Both paths depend on onBindViewHolder having stored hotTalkTitleEntity.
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
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.adapter.PostBarImgAdapter;
import com.elvatra.petk.model.circle.EventEntity;
import com.elvatra.petk.model.circle.HotTalkTitleEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.XGridViewForScrollView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;
import com.vanniktech.emoji.EmojiTextView;

import org.greenrobot.eventbus.EventBus;

public class TalkTitleItemHolder extends YViewHolder {
    private Context context;
    private EmojiTextView mContent;
    private TextView name;
    private TextView time;
    /**
     * Stored on bind; onClick reads the uid and name from it.
     */
    private HotTalkTitleEntity hotTalkTitleEntity;
    private XRoundImageView img;
    protected TextView tvTitle;
    protected TextView tvPlNum;
    protected TextView tvLouzhu;
    private XGridViewForScrollView gridView;

    public TalkTitleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_talkdetail, (ViewGroup) parent, false));
        context = itemView.getContext();
        mContent = itemView.findViewById(R.id.hottalk_content);
        name = itemView.findViewById(R.id.hottalk_name);
        time = itemView.findViewById(R.id.hottalk_time);
        img = itemView.findViewById(R.id.hottalk_img);
        tvTitle = itemView.findViewById(R.id.tv_title);
        tvPlNum = itemView.findViewById(R.id.tv_plNum);
        tvLouzhu = itemView.findViewById(R.id.tv_louzhu);
        gridView = itemView.findViewById(R.id.gridImage);
        // Sends head-image taps to this holder's onClick, where the id R.id.hottalk_img separates
        // them from other clicks.
        img.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        hotTalkTitleEntity = (HotTalkTitleEntity) item;
        if (hotTalkTitleEntity != null) {
            // The title line and the body text are both filled from getContent().
            tvTitle.setText(hotTalkTitleEntity.getContent());
            // The reply count is joined to a suffix meaning "comments"; for example, 12 gives
            // "12评论".
            tvPlNum.setText(hotTalkTitleEntity.getReply_number() + "评论");
            tvLouzhu.setText(hotTalkTitleEntity.getLevel_name());
            mContent.setText(hotTalkTitleEntity.getContent());
            name.setText(hotTalkTitleEntity.getUname());
            time.setText(hotTalkTitleEntity.getTime_msg());
            XImageBindUtils.bindHeadImage(img, hotTalkTitleEntity.getUimg());
            // Image URLs arrive comma-separated, so "a.jpg,b.jpg" gives two grid cells. With no
            // images, the grid is emptied.
            if (!TextUtils.isEmpty(hotTalkTitleEntity.getImg_list())) {
                PostBarImgAdapter titleImgAdapter = new PostBarImgAdapter(context, hotTalkTitleEntity.getImg_list().split(","));
                gridView.setAdapter(titleImgAdapter);
            } else {
                gridView.setAdapter(null);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A head-image tap opens the author's page; it reads the bound entity, so it needs a prior
        // bind.
        if (v.getId() == R.id.hottalk_img) {
            Intent intent = new Intent(context, MyMsgActivity.class);
            intent.putExtra("id", hotTalkTitleEntity.getUid());
            intent.putExtra("title", hotTalkTitleEntity.getUname());
            context.startActivity(intent);
        } else {
            // Code 5 carries a null payload, so a subscriber can act only on the code itself.
            EventEntity eventEntity = new EventEntity(5, null);
            EventBus.getDefault().post(eventEntity);
        }
    }
}
