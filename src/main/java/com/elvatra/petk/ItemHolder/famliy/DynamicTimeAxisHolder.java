/*
 * Binds one TimeAxisEntity into a card row showing its content, a MM/dd date label, a weekday
 * label, an HH:mm send time and one thumbnail. The two labels appear only when is_end is 1. The
 * thumbnail is either the first comma-separated image URL loaded into iv_imgcv, or a local
 * placeholder in ivImg chosen by whether an audio URL exists, and each branch shows one of the two
 * views and hides the other. onBindViewHolder stores the entity that onClick later posts as a
 * sticky EventBus event before opening TimeAxisInfoActivity with the entity's pet, topic and user
 * ids.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Intent;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.TimeAxisInfoActivity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class DynamicTimeAxisHolder extends YViewHolder<TimeAxisEntity> {

    protected ImageView ivImg;
    protected TextView tvContent;
    protected TextView tvSendTime;
    protected CardView cardView;
    /**
     * Set on every bind so that onClick sends the entity of the row as it is currently bound; it
     * stays null until the first bind.
     */
    private TimeAxisEntity itemData;
    protected TextView tvLabelData;
    protected TextView tvLabelDay;

    public DynamicTimeAxisHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dynamic_time_axis, (ViewGroup) parent, false));
        initView(itemView);
    }

    private void initView(View rootView) {
        ivImg = rootView.findViewById(R.id.iv_img);
        tvContent = rootView.findViewById(R.id.tv_content);
        tvSendTime = rootView.findViewById(R.id.tv_send_time);
        cardView = rootView.findViewById(R.id.cardView);
        tvLabelData=rootView.findViewById(R.id.tv_label_data);
        tvLabelDay=rootView.findViewById(R.id.tv_label_day);
        // iv_imgcv is the field declared below onClick; it receives network images, while ivImg
        // only ever gets local placeholder resources.
        iv_imgcv=rootView.findViewById(R.id.iv_imgcv);
        // Lets ivImg resize its bounds to keep the drawable's aspect ratio.
        ivImg.setAdjustViewBounds(true);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Only ids travel as Intent extras, so the whole entity goes out as a sticky event, which
        // stays available to subscribers that register after the new activity starts.
        EventBus.getDefault().postSticky(itemData);
        mContext.startActivity(new Intent(mContext,TimeAxisInfoActivity.class).
                putExtra("pat_id",itemData.getPet_id()).
                putExtra("topid",itemData.getTopic_id()).
                putExtra("title","小主云相册").
                putExtra("uid",itemData.getUid()));
    }
private ImageView iv_imgcv;
    @Override
    public void onBindViewHolder(TimeAxisEntity itemData) {
        super.onBindViewHolder(itemData);
        this.itemData = itemData;
        // Both branches set visibility because holders are recycled, and a row bound earlier with
        // is_end 1 would otherwise keep its labels.
        if(itemData.getIs_end() == 1){
            tvLabelData.setVisibility(View.VISIBLE);
            tvLabelDay.setVisibility(View.VISIBLE);
        }else{
            tvLabelData.setVisibility(View.GONE);
            tvLabelDay.setVisibility(View.GONE);
        }
        tvContent.setText(itemData.getContent());
        // The date label and weekday come from the app_time fields, while the send time below
        // comes from the separate add_time value.
        tvLabelData.setText(XDateUtil.getStringByFormat(itemData.getApp_timeLong(),"MM/dd"));
        String week = XDateUtil.getWeekNumber(itemData.getApp_timeYMD(),"yyyy-MM-dd");
        tvLabelDay.setText(week);
        tvSendTime.setText(XDateUtil.getStringByFormat(itemData.getAdd_timeLong(), "HH:mm"));

        // TextUtils.isEmpty is true for null as well as "", so a missing URL takes the placeholder
        // path: the audio icon when an audio URL exists, otherwise the no-image icon.
        if (TextUtils.isEmpty(itemData.getImage_url())) {
            if(!TextUtils.isEmpty(itemData.getAudio_url())){
                ivImg.setImageResource(R.mipmap.default_audio);
            }else {
                ivImg.setImageResource(R.mipmap.default_noimg);
            }
            iv_imgcv.setVisibility(View.GONE);
            ivImg.setVisibility(View.VISIBLE);

        } else {
            // Only the first URL is shown: "a.jpg,b.jpg" yields two entries and a.jpg is bound. A
            // string made only of commas, such as ",", splits into an empty array because trailing
            // empty strings are dropped, which leads to the else branch.
            String[] imgs = itemData.getImage_url().split(",");
            if (imgs.length > 0) {
                iv_imgcv.setVisibility(View.VISIBLE);
                ivImg.setVisibility(View.GONE);
                XImageBindUtils.bindImage(iv_imgcv, imgs[0], ImageView.ScaleType.CENTER);
            } else {
                iv_imgcv.setVisibility(View.GONE);
                ivImg.setVisibility(View.VISIBLE);
            }
        }

    }
}
