/*
 * Shows one pet's name and round head image in a list row, and on a click opens that pet's page by
 * its key. onBindViewHolder stores the bound pet, and onClick reads the stored pet.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.model.circle.MyMsgEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class PetListItemHolder extends YViewHolder {
    private Context context;
    /**
     * Replaced on every bind, so it always matches the row's current content.
     */
    private MyMsgEntity.PetListBean pet;
    protected XRoundImageView imgPet;
    protected TextView tvPetName;

    public PetListItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_petlist, (ViewGroup) parent, false));
        context = itemView.getContext();
        imgPet = itemView.findViewById(R.id.img_pet);
        tvPetName = itemView.findViewById(R.id.tv_pet_name);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        pet = (MyMsgEntity.PetListBean) item;
        tvPetName.setText(pet.getPet_name());
        // A head-image binder fills the round view from the pet's header image URL.
        XImageBindUtils.bindHeadImage(imgPet, pet.getHeader_img());
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Uses the pet bound most recently, so a click before any bind would find pet null.
        MyYoungMistressActivity.startActivity(context, pet.getKey_id());
    }
}
