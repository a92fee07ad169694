package com.elvatra.petk.ItemHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.circle.CircleQinYouEntity;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 好友列表item
 */
public class AddItemHolder extends YViewHolder {

    /**
     * Friend-list row with a check box. The selection state lives on the bound CircleQinYouEntity,
     * not in the view.
     */
    protected Context context = itemView.getContext();

    protected TextView addName;
    protected CheckBox checkbox;

    protected CircleQinYouEntity circleQinYouEntity;

    public AddItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_seletedpeople, (ViewGroup)parent, false));
        addName = itemView.findViewById(R.id.add_name);
        checkbox = itemView.findViewById(R.id.checkbox);
        // A change that only brings the box to the entity's flag (as a bind does) is skipped.
        // Any other change flips the entity's flag, sets the box from the entity, then posts the
        // same entity object on the default EventBus.
        checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked == circleQinYouEntity.isCheck()) return;
                circleQinYouEntity.setIsCheck(!circleQinYouEntity.isCheck());
                checkbox.setChecked(circleQinYouEntity.isCheck());
                EventBus.getDefault().post(circleQinYouEntity);
            }
        });
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);

        // Keeps a reference to the bound item so the listener above changes that same object.
        circleQinYouEntity = (CircleQinYouEntity) itemData;
        if (circleQinYouEntity != null){
            addName.setText(circleQinYouEntity.getName());
        }
        checkbox.setChecked(circleQinYouEntity.isCheck());
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
    }
}
