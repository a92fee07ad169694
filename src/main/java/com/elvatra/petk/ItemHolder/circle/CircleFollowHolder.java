/*
 * Binds a selectable person row (name, portrait, checkbox) and keeps the entity's check flag in
 * step with the checkbox. A user toggle flips the flag and posts the entity on EventBus. Binding
 * sets the box from the flag without posting.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.circle.CircleQinYouEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

import org.greenrobot.eventbus.EventBus;

public class CircleFollowHolder extends YViewHolder {
    private TextView tvName;
    private XRoundImageView img;
    private CheckBox checkBox;
    private CircleQinYouEntity circleQinYouEntity;
    private Context context;
    public CircleFollowHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_select, (ViewGroup) parent, false));
        tvName = itemView.findViewById(R.id.tv_name);
        img= itemView.findViewById(R.id.int_img);
        checkBox= itemView.findViewById(R.id.checkbox);
        // The listener reads the entity field at call time, so it acts on the entity of the latest
        // bind.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A bind that sets the box to the entity's flag changes nothing.
                if (isChecked == circleQinYouEntity.isCheck()) return;
                // Example: the flag is false and the user taps, so isChecked is true. The flag
                // becomes true, the setChecked below finds the box already checked and fires no
                // second callback, and the entity is posted once.
                circleQinYouEntity.setIsCheck(!circleQinYouEntity.isCheck());
                checkBox.setChecked(circleQinYouEntity.isCheck());
                EventBus.getDefault().post(circleQinYouEntity);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        circleQinYouEntity = (CircleQinYouEntity)itemData;
        if (circleQinYouEntity != null) {
            tvName.setText(circleQinYouEntity.getName());
            XImageBindUtils.bindHeadImage(img,circleQinYouEntity.getPortrait());
            // The entity is assigned before this call, so the listener's guard compares against
            // the new entity's flag and returns without toggling or posting.
            checkBox.setChecked(circleQinYouEntity.isCheck());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }
}
