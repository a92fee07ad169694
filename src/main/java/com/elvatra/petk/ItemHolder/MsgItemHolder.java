/*
 * Binds a message into the item_msg row and, on click, routes to the message's target through
 * JpushReceiver using the type id and id-or-url of the last bound entity. Of the views it looks
 * up, the avatar, sender, time and message-content views are the ones filled in.
 */
package com.elvatra.petk.ItemHolder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.MsgEntity;
import com.elvatra.petk.push.JpushReceiver;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class MsgItemHolder extends YViewHolder<MsgEntity> {

    protected ImageView ivThumb;
    protected TextView tvTop;
    protected TextView tvTime;
    protected TextView tvMsgContent;
    protected TextView tvActiveContent;
    protected TextView tvActiveTime;
    protected ImageView ivRight;

    private MsgEntity msgEntity;

    public MsgItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg, (ViewGroup) parent, false));
        ivThumb = XBaseViewHolder.get(itemView, R.id.iv_thumb);
        tvTop = XBaseViewHolder.get(itemView, R.id.tv_top);
        tvTime = XBaseViewHolder.get(itemView, R.id.tv_time);
        tvMsgContent = XBaseViewHolder.get(itemView, R.id.tv_msg_content);
        tvActiveContent = XBaseViewHolder.get(itemView, R.id.tv_activeContent);
        tvActiveTime = XBaseViewHolder.get(itemView, R.id.tv_activeTime);
        ivRight = XBaseViewHolder.get(itemView, R.id.iv_right);

    }

    @Override
    public void onBindViewHolder(MsgEntity item) {
        super.onBindViewHolder(item);
        msgEntity = item;


        if (msgEntity != null) {
            // The avatar load passes the launcher icon as its extra drawable argument.
            XImageBindUtils.bindImage(ivThumb, msgEntity.getHeader_img(),R.mipmap.ic_launcher);
            // With no sender name the row shows the app name instead.
            if (!TextUtils.isEmpty(msgEntity.getUname())) {
                tvTop.setText(msgEntity.getUname());
            } else {
                tvTop.setText(mContext.getResources().getString(R.string.app_name));
            }
            // The time shows the millisecond add time as a Chinese-style year, month and day,
            // while the title goes into the message-content view.
            tvTime.setText(XDateUtil.getStringByFormat(msgEntity.getAdd_time1000(), "yyyy年MM月dd日"));
            tvMsgContent.setText(msgEntity.getTitle());

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Routing reads msgEntity, so it depends on a prior bind.
        JpushReceiver.startActivity(mContext, msgEntity.getType_id(), msgEntity.getId_or_url());
    }
}
