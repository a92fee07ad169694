/*
 * Screen for managing a circle's members. It offers adding people, removing people and deleting
 * the circle, and the last two are hidden for users whose sticky CircleDetailEntity marks them
 * with manager level "2". Add and remove open their own screens with the circle id and close this
 * one. Delete asks for confirmation, sends the request and returns to MyCircleActivity.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 社团人员管理
 */
@ContentView(R.layout.activity_peopleop)
public class PeopleOperateActivity extends BaseActivity {
    @ViewInject(R.id.bt_addPeople)
    protected TextImgView btAddPeople;
    @ViewInject(R.id.bt_deletePeople)
    protected TextImgView btDeletePeople;
    @ViewInject(R.id.bt_deleteCircle)
    protected TextImgView btDeleteCircle;
    private String cId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.opreate);
        initView();
        Intent intent = getIntent();

        if (!intent.hasExtra(intent.getStringExtra("id"))) {
            cId = intent.getStringExtra("id");
        }
    }

    private void initView() {
        // Reads the CircleDetailEntity left as a sticky EventBus event by an earlier screen. If
        // none was posted, all three buttons stay visible.
        CircleDetailEntity entity = EventBus.getDefault().getStickyEvent(CircleDetailEntity.class);
        if (entity != null && entity.getIs_manager().equals("2")) {
            btDeletePeople.setVisibility(View.GONE);
            btDeleteCircle.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_addPeople:
                // The add screen gets the id under the key "circle_id", while the delete screen
                // below gets it under "id". Each screen also closes this one, so pressing back
                // from it skips this menu.
                startActivity(new Intent(this, AddPeopleActivity.class).putExtra("circle_id", cId));
                finish();
                break;
            case R.id.bt_deletePeople:
                startActivity(new Intent(this, DeletePeopleActivity.class).putExtra("id", cId));
                finish();
                break;
            case R.id.bt_deleteCircle:
                // Only dialog choice 0 acts; any other index does nothing and leaves this screen
                // open.
                DialogShowUtils.showPeopleDialog(this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        switch (which) {
                            case 0:
                                // The delete request is sent and this screen closes at once,
                                // without waiting for the request's result.
                                CircleFactory.optionCircle(PeopleOperateActivity.this,
                                        ConstHost.DELETE_CIRCLE_URL, cId);
                                finish();
                                Intent intent = new Intent(PeopleOperateActivity.this, MyCircleActivity.class);
                                // CLEAR_TOP means that if MyCircleActivity is already in the task,
                                // the activities above it are removed rather than a new copy being
                                // stacked on top.
                                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(intent);
                                break;
                        }
                    }
                });
                break;
        }
    }
}
