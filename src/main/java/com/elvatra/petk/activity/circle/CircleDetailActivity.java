/*
 * Shows one circle's header data and the circle rules. onCreate starts two independent requests:
 * getInfo fetches the circle detail, stores it and fills the views, and loadData fetches the rule
 * text into tv_rule. The stored detail also supplies the extras for the two buttons, which open
 * the member list and the owner's page.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.view.round.XRoundImageView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：圈子详情页
 */
@ContentView(R.layout.activity_circledetail)
public class CircleDetailActivity extends BaseActivity {
    @ViewInject(R.id.tv_img)
    protected XRoundImageView tvImg;
    @ViewInject(R.id.tv_master)
    protected TextView tvMaster;
    @ViewInject(R.id.tv_chenyuan)
    protected TextView tvChenyuan;
    @ViewInject(R.id.tv_huati)
    protected TextView tvHuati;
    @ViewInject(R.id.tv_title)
    protected TextView tvTitle;
    @ViewInject(R.id.tv_rule)
    protected TextView tv_rule;

    /**
     * Taken from the "id" extra; stays null when the intent has no extras.
     */
    private String circle_id;
    /**
     * Stays null until getInfo succeeds. Both button cases below read it, so until then they do
     * nothing.
     */
    private CircleDetailEntity circleDetailEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.circledetail);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            circle_id = bundle.getString("id");
        }

        // The two requests are not ordered, so the rule text and the header may fill in either
        // order.
        getInfo();
        loadData();

    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        if (circleDetailEntity == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.lookpeople:
                Intent intent = new Intent(this, AllPeopleActivity.class);
                // key_id travels under "cid", the key AllPeopleActivity reads.
                intent.putExtra("cid", circleDetailEntity.getKey_id());
                startActivity(intent);
                break;

            case R.id.ll_QuanZhu:
                Intent ownerIntent = new Intent(this, MyMsgActivity.class);
                // The owner's uid and display name go under "id" and "title" for MyMsgActivity.
                ownerIntent.putExtra("id", circleDetailEntity.getUid());
                ownerIntent.putExtra("title", circleDetailEntity.getMaster());
                startActivity(ownerIntent);
                break;

        }
    }

    private void getInfo() {
        CircleFactory.getCircleDetail(this, circle_id, new XCallback<CircleDetailEntity>() {
            @Override
            public void onSuccess(CircleDetailEntity result) {
                circleDetailEntity = result;
                setData();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Called only from getInfo's success callback, after circleDetailEntity has been assigned.
     */
    private void setData() {
        tvTitle.setText(circleDetailEntity.getCircle_name());
        tvHuati.setText(circleDetailEntity.getTopic_num());
        tvChenyuan.setText(circleDetailEntity.getMember_num());
        tvMaster.setText(circleDetailEntity.getMaster());
        XImageBindUtils.bindHeadImage(this.tvImg, circleDetailEntity.getHeard_img());
    }

    private void loadData() {
        // No circle_id is passed, so the same rule request is made whatever circle is shown.
        CircleFactory.getCircleRule(this, new XCallback<String>() {
            @Override
            public void onSuccess(String result) {
                tv_rule.setText(result);
            }

            @Override
            public void onFinished() {
            }
        });
    }
}
