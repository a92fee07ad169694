/*
 * Binds a talk row: title, content, time text, a reply count with a fixed suffix, and an optional
 * grid of images. A click opens the talk detail screen. onBindViewHolder keeps the entity, and
 * onClick reads its key id as the "id" extra, so a click refers to the row bound last.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.HotTalkDetailsActivity;
import com.elvatra.petk.adapter.PostBarImgAdapter;
import com.elvatra.petk.model.circle.AllTalkEntity;
import com.elvatra.petk.view.CanDoBlankGridView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class AllTalkHolder extends YViewHolder{

    Context context = null;
    TextView ht_title, ht_content, ht_time, ht_reply;
    private CanDoBlankGridView gridView;
    AllTalkEntity allTalkEntity;

    public AllTalkHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_hottalk_list, (ViewGroup) parent, false));
        context = itemView.getContext();
        ht_title = itemView.findViewById(R.id.ht_title);
        ht_content = itemView.findViewById(R.id.ht_content);
        ht_time = itemView.findViewById(R.id.ht_time);
        ht_reply = itemView.findViewById(R.id.ht_reply);
        gridView=XBaseViewHolder.get(itemView,R.id.gridImage);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        allTalkEntity = (AllTalkEntity)item;
        if (allTalkEntity != null) {
            ht_title.setText(allTalkEntity.getTitle());
            ht_content.setText(allTalkEntity.getContent());
            ht_time.setText(allTalkEntity.getTime_msg());
            // The count is concatenated with the suffix, so a reply number of 5 shows "5评论".
            ht_reply.setText(allTalkEntity.getReply_number()+"评论");
            // An empty image array hides the grid. Otherwise a new adapter is built over this
            // entity's array on every bind, so a reused row never keeps images from the entity it
            // showed before. Visibility is set in both branches for the same reason.
            if(allTalkEntity.getImg_list().length>0) {
                gridView.setVisibility(View.VISIBLE);
                PostBarImgAdapter imgAdapter = new PostBarImgAdapter(context, allTalkEntity.getImg_list());
                gridView.setAdapter(imgAdapter);
                // Each bind sets a new listener in place of the earlier one, and it returns false
                // for every position.
                gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            }else{
                gridView.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, HotTalkDetailsActivity.class);
        intent.putExtra("id", allTalkEntity.getKey_id());
        context.startActivity(intent);
    }
}
