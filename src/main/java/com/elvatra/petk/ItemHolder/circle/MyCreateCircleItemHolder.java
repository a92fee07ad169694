/*
 * Shows one circle row with a single action button whose label, colours and request depend on the
 * circle's types string, as the class comment lists. The constructor wires the button once.
 * onBindViewHolder stores the current MyCircleEntity.Circle in data and restyles the button. Both
 * the button listener and onClick read data, so they act on the last bound circle. A tap on the
 * button sends a request through CircleFactory.optionCircle, and a tap elsewhere on the row opens
 * AllTalkActivity for the circle's key id.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.AllTalkActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.MyCircleEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 圈子列表 不同权限显示不同按钮 1 退出 2 同意 3 加入 4 不显示按钮
 */

public class MyCreateCircleItemHolder extends YViewHolder<MyCircleEntity.Circle> {

    private Context context;

    private TextView name, mContent, num, tvBtn;

    private ImageView img;

    public MyCreateCircleItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mycircle_list, (ViewGroup) parent, false));
        context = itemView.getContext();

        name = itemView.findViewById(R.id.mycreate_title);
        mContent = itemView.findViewById(R.id.mycreate_content);
        num = itemView.findViewById(R.id.mycreate_num);
        img = itemView.findViewById(R.id.mycreate_img);
        tvBtn = itemView.findViewById(R.id.btn_btn);
        // The listener is attached once but reads the data field at tap time, so it follows later
        // rebinds without being attached again.
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "1" posts to the exit URL, "2" and "3" both post to the join URL, and "4" or any
                // other value sends no request.
                switch (data.getTypes()) {
                    case "1":
                        //我加入的圈子 点击退出
                        CircleFactory.optionCircle(context, ConstHost.EXIT_CIRCLE_URL, data.getKey_id());
                        break;
                    case "2":
                        CircleFactory.optionCircle(context, ConstHost.JOIN_NEW_CIRCLE_URL, data.getKey_id());
                        break;
                    case "3":
                        CircleFactory.optionCircle(context, ConstHost.JOIN_NEW_CIRCLE_URL, data.getKey_id());
                        break;
                }
            }
        });

    }

    private MyCircleEntity.Circle data;

    @Override
    public void onBindViewHolder(MyCircleEntity.Circle item) {
        data = item;
        // A null item skips the whole update and keeps the previous circle's views.
        if (data != null) {
            name.setText(data.getCircle_name());
            mContent.setText(data.getNew_title());
            num.setText(data.getNew_topic_num());
            XImageBindUtils.bindHeadImage(img, data.getImg_url());

            // Empty or null types hide the button.
            if (!TextUtils.isEmpty(data.getTypes())) {
                tvBtn.setVisibility(View.VISIBLE);
                // The types string is first mapped to an index: "3" gives 2, which selects the
                // join style. A value outside "1" to "4" leaves -1 and matches no case. The button
                // then stays visible with its previous text and style.
                int postion = -1;
                switch (data.getTypes()) {
                    case "1":
                        postion = 0;
                        break;
                    case "2":
                        postion = 1;
                        break;
                    case "3":
                        postion = 2;
                        break;
                    case "4":
                        postion = 3;
                        break;
                }
                switch (postion) {
                    case 0:
                        tvBtn.setText("退出");
                        tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                        tvBtn.setBackgroundResource(R.drawable.btn_bg_circle_frame);
                        break;
                    case 1:
                        tvBtn.setText("同意");
                        tvBtn.setTextColor(context.getResources().getColor(R.color.white));
                        tvBtn.setBackgroundResource(R.drawable.bg_btn_red_oval);
                        break;
                    case 2:
                        tvBtn.setText("加入");
                        tvBtn.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark1));
                        tvBtn.setBackgroundResource(R.drawable.bg_btn_red_join);
                        break;
                    // Type "4" hides the button, even though the branch above made it visible.
                    case 3:
                        tvBtn.setVisibility(View.GONE);
                        break;
                }
            } else {
                tvBtn.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, AllTalkActivity.class);
        // Passes the circle's key id under the "id" extra.
        intent.putExtra("id",data.getKey_id());
        context.startActivity(intent);
    }
}
