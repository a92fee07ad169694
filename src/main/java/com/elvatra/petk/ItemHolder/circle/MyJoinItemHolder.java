/*
 * Shows one joined-activity row with an avatar, the user's name, a formatted date, the activity
 * title, the post text and an image grid. The constructor needs its context to be a
 * MyJoinActivity, because it casts the context and reads the window manager from it; it also
 * records the screen width once. onBindViewHolder keeps the entity that onClick needs for the
 * activity id, so a bind must come before a click.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.ExerciseDetailActivity;
import com.elvatra.petk.activity.circle.MyJoinActivity;
import com.elvatra.petk.adapter.PostBarImgAdapter;
import com.elvatra.petk.model.find.MyJoinEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.CanDoBlankGridView;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class MyJoinItemHolder extends YViewHolder {
    /**
     * Held as the concrete activity type. Inflating this row under any other context makes the
     * cast in the constructor throw a ClassCastException.
     */
    private MyJoinActivity context;
    private XRoundImageView img;
    private TextView name, time, title, mContent;
    private CanDoBlankGridView gridView;
    private PostBarImgAdapter adapter;

    private MyJoinEntity myJoinEntity;
    private int mWidth = 0;
    public MyJoinItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_myjoin, (ViewGroup) parent, false));
        context = (MyJoinActivity) itemView.getContext();
        img = itemView.findViewById(R.id.myjoin_img);
        name = itemView.findViewById(R.id.myjoin_name);
        time = itemView.findViewById(R.id.myjoin_time);
        title = itemView.findViewById(R.id.myjoin_title);
        mContent = itemView.findViewById(R.id.myjoin_content);
        gridView = itemView.findViewById(R.id.gridView);
        WindowManager manager = context.getWindowManager();
        Display defaultDisplay = manager.getDefaultDisplay();
        // Display.getWidth gives the default display's width in pixels at construction time. Later
        // binds do not refresh it.
        mWidth = defaultDisplay.getWidth();
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        myJoinEntity = (MyJoinEntity) data;
        // A null entity skips every setter and leaves the views of the previously bound row.
        if (myJoinEntity != null) {
            XImageBindUtils.bindHeadImage(img, myJoinEntity.getU_hread_img());
            name.setText(myJoinEntity.getU_name());
            // The "yyyy-MM-dd" pattern keeps only the calendar date of the add time and drops the
            // time of day.
            time.setText(XDateUtil.getStringByFormat(myJoinEntity.getAdd_time1000(), "yyyy-MM-dd"));
            title.setText(myJoinEntity.getActivity_title());
            mContent.setText(myJoinEntity.getTitle());

            // The image list is one comma-separated string. For example, "a.jpg,b.jpg" gives two
            // grid cells. A new adapter is created on every bind with images; a row without
            // images empties the grid.
            if (!TextUtils.isEmpty(myJoinEntity.getImg_list())) {
                adapter = new PostBarImgAdapter(context, myJoinEntity.getImg_list().split(","));
                gridView.setAdapter(adapter);
                gridView.setOnTouchInvalidPositionListener(new CanDoBlankGridView.OnTouchInvalidPositionListener() {
                    @Override
                    public boolean onTouchInvalidPosition(int motionEvent) {
                        return false;
                    }
                });
            } else {
                // Clearing the adapter empties the grid but leaves it visible, unlike the topic
                // rows, which hide their grid.
                gridView.setAdapter(null);
            }
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        Intent intent = new Intent(context, ExerciseDetailActivity.class);
        // Opens ExerciseDetailActivity with the entity's activity id under the "id" extra.
        intent.putExtra("id", myJoinEntity.getActivity_id());
        context.startActivity(intent);
    }
}
