/*
 * Builds the header of a pet-family profile page inside MyMsgActivity. The header shows an avatar,
 * name, area, fan count, sex icon, a follow toggle and a marker controlled by an auth bit.
 * onBindViewHolder stores the MyMsgEntity. onClick edits that same object in place, asks the
 * activity to redraw, and then sends the follow change through CircleFactory.followPetFamily. The
 * context must be a MyMsgActivity, because the constructor casts it.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.MyMsgEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

/**
 * 宠社头部
 */

public class MymsgTitleHolder extends YViewHolder {

    protected MyMsgActivity context;
    protected LinearLayout btnTime;
    protected TextView msgArea, msgFensi, msgName, btn_guanzhu;
    protected XRoundImageView msgImg;
    protected ImageView img_sex;
    protected MyMsgEntity myMsgEntity;
    private View view_jzsgz;

    public MymsgTitleHolder(View parent) {
        super(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_mymsg, (ViewGroup) parent, false));
        context = (MyMsgActivity) itemView.getContext();
        msgImg = itemView.findViewById(R.id.msg_img);
        msgName = itemView.findViewById(R.id.msg_name);
        msgArea = itemView.findViewById(R.id.msg_area);
        msgFensi = itemView.findViewById(R.id.msg_fensi);
        btn_guanzhu = itemView.findViewById(R.id.btn_guanzhu);
        img_sex = itemView.findViewById(R.id.img_sex);
        btnTime = itemView.findViewById(R.id.btn_time);
        view_jzsgz = itemView.findViewById(R.id.view_jzsgz);
        // The holder itself listens to both the time button and the follow button, and onClick
        // tells them apart by view id.
        btnTime.setOnClickListener(this);
        btn_guanzhu.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        myMsgEntity = (MyMsgEntity) data;

        msgArea.setText(myMsgEntity.getArea_name());
        msgFensi.setText(myMsgEntity.getFans_num());
        msgName.setText(myMsgEntity.getUser_name());
        XImageBindUtils.bindHeadImage(msgImg, myMsgEntity.getHeard_img());
        // Only "0" picks the male icon; any other value, null included, shows the female icon.
        if (TextUtils.equals(myMsgEntity.getSex(), "0")) {
            img_sex.setImageResource(R.mipmap.ic_man);
        } else {
            img_sex.setImageResource(R.mipmap.ic_woman);
        }

        // The follow button is hidden when the profile's key id equals the logged-in user's uid as
        // text, so a user's own header has no follow button.
        if (!TextUtils.equals(myMsgEntity.getKey_id(), UserInfoFactory.getUserInfo().uid + "")) {
            if (TextUtils.equals(myMsgEntity.getIs_followed(), "1")) {
                btn_guanzhu.setVisibility(View.VISIBLE);
                btn_guanzhu.setText("取消关注");
            } else {
                btn_guanzhu.setVisibility(View.VISIBLE);
                btn_guanzhu.setText("关注");
            }
        } else {
            btn_guanzhu.setVisibility(View.GONE);
        }
        // Tests bit 0x10 of auth: 0x11 shows the marker view and 0x01 hides it.
        if((myMsgEntity.getAuth() & 0x10) == 0x10){
            view_jzsgz.setVisibility(View.VISIBLE);
        }else{
            view_jzsgz.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the last parsed fan count. When parsing throws, the exception is swallowed and the old
     * value is reused for the increment or decrement.
     */
    int num = 0;

    @Override
    public void onClick(View v) {
        try {
            num = Integer.parseInt(myMsgEntity.getFans_num());
        } catch (Exception e) {
        }
        if (v.getId() == R.id.btn_guanzhu) {
            String followType = "";
            // The entity changes before the request is sent. Following with fans "12" sets
            // is_followed to "1", fans to "13" and followType to "1". Unfollowing sets is_followed
            // to "0", fans to "11" and followType to "2".
            if (TextUtils.equals(myMsgEntity.getIs_followed(), "1")) { //取消关注
                btn_guanzhu.setVisibility(View.VISIBLE);
                myMsgEntity.setIs_followed("0");
                btn_guanzhu.setText("关注");
                followType = "2";
                myMsgEntity.setFans_num(--num + "");
            } else {
                myMsgEntity.setIs_followed("1");
                btn_guanzhu.setText("取消关注");
                btn_guanzhu.setVisibility(View.VISIBLE);
                followType = "1";
                myMsgEntity.setFans_num(++num + "");
            }
            // The redraw reads the edited entity, so the new fan count appears without waiting for
            // the request.
            context.notifyDataSetChanged();

            CircleFactory.followPetFamily(context, "", followType, myMsgEntity.getKey_id());

        } else if (v.getId() == R.id.btn_time) {
            Intent intent = new Intent(context, FamilyTimeAxisActivity.class);
            // Opens FamilyTimeAxisActivity for this profile and passes its key id as "userid".
            intent.putExtra("userid", myMsgEntity.getKey_id());
            context.startActivity(intent);
        }
    }
}
