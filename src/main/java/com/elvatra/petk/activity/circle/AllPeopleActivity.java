/*
 * Shows the paged member list of one circle, loaded through CircleFactory.getAllpeople into the
 * recycler provided by BaseRecyclerActivity. The right button appears only when a sticky
 * CircleDetailEntity is present and its getIs_manager is not "3"; it leads to
 * PeopleOperateActivity. On each resume a sticky JSONArray, such as the one AddPeopleActivity
 * posts, is sent to addCircleMember and then removed. A CIRCLE_ALL_MEMBER_UPDATE event reloads the
 * list.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.Const;
import com.elvatra.petk.ItemHolder.circle.AllPeopleItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.yanyu.model.EventEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

/**
 * 描述：所有成员
 */
public class AllPeopleActivity extends BaseRecyclerActivity {

    /**
     * Read from the "cid" extra, the key CircleDetailActivity uses; stays null if the extra is
     * absent.
     */
    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.allpeople);

        Intent intent = getIntent();
        if (intent != null) {
            circle_id = intent.getStringExtra("cid");
        }

        bindItemHolder(AllPeopleEntity.class, AllPeopleItemHolder.class);
        initView();
        loadData();
        EventBus.getDefault().register(this);
    }

    private void initView() {
        // Relies on a CircleDetailEntity posted as a sticky event elsewhere; without one the right
        // button keeps whatever state the base class gives it.
        CircleDetailEntity circleDetailEntity = EventBus.getDefault().getStickyEvent(CircleDetailEntity.class);
        if (circleDetailEntity != null) {
            if (!circleDetailEntity.getIs_manager().equals("3")) {
                btn_right.setVisibility(View.VISIBLE);
                btn_right.setText(getString(R.string.ic_gengduo));
                btn_right.setTextSize(26);
            }
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        // page is kept by BaseRecyclerActivity and passed through, so paging is driven by the base
        // class calling loadData.
        CircleFactory.getAllpeople(this, page, circle_id, this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(this,PeopleOperateActivity.class);
                intent.putExtra("id",circle_id);
                startActivity(intent);
                break;

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The array is removed right after being submitted, so a later resume does not add the
        // same members a second time.
        JSONArray jsonArray = EventBus.getDefault().getStickyEvent(JSONArray.class);
        if (jsonArray != null) {
            CircleFactory.addCircleMember(this,circle_id,jsonArray.toString());
            EventBus.getDefault().removeStickyEvent(jsonArray);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Event(EventEntity eventEntity) {
        // Only events of the member-update type trigger a reload; every other EventEntity type is
        // ignored.
        if (eventEntity.type == Const.CIRCLE_ALL_MEMBER_UPDATE) {
            loadData();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Removing by class also drops a picked array that was never consumed, so it cannot reach
        // the next screen that reads it.
        EventBus.getDefault().removeStickyEvent(JSONArray.class);
    }
}
