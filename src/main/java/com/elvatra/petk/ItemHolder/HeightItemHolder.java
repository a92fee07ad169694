/*
 * Shows one height and weight record in a list row and, on click, lets the record's owner edit or
 * delete it. Binding caches the HeightEntity, and the click handler later reads that cached
 * entity. The owner check compares the record's uid with the signed-in user's uid turned into a
 * string. Choosing edit marks the entity for update and hands it over as a sticky EventBus event
 * before opening the edit screen, while choosing delete passes it to MyLordFactory.
 */
package com.elvatra.petk.ItemHolder;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.EditHeightActivity;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.lord.HeightEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 身高体重
 */
public class HeightItemHolder extends YViewHolder {
    private TextView tv_height;
    private TextView tv_weight;
    private TextView tvAge;
    private Context context;
    private TextView tv_num_time;

    private HeightEntity heightEntity;


    public HeightItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_height_list, (ViewGroup)parent, false));
        tv_height = XBaseViewHolder.get(itemView, R.id.tv_height);
        tv_weight = XBaseViewHolder.get(itemView, R.id.tv_weight);
        tvAge = XBaseViewHolder.get(itemView, R.id.tv_text_time);
        tv_num_time = XBaseViewHolder.get(itemView, R.id.tv_num_time);
        context = parent.getContext();
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        heightEntity = (HeightEntity)item;
        if (heightEntity != null){
            tv_weight.setText(heightEntity.getWeight());
            tv_height.setText(heightEntity.getHeight());
            // The date is written only for a positive add time; with zero or less the date view is
            // left untouched.
            if (heightEntity.getAdd_time() > 0){
                tv_num_time.setText(XDateUtil.getStringByFormat(heightEntity.getAdd_time1000(),"yyyy-MM-dd"));
            }
            tvAge.setText(heightEntity.getAge());

        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Clicks from any other user do nothing; for example uid 42 becomes "42" and must equal
        // the record's uid exactly.
        if(TextUtils.equals(heightEntity.getUid(),UserInfoFactory.getUserInfo().uid+"")){
            DialogShowUtils.showGroupDialog(context, new DialogShowUtils.OnResult() {
                @Override
                public void getWhich(int result) {
                    switch (result){
                        case 0://修改身高体重表
                            heightEntity.action = HeightEntity.EVENT_UPDATE;
                            // Sticky delivery keeps this entity as the latest HeightEntity event,
                            // so a subscriber registered later still receives it; the action flag
                            // is set first so it travels with the event.
                            EventBus.getDefault().postSticky(heightEntity);
                            Intent intent = new Intent(context, EditHeightActivity.class);
                            intent.putExtra("title",context.getString(R.string.update_height));
                            context.startActivity(intent);
                            break;
                        case 1://删除数据
                            MyLordFactory.deleteHeigh(context,heightEntity);
                            break;
                    }
                }
            });
        }
    }
}
