/*
 * Binds the header row of an exercise page: title, time span text, detail text and image. On click
 * it opens a web view screen with a fixed title from string resources. The key id stored at bind
 * time is appended as a query parameter to a host constant.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.model.find.ExerciseTitleEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class ExerciseTitleItemHolder extends YViewHolder {
    /**
     * Field initializers run after the super(...) call, so itemView is already set here.
     */
    Context context = itemView.getContext();
    TextView title, time, mContent;
    ImageView img;
    ExerciseTitleEntity exerciseTitleEntity;

    public ExerciseTitleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercisetitle, (ViewGroup) parent, false));
        title = itemView.findViewById(R.id.titie_title);
        time = itemView.findViewById(R.id.titie_time);
        mContent = itemView.findViewById(R.id.titie_content);
        img = itemView.findViewById(R.id.title_img);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        exerciseTitleEntity = (ExerciseTitleEntity) item;
        if (exerciseTitleEntity != null) {
            title.setText(exerciseTitleEntity.getTitle());
            time.setText(exerciseTitleEntity.getStart_to_end_time_name());
            mContent.setText(exerciseTitleEntity.getDetail());
            XImageBindUtils.bindHeadImage(img, exerciseTitleEntity.getImg());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, WebViewActivity.class);
        // The URL is built by plain concatenation, so a key id of 42 gives the constant followed
        // by "?key_id=42".
        intent.putExtra("url", ConstHost.GET_DETAILS_ACTIVITY_URL+"?key_id="+exerciseTitleEntity.getKey_id());
        intent.putExtra("title", context.getString(R.string.exerciserule));
        context.startActivity(intent);
    }
}
