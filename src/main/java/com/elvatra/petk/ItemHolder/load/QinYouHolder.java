package com.elvatra.petk.ItemHolder.load;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.qinYou.QinyouInfoActivity;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

import org.greenrobot.eventbus.EventBus;

/**
 * Row showing a related pet as "name (relationship)", for example "Bob (brother)". The avatar
 * depends on which side of the link the current pet is on.
 */
public class QinYouHolder extends YViewHolder {
    private Context mContext;
    protected XRoundImageView intImg;
    protected TextView intName;
    private QinYouEntity qinYouEntity;
    private PatInfoEntity patInfoEntity;

    public QinYouHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_interest, (ViewGroup) parent, false));
        mContext = parent.getContext();
        intImg = XBaseViewHolder.get(itemView, R.id.int_img);
        intName = XBaseViewHolder.get(itemView, R.id.tv_name);
        // The current pet is read once from the sticky PatInfoEntity when the holder is built.
        // Later posts are not seen by this holder.
        patInfoEntity = EventBus.getDefault().getStickyEvent(
                PatInfoEntity.class
        );
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        qinYouEntity = (QinYouEntity) itemData;
        intName.setText(qinYouEntity.getPet_name() + " (" + qinYouEntity.getRelationship_name() + ")");
        // A match on pet_id shows header_img, and a match on pet_ids shows header_img_s. With
        // neither match, or no current pet, no image is shown.
        intImg.setImageDrawable(null);
        if (patInfoEntity != null) {
            if (TextUtils.equals(qinYouEntity.getPet_id(), patInfoEntity.getKey_id())) {
                XImageBindUtils.bindHeadImage(intImg, qinYouEntity.getHeader_img());
            } else if (TextUtils.equals(qinYouEntity.getPet_ids(), patInfoEntity.getKey_id())) {
                XImageBindUtils.bindHeadImage(intImg, qinYouEntity.getHeader_img_s());
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Both entities go out as sticky events before the activity starts, so QinyouInfoActivity
        // can read them once it is created; the pet only when there was one.
        EventBus.getDefault().postSticky(qinYouEntity);
        if (patInfoEntity != null)
            EventBus.getDefault().postSticky(patInfoEntity);
        Intent intent = new Intent(mContext, QinyouInfoActivity.class);
        mContext.startActivity(intent);
    }
}
