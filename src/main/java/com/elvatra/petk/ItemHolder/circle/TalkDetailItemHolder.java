/*
 * Renders one reply in a discussion thread: the author's head image, name, level and time, the
 * text, and a nested list of replies to it. A tap on the row posts an EventEntity with code 1 and
 * the reply to the default EventBus. A tap on a nested reply posts code 2 with that child, so the
 * subscriber tells them apart by the code. A tap on the head image opens the author's message page
 * using the entity's uid and name. The listeners read hotTalkEntity and replyReplyAdapter at click
 * time, and those fields are set only in onBindViewHolder.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.adapter.ReplyReplyAdapter;
import com.elvatra.petk.model.circle.EventEntity;
import com.elvatra.petk.model.circle.HotTalkEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.ListViewForScrollView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;
import com.vanniktech.emoji.EmojiTextView;

import org.greenrobot.eventbus.EventBus;

public class TalkDetailItemHolder extends YViewHolder {

    private Context context;
    private EmojiTextView mContent;
    private TextView name;
    private TextView time;
    private TextView level;
    private HotTalkEntity hotTalkEntity;
    private XRoundImageView img;
    private ListViewForScrollView listViewForScrollView;
    /**
     * Rebuilt on every bind; the nested item listener uses it to turn a tapped position into a
     * child reply.
     */
    private ReplyReplyAdapter replyReplyAdapter;

    public TalkDetailItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reply, (ViewGroup) parent, false));
        context = itemView.getContext();
        name = itemView.findViewById(R.id.talkdetail_name);
        mContent = itemView.findViewById(R.id.talkdetail_content);
        time = itemView.findViewById(R.id.talkdetail_time);
        level = itemView.findViewById(R.id.talkdetail_level);
        img = itemView.findViewById(R.id.iv_TalkImg);
        listViewForScrollView = itemView.findViewById(R.id.lv_teply_list);
        // These listeners are set once here but read the fields when clicked, so they always act
        // on whichever reply is currently bound.
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, MyMsgActivity.class);
                intent.putExtra("id", hotTalkEntity.getUid());
                intent.putExtra("title", hotTalkEntity.getUname());
                context.startActivity(intent);
            }
        });
        listViewForScrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes the adapter's list, which is the getChild() list handed
                // over at bind, so the order matches.
                HotTalkEntity.ChildBean entity = replyReplyAdapter.getList().get(position);
                EventEntity eventEntity = new EventEntity(2, entity);
                EventBus.getDefault().post(eventEntity);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        hotTalkEntity = (HotTalkEntity) item;
        // A null item sets no views and no new adapter, so the row keeps what the previous bind
        // showed.
        if (hotTalkEntity != null) {
            name.setText(hotTalkEntity.getUname());
            mContent.setText(hotTalkEntity.getContent());
            time.setText(hotTalkEntity.getTime_msg());
            level.setText(hotTalkEntity.getLevel_name());
            XImageBindUtils.bindHeadImage(img, hotTalkEntity.getUimg());
            // A new adapter on each bind keeps a reused row from showing the children of a reply
            // it displayed earlier.
            replyReplyAdapter = new ReplyReplyAdapter(context);
            replyReplyAdapter.setList(hotTalkEntity.getChild());
            listViewForScrollView.setAdapter(replyReplyAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Code 1 marks a tap on the reply itself, as against code 2 for a nested reply.
        EventEntity eventEntity = new EventEntity(1, hotTalkEntity);
        EventBus.getDefault().post(eventEntity);
    }
}
