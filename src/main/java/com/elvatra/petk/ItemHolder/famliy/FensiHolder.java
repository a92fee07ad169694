/*
 * Binds one FensiEntiy into a row with a round avatar from heard_img and the entity's name. On
 * click it opens MyMsgActivity with the entity's key_id as "id" and its name as "title".
 * onBindViewHolder stores the entity that onClick reads, so a row must be bound before its click
 * can build the Intent.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.model.mySmallMain.FensiEntiy;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class FensiHolder extends YViewHolder<FensiEntiy> {

    protected XRoundImageView image;
    protected TextView tvName;
    protected FontIconView fiSex;
    /**
     * Holds the last bound entity so onClick can read its key_id and name.
     */
    private FensiEntiy itemData;
    public FensiHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_myfamliy_list, (ViewGroup) parent, false));
        initView(itemView);
    }

    private void initView(View rootView) {
        image = rootView.findViewById(R.id.image);
        tvName = rootView.findViewById(R.id.tv_name);
        fiSex = rootView.findViewById(R.id.fi_sex);
    }

    @Override
    public void onBindViewHolder(FensiEntiy itemData) {
        super.onBindViewHolder(itemData);
        this.itemData=itemData;
        XImageBindUtils.bindHeadImage(image, itemData.getHeard_img());
        tvName.setText(itemData.getName());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The name doubles as the title of the opened screen.
        mContext.startActivity(new Intent(mContext,MyMsgActivity.class).
                putExtra("id",itemData.getKey_id()).
                putExtra("title",itemData.getName()));
    }
}
