/*
 * Shows one activity: a title header from FindFactory.getExercisetitle and a paged participant
 * list from FindFactory.getjoin, both keyed by the "id" extra. onCreate starts both requests
 * together, and the title result is kept in exerciseTitleEntity and placed as header 0. The join
 * and share buttons depend on that title. A main-thread EventBus subscription reloads the list on
 * Const.UPDATE_ACTIVE events, which is why the activity registers in onCreate and unregisters in
 * onDestroy.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import com.elvatra.petk.Const;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.ItemHolder.circle.ExerciseDetailItemHolder;
import com.elvatra.petk.ItemHolder.circle.ExerciseTitleItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.ExerciseDetailEntity;
import com.elvatra.petk.model.find.ExerciseTitleEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;
import com.mitario.mob.share.share.ShareAllUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_exercisedetail)
public class ExerciseDetailActivity extends BaseRecyclerActivity {

    /**
     * Read from the intent in initView, which must run before loadTitle and loadData because both
     * send it.
     */
    protected String activity_id;
    /**
     * Null until the title request succeeds, and kept for the join and share buttons.
     */
    private ExerciseTitleEntity exerciseTitleEntity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(R.string.exercisedetail);
        initView();
        loadTitle();
        loadData();
    }

    private void initView() {
        activity_id = getIntent().getStringExtra("id");
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setBackgroundResource(R.mipmap.share);
        // RelativeLayout.LayoutParams takes raw pixels, so the share icon is 60 by 60 pixels,
        // pinned right with a 15 pixel gap.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(60,60);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(0,0,15,0);
        btn_right.setLayoutParams(layoutParams);
        // Two holders are bound because the list mixes the title header with participant rows.
        bindItemHolder(ExerciseTitleEntity.class, ExerciseTitleItemHolder.class);
        bindItemHolder(ExerciseDetailEntity.class, ExerciseDetailItemHolder.class);
    }

    @Override
    public void loadData() {
        super.loadData();
        FindFactory.getjoin(this, activity_id, page, this);
    }

    private void loadTitle() {
        FindFactory.getExercisetitle(this, activity_id, new XCallback<ExerciseTitleEntity>() {
            @Override
            public void onSuccess(ExerciseTitleEntity result) {
                exerciseTitleEntity=result;
                mRecyclerView.setHeader(0, result);
            }

            @Override
            public void onFinished() {
                // Stops the refresh indicator once the title request ends.
                mRecyclerView.setRefreshing(false);
            }
        });
    }
    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        // Both buttons need the title, so they do nothing until it has loaded.
        if (exerciseTitleEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.willjoin:
                // Only is_open "0" blocks joining; any other value, null included, opens
                // JoinActivity.
                if(!TextUtils.equals(exerciseTitleEntity.getIs_open(),"0")){
                    startActivity(new Intent(this, JoinActivity.class).putExtra("id",activity_id));
                }else {
                    XToastUtil.showToast(this, getString(R.string.active_info));
                }
                break;
            case R.id.btn_right:
                // A null id becomes empty, so the share link is the bare base URL and does not end
                // in "null".
                if(activity_id==null){
                    activity_id="";
                }
                // Falls back to the app logo URL when the activity has no image.
                String logoUrl=ConstHost.LOGO_URL;
                if(!TextUtils.isEmpty(exerciseTitleEntity.getImg())){
                    logoUrl=exerciseTitleEntity.getImg();
                }
                ShareAllUtils.showShare(this,exerciseTitleEntity.getTitle(),ConstHost.SHARE_activityLINK_URL+activity_id,logoUrl,exerciseTitleEntity.getDetail());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void activeEvent(EventEntity eventEntity) {
        if (eventEntity == null) {
            return;
        }
        // event type 8 reloads the participant list
        if (eventEntity.type == Const.UPDATE_ACTIVE) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
