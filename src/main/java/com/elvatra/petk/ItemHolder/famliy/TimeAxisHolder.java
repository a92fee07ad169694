/*
 * Renders the detail of one TimeAxisEntity inside TimeAxisInfoActivity. It shows a title with an
 * optional "第一次" prefix, the content (or "无标签" when empty), the date and area text, and an audio
 * player when an audio URL exists. Every comma-separated image goes into a TimeAxisAdapter that is
 * attached to the embedded list. A click on the row posts a non-sticky EventEntity built with 5
 * and a null payload over EventBus.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.TimeAxisInfoActivity;
import com.elvatra.petk.adapter.TimeAxisAdapter;
import com.elvatra.petk.model.circle.EventEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.view.ListViewForScrollView;
import com.elvatra.petk.view.PatAudioPlayView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class TimeAxisHolder extends YViewHolder {
    protected TextView tvfirst;
    protected ListViewForScrollView llimages;
    protected TextView tvContent;
    protected TextView tvData;
    protected TextView tvAddress;
    protected PatAudioPlayView mPatAudioPlayView;
    private TimeAxisAdapter axisAdapter;
    private TimeAxisInfoActivity context;
    protected TimeAxisEntity timeAxisEntity;

    public TimeAxisHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_axis, (ViewGroup) parent, false));
        // The holder must be created with a TimeAxisInfoActivity context, which is also passed to
        // each TimeAxisAdapter.
        context = (TimeAxisInfoActivity) itemView.getContext();
        tvfirst = itemView.findViewById(R.id.tvfirst);
        llimages = itemView.findViewById(R.id.llimages);
        tvContent = itemView.findViewById(R.id.tv_content);
        tvData = itemView.findViewById(R.id.tv_data);
        tvAddress = itemView.findViewById(R.id.tv_address);
        mPatAudioPlayView = itemView.findViewById(R.id.mPatAudioPlayView);
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        timeAxisEntity = (TimeAxisEntity) itemData;
        // The same pattern as the grid card: is_first 1 with tag "X" gives "第一次X", and any other
        // value gives "X".
        String tag_name = String.format("%1$s%2$s", (timeAxisEntity.getIs_first() == 1 ? "第一次" : ""), timeAxisEntity.getTag_name());
        tvfirst.setText(tag_name);
        // Empty also covers null, and in both cases "无标签" is shown instead of blank text.
        if(TextUtils.isEmpty(timeAxisEntity.getContent())){
            tvContent.setText("无标签");
        }else{
            tvContent.setText(timeAxisEntity.getContent());
        }
        tvData.setText(timeAxisEntity.getAdd_timeData());
        tvAddress.setText(timeAxisEntity.getArea_id_list());

        // Visibility is set in both branches so a recycled row without audio hides a player left
        // visible by an earlier bind.
        if(!TextUtils.isEmpty( timeAxisEntity.getAudio_url())){
            mPatAudioPlayView.setVisibility(View.VISIBLE);
             mPatAudioPlayView.setUrl(timeAxisEntity.getAudio_url());
        } else {
            mPatAudioPlayView.setVisibility(View.GONE);
        }


        if (!TextUtils.isEmpty(timeAxisEntity.getImage_url())) {
            String[] imgs = timeAxisEntity.getImage_url().split(",");
            // Unlike the list rows that show only the first URL, all images are passed on; for
            // example, "a,b,c" gives an adapter over three entries. A new adapter is created on
            // each bind.
            axisAdapter = new TimeAxisAdapter(context, imgs);
            llimages.setAdapter(axisAdapter);
            llimages.setVisibility(View.VISIBLE);
        } else {
            llimages.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A plain post reaches only subscribers registered at that moment; nothing is kept for
        // later ones.
        EventEntity eventEntity = new EventEntity(5, null);
        EventBus.getDefault().post(eventEntity);
    }
}
