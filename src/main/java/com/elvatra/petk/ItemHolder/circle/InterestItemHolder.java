/*
 * Shows one interest-group row, a name plus a round head image, and sends taps to one of two
 * screens by the bound entity's type. onBindViewHolder stores the entity that onClick later reads,
 * so a click follows the last bound item.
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
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.model.find.InterestEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

/**
 * 兴趣小组列表
 */
public class InterestItemHolder extends YViewHolder {
    Context context;
    TextView tvName;
    XRoundImageView img;

    public InterestItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_interest, (ViewGroup) parent, false));
        context = itemView.getContext();
        tvName = itemView.findViewById(R.id.tv_name);
        img = itemView.findViewById(R.id.int_img);
    }

    InterestEntity interestEntity;

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        interestEntity = (InterestEntity) data;
        tvName.setText(interestEntity.getName());

        // The portrait goes through XImageBindUtils.bindHeadImage, the same helper the other
        // circle rows use for avatars.
        XImageBindUtils.bindHeadImage(img, interestEntity.getPortrait());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Type "2" opens MyMsgActivity with the key id and with the name as its title. Type "1"
        // opens MyYoungMistressActivity through its static starter with only the key id. Any other
        // type does nothing.
        if (interestEntity.getType().equals("2")) { //宠社
            Intent intent = new Intent(context, MyMsgActivity.class);
            intent.putExtra("id", interestEntity.getKey_id());//宠社ID
            intent.putExtra("title", interestEntity.getName());
            context.startActivity(intent);
        } else if (interestEntity.getType().equals("1")) {
            MyYoungMistressActivity.startActivity(context, interestEntity.getKey_id());
        }
    }
}
