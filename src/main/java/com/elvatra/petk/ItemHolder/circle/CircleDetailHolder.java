/*
 * Binds a circle summary row: image, name, member count and master. On click it opens the circle
 * detail screen with the circle's key id in a bundle under "id" and posts the whole entity as a
 * sticky EventBus event. The entity field is set only in onBindViewHolder, so a click sends the
 * row bound last.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.CircleDetailActivity;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子详情
 */

public class CircleDetailHolder extends YViewHolder implements View.OnClickListener{
    CircleDetailEntity circleDetailEntity;
    protected ImageView cdImg;
    protected TextView cdName,cdNum,cdMaster;
    protected LinearLayout quanzhu;
    Context context;

    public CircleDetailHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_circledetail, (ViewGroup) parent, false));
        context = itemView.getContext();
        cdImg= itemView.findViewById(R.id.cd_img);
        cdName= itemView.findViewById(R.id.cd_name);
        cdNum= itemView.findViewById(R.id.cd_num);
        cdMaster= itemView.findViewById(R.id.cd_master);
        quanzhu= itemView.findViewById(R.id.quanzhu);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        circleDetailEntity = (CircleDetailEntity) item;
        XImageBindUtils.bindHeadImage(cdImg,circleDetailEntity.getImg_url());
        cdName.setText(circleDetailEntity.getCircle_name());
        cdNum.setText(circleDetailEntity.getMember_num());
        cdMaster.setText(circleDetailEntity.getMaster());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, CircleDetailActivity.class);
        Bundle bundle=new Bundle();
        bundle.putString("id",circleDetailEntity.getKey_id());
        intent.putExtras(bundle);
        context.startActivity(intent);
        // Sticky posting keeps this entity as the latest event of its type in EventBus, so a
        // subscriber that registers after this call still receives it. A plain post would reach
        // only subscribers already registered.
        EventBus.getDefault().postSticky(circleDetailEntity);
    }
}
