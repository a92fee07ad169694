/*
 * Binds a message into a row with an avatar, a sender line, the message title, its date and a
 * picture on the right, and opens the message's target on click. The entity stored at bind time is
 * the one the click handler routes with, passing its type id and id-or-url to JpushReceiver.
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

public class MsgHolder extends YViewHolder<MsgEntity> {

    protected ImageView ivThumb;
    protected TextView tvTop;

    protected TextView tvActiveContent;
    protected TextView tvActiveTime;
    protected ImageView ivRight;

    private MsgEntity msgEntity;

    public MsgHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_five, (ViewGroup) parent, false));
        ivThumb = XBaseViewHolder.get(itemView, R.id.iv_thumb);
        tvTop = XBaseViewHolder.get(itemView, R.id.tv_top);

        tvActiveContent = XBaseViewHolder.get(itemView, R.id.tv_activeContent);
        tvActiveTime = XBaseViewHolder.get(itemView, R.id.tv_activeTime);
        ivRight = XBaseViewHolder.get(itemView, R.id.iv_right);

    }

    @Override
    public void onBindViewHolder(MsgEntity item) {
        super.onBindViewHolder(item);
        msgEntity = item;


        // A null item leaves the row as it was; a non-null one makes the right image, content and
        // time views visible again.
        if (msgEntity != null) {
            ivRight.setVisibility(View.VISIBLE);
            tvActiveContent.setVisibility(View.VISIBLE);
            tvActiveTime.setVisibility(View.VISIBLE);

            XImageBindUtils.bindImage(ivRight, msgEntity.getContent_img());
            XImageBindUtils.bindImage(ivThumb, msgEntity.getHeader_img());

            // An empty or null sender name falls back to the app name.
            if (!TextUtils.isEmpty(msgEntity.getUname())) {
                tvTop.setText(msgEntity.getUname());
            } else {
                tvTop.setText(mContext.getResources().getString(R.string.app_name));
            }
            tvActiveContent.setText(msgEntity.getTitle());
            // The date is formatted from the millisecond add time with a Chinese year, month and
            // day pattern.
            tvActiveTime.setText(XDateUtil.getStringByFormat(msgEntity.getAdd_time1000(), "yyyy年MM月dd日"));

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        JpushReceiver.startActivity(mContext, msgEntity.getType_id(), msgEntity.getId_or_url());
    }
}
