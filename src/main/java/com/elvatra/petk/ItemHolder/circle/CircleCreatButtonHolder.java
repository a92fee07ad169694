/*
 * Inflates a one-button row whose create view opens the circle-creation screen when tapped.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.CreateCircleActivity;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 *  创建圈子，布局
 */

public class CircleCreatButtonHolder extends YViewHolder implements View.OnClickListener {

    protected View rootView;
    protected TextView tvCreate;

    public CircleCreatButtonHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_circle_button, (ViewGroup) parent, false));
        this.tvCreate= itemView.findViewById(R.id.tv_create);
        // The holder itself is the listener, so taps on the create view arrive in onClick below.
        this.tvCreate.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // Only the create view's id starts the screen. This override does not call the base
        // onClick, so any other click passed here does nothing.
        int id=view.getId();
        if(id==R.id.tv_create){
           //点击创建圈子
            mContext.startActivity(new Intent(mContext, CreateCircleActivity.class));
        }
    }
}
