/*
 * Binds one member row of a people list (name, head image, and a label view shown only for status
 * "0") and opens that member's message screen on click. onBindViewHolder stores the entity so that
 * onClick can read the uid and name of the row bound last.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class AllPeopleItemHolder extends YViewHolder{

    protected Context context;
    protected XRoundImageView image;
    protected TextView tvName,guanliyuan;
    protected AllPeopleEntity allPeopleEntity;

    public AllPeopleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allpeople, (ViewGroup) parent, false));
        context=itemView.getContext();
        image= itemView.findViewById(R.id.image);
        tvName= itemView.findViewById(R.id.tv_name);
        guanliyuan= itemView.findViewById(R.id.guanliyuan);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        allPeopleEntity= (AllPeopleEntity) item;
        tvName.setText(allPeopleEntity.getName());
        XImageBindUtils.bindHeadImage(image,allPeopleEntity.getHeard_img());
        // Both branches set visibility because holders are reused, so a row bound after a status
        // "0" row would otherwise keep the label. The match is exact: only the string "0" shows
        // it.
        if(allPeopleEntity.getStatus().equals("0")){
            guanliyuan.setVisibility(View.VISIBLE);
        }else{
            guanliyuan.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, MyMsgActivity.class);
        // The extras "id" and "title" carry the uid and display name of the entity from the most
        // recent bind.
        intent.putExtra("id", allPeopleEntity.getUid());
        intent.putExtra("title", allPeopleEntity.getName());
        context.startActivity(intent);
    }
}
