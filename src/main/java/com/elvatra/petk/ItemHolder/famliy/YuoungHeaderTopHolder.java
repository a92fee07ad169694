/*
 * Binds the header of a pet's profile page: the background and avatar images, two-line fan and
 * relatives counters, the follow label, and which feature buttons show, according to bits of the
 * entity's auth mask. A root viewer gets the mask overwritten with all bits set before it is
 * applied, and the follow button is hidden. A click either toggles follow in place or fills an
 * explicit intent, and only an intent that got a class is started with the pet's key as petId. The
 * entity is stored by onBindViewHolder and read by every click, so a bind must come first.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.FamilyTimeAxisActivity;
import com.elvatra.petk.activity.myLord.FengsiListActivity;
import com.elvatra.petk.activity.myLord.HeightWeightActivity;
import com.elvatra.petk.activity.myLord.XiaozhuInfoActivity;
import com.elvatra.petk.activity.myLord.qinYou.QinyouTuanListActivity;
import com.elvatra.petk.activity.myLord.xiaozhuYunPhotoActivity;
import com.elvatra.petk.activity.myLord.yimiao.YimiaoListActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

import org.greenrobot.eventbus.EventBus;

public class YuoungHeaderTopHolder extends YViewHolder implements View.OnClickListener {
    protected ImageView ivBg;
    protected XRoundImageView rivHeader;
    protected View rootView;
    protected TextView btnFollow;
    protected Button btn1Szjl;
    protected Button btn2Ymjz;
    protected Button btn3Qyt;
    protected Button btn4Yxc;
    protected Button btn5Fs;
    protected LinearLayout tabbuttom;
    protected Button btn6Xzxx,btn0Xzsgz;
    PatInfoEntity patInfoEntity;
    /**
     * This is the parent's context from construction; onClick casts it to Activity for the follow
     * call and uses it to start every screen.
     */
    Context context;

    public YuoungHeaderTopHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yuoung_top, (ViewGroup) parent, false));
        context = parent.getContext();
        initView(itemView);

    }

    /**
     * This holder is the click listener for every button plus the background and avatar; tabbuttom
     * is only looked up and gets no listener.
     */
    private void initView(View rootView) {

        ivBg = rootView.findViewById(R.id.iv_bg);
        ivBg.setOnClickListener(this);
        rivHeader = rootView.findViewById(R.id.riv_Header);
        rivHeader.setOnClickListener(this);
        btnFollow = rootView.findViewById(R.id.btn_follow);
        btnFollow.setOnClickListener(this);
        btn1Szjl = rootView.findViewById(R.id.btn1_szjl);
        btn1Szjl.setOnClickListener(this);
        btn2Ymjz = rootView.findViewById(R.id.btn2_ymjz);
        btn2Ymjz.setOnClickListener(this);
        btn3Qyt = rootView.findViewById(R.id.btn3_qyt);
        btn3Qyt.setOnClickListener(this);
        btn4Yxc = rootView.findViewById(R.id.btn4_yxc);
        btn4Yxc.setOnClickListener(this);
        btn5Fs = rootView.findViewById(R.id.btn5_fs);
        btn5Fs.setOnClickListener(this);
        btn6Xzxx = rootView.findViewById(R.id.btn6_xzxx);
        btn6Xzxx.setOnClickListener(this);
        tabbuttom = rootView.findViewById(R.id.tabbuttom);
        btn0Xzsgz = rootView.findViewById(R.id.btn0_xzsgz);
        btn0Xzsgz.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(Object item) {
        patInfoEntity = (PatInfoEntity) item;
        XImageBindUtils.bindOssImage(ivBg, patInfoEntity.getBg_img(), R.mipmap.bgpic, R.mipmap.bgpic);
        XImageBindUtils.bindHeadImage(rivHeader, patInfoEntity.getHeader_img());
        // Each counter becomes a two-line button text: the count plus a newline, coloured with
        // colorPrimaryDark1 over its whole length, then the plain label. For example, 12 fans
        // gives a coloured "12\n" followed by the fensi string.
        SpannableStringBuilder fans = new SpannableStringBuilder();
        SpannableString fansCount = new SpannableString(patInfoEntity.getFans() + "\n");
        fansCount.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryDark1)), 0, fansCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        fans.append(fansCount);
        fans.append(context.getResources().getString(R.string.fensi));
        btn5Fs.setText(fans);
        SpannableStringBuilder qinyou = new SpannableStringBuilder();
        SpannableString qinyouCount = new SpannableString(patInfoEntity.getFans_qiyou() + "\n");
        qinyouCount.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.colorPrimaryDark1)), 0, qinyouCount.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        qinyou.append(qinyouCount);
        qinyou.append(context.getResources().getString(R.string.qinyoutuan));
        btn3Qyt.setText(qinyou);
        if (patInfoEntity.isFollow()) {
            btnFollow.setText(context.getString(R.string.endfollow));
        } else {
            btnFollow.setText(context.getString(R.string.follow));
        }
        // For a root viewer, follow uses INVISIBLE, which keeps its layout space, and the bound
        // entity's auth is overwritten with 0xff. That sets every bit auth() tests, so all seven
        // feature buttons show.
        if(patInfoEntity.isRoot()){
            btnFollow.setVisibility(View.INVISIBLE);
            patInfoEntity.setAuth(0xff);
        }else{
            btnFollow.setVisibility(View.VISIBLE);
        }
        // auth() reads the mask after the root override above, so the override decides what it
        // shows.
        auth();
    }

    /**
     * Each button is driven by one bit: 0x20 btn0Xzsgz, 0x01 btn1Szjl, 0x02 btn2Ymjz, 0x08
     * btn4Yxc, 0x04 btn5Fs, 0x40 btn3Qyt, 0x80 btn6Xzxx. A clear bit uses GONE, so the button also
     * frees its space. For example, auth 0x85 (0x80|0x04|0x01) shows only btn6Xzxx, btn5Fs and
     * btn1Szjl.
     */
    private void auth() {
        //小助手工作，宠儿健康，宠儿疫苗,宠儿相册,粉丝,亲友团,宠儿信息
        //小助手工作
        if ((patInfoEntity.getAuth()&0x20)==0x20) {
            btn0Xzsgz.setVisibility(View.VISIBLE);
        } else {
            btn0Xzsgz.setVisibility(View.GONE);
        }
        //宠儿健康
        if ((patInfoEntity.getAuth()&0x01)==0x01) {
            btn1Szjl.setVisibility(View.VISIBLE);
        } else {
            btn1Szjl.setVisibility(View.GONE);
        }
        //宠儿疫苗
        if ((patInfoEntity.getAuth()&0x02)==0x02) {
            btn2Ymjz.setVisibility(View.VISIBLE);
        } else {
            btn2Ymjz.setVisibility(View.GONE);
        }
        //宠儿相册
        if ((patInfoEntity.getAuth()&0x08)==0x08) {
            btn4Yxc.setVisibility(View.VISIBLE);
        } else {
            btn4Yxc.setVisibility(View.GONE);
        }
        //粉丝
        if ((patInfoEntity.getAuth()&0x04)==0x04) {
            btn5Fs.setVisibility(View.VISIBLE);
        } else {
            btn5Fs.setVisibility(View.GONE);
        }
        //亲友团
        if ((patInfoEntity.getAuth()&0x40)==0x40) {
            btn3Qyt.setVisibility(View.VISIBLE);
        } else {
            btn3Qyt.setVisibility(View.GONE);
        }
        //宠儿信息
        if ((patInfoEntity.getAuth()&0x80)==0x80) {
            btn6Xzxx.setVisibility(View.VISIBLE);
        } else {
            btn6Xzxx.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The intent starts without a component; only branches that call setClass give it one, and
        // the check at the end starts it only in that case.
        Intent intent = new Intent();
        // Follow flips the label and is_follow locally, then calls CircleFactory: "01" follows,
        // "11" unfollows. No class is set on the intent, so no screen opens.
        if (view.getId() == R.id.btn_follow) {
            if (patInfoEntity.isFollow()) {
                btnFollow.setText(context.getString(R.string.follow));
                patInfoEntity.setIs_follow("0");
            } else {
                btnFollow.setText(context.getString(R.string.endfollow));
                patInfoEntity.setIs_follow("1");
            }
            // isFollow() is read after the flip above, so the code sent describes the new state,
            // not the one the user saw.
            CircleFactory.followPetFamily((Activity) context, patInfoEntity.getKey_id(), patInfoEntity.isFollow() ? "01" : "11", "");
        }else if(view.getId() == R.id.btn0_xzsgz){
            intent.setClass(context, FamilyTimeAxisActivity.class);
            intent.putExtra("petId",patInfoEntity.getKey_id());
            intent.putExtra("userid",patInfoEntity.getUid());
        }else if (view.getId() == R.id.btn1_szjl) {
            intent.setClass(context, HeightWeightActivity.class);//体重记录
            intent.putExtra("uid", patInfoEntity.getUid());
        } else if (view.getId() == R.id.btn2_ymjz) {
            intent.setClass(context, YimiaoListActivity.class);//疫苗记录
            intent.putExtra("uid", patInfoEntity.getUid());
            // The vaccine, relatives and info branches also post the entity as a sticky event,
            // which EventBus keeps for later getStickyEvent calls, such as the one in
            // XiaozhuInfoHolder's variety case.
            EventBus.getDefault().postSticky(patInfoEntity);
        } else if (view.getId() == R.id.btn3_qyt) {
            EventBus.getDefault().postSticky(patInfoEntity);
            intent.putExtra("uid", patInfoEntity.getUid());
            intent.setClass(context, QinyouTuanListActivity.class);
        } else if (view.getId() == R.id.btn4_yxc) {
            intent.setClass(context, xiaozhuYunPhotoActivity.class);//相册
            intent.putExtra("uid", patInfoEntity.getUid());
        } else if (view.getId() == R.id.btn5_fs) {
            // The fans screen gets no uid; it receives only the petId added at launch.
            intent.setClass(context, FengsiListActivity.class);
        } else if (view.getId() == R.id.btn6_xzxx || view.getId() == R.id.riv_Header || view.getId() == R.id.iv_bg) {
            if ((patInfoEntity.getAuth()&0x80)==0x80){
                EventBus.getDefault().postSticky(patInfoEntity);
                intent.setClass(context, XiaozhuInfoActivity.class);
            }
        }
        if (intent.getComponent() != null) {
            // Every started screen gets petId equal to key_id here, after its branch.
            intent.putExtra("petId", patInfoEntity.getKey_id());
            context.startActivity(intent);
        }
    }


}
