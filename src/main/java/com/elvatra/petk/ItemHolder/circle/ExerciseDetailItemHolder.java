/*
 * Binds one entry of an exercise detail list: author name, a date, the text, the author's head
 * image and an optional image grid built from a comma-separated string. Only the head image is
 * registered with this holder as click listener. onClick opens the author's message screen with
 * their uid and name when the click came from that view.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.adapter.PostBarImgAdapter;
import com.elvatra.petk.model.find.ExerciseDetailEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.CanDoBlankGridView;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class ExerciseDetailItemHolder extends YViewHolder{
    private XRoundImageView img_head;
    private TextView name,time,tvContent;
    private CanDoBlankGridView img_content;
    private ExerciseDetailEntity exerciseDetailEntity;
    private Context context;
    public ExerciseDetailItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercisedetail, (ViewGroup) parent, false));
        context = parent.getContext();
        name = itemView.findViewById(R.id.detail_name);
        time = itemView.findViewById(R.id.detail_time);
        tvContent = itemView.findViewById(R.id.content);
        img_content= itemView.findViewById(R.id.content_img);
        img_head= itemView.findViewById(R.id.detail_head_img);
        img_head.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        exerciseDetailEntity = (ExerciseDetailEntity) item;
        name.setText(exerciseDetailEntity.getU_name());
        // The time value is formatted with the pattern yyyy-MM-dd, so only the date part is shown.
        time.setText(XDateUtil.getStringByFormat(exerciseDetailEntity.getAdd_time1000(),"yyyy-MM-dd"));
        tvContent.setText(exerciseDetailEntity.getTitle());
        XImageBindUtils.bindHeadImage(img_head,exerciseDetailEntity.getU_hread_img());
        // A null or empty string hides the grid. String.split drops trailing empty strings, so
        // "a.jpg,b.jpg," gives two images while ",a.jpg" gives an empty first entry. A new adapter
        // on each bind keeps a reused row from showing earlier images.
        if(!TextUtils.isEmpty(exerciseDetailEntity.getImg_list())){
            PostBarImgAdapter adapter = new PostBarImgAdapter(context, exerciseDetailEntity.getImg_list().split(","));
            img_content.setAdapter(adapter);
            img_content.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                @Override
                public boolean onTouchInvalidPosition(int motionEvent) {
                    return false;
                }
            });
            img_content.setVisibility(View.VISIBLE);
        }else{
            img_content.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other clicks that reach this method do nothing beyond the base handling.
        if(v.getId() == R.id.detail_head_img) {
            Intent intent = new Intent(context, MyMsgActivity.class);
            intent.putExtra("id", exerciseDetailEntity.getUid());
            intent.putExtra("title", exerciseDetailEntity.getU_name());
            context.startActivity(intent);
        }
    }
}
