package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

/**
 * Member row with a checkbox for choosing members to remove. Members with status "0" are shown
 * with the manager label and cannot be picked.
 */
public class DeleteItemHolder extends YViewHolder {

    /**
     * Field initializers run after super(), so itemView is already set here.
     */
    Context context = itemView.getContext();
    protected XRoundImageView intImg;
    protected TextView tvName,tvManger;
    protected CheckBox checkbox;
    AllPeopleEntity allPeopleEntity;

    public DeleteItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest_select, (ViewGroup) parent, false));
        intImg= itemView.findViewById(R.id.int_img);
        tvName= itemView.findViewById(R.id.tv_name);
        checkbox= itemView.findViewById(R.id.checkbox);
        tvManger= itemView.findViewById(R.id.tv_manger);
       checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // TextUtils.equals handles a null status. Status "0" rows ignore check changes, so
                // they never become selected. A change that only brings the box to the flag (as a
                // bind does) is ignored too.
                if(!TextUtils.equals(allPeopleEntity.getStatus(),"0") && isChecked != allPeopleEntity.isCheck()){
                    allPeopleEntity.setCheck(!allPeopleEntity.isCheck());
                    checkbox.setChecked(allPeopleEntity.isCheck());
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        allPeopleEntity= (AllPeopleEntity) itemData;
        tvName.setText(allPeopleEntity.getName());
        XImageBindUtils.bindHeadImage(intImg,allPeopleEntity.getHeard_img());
        // Status "0" hides the checkbox and shows the manager label. Other rows show the checkbox
        // with the entity's stored check state, and no label.
        if (TextUtils.equals(allPeopleEntity.getStatus(),"0")) {
            checkbox.setVisibility(View.GONE);
            tvManger.setVisibility(View.VISIBLE);
        }else{
            checkbox.setVisibility(View.VISIBLE);
            tvManger.setVisibility(View.GONE);
            checkbox.setChecked(allPeopleEntity.isCheck());
        }
    }

}
