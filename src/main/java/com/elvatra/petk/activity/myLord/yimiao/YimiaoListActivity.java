/*
 * Lists the vaccination records of one pet page by page, and lets the pet's owner start adding
 * one. The pet id and owner uid come from the launching intent. The pet id scopes each page
 * request and is passed on to the selection screen. Any YiMiaoEntity posted on EventBus while this
 * screen is registered triggers a refresh.
 */
package com.elvatra.petk.activity.myLord.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.ItemHolder.YimiaoListItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.YimiaoFractory;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 疫苗列表
 */

public class YimiaoListActivity extends BaseRecyclerActivity {

    private List<YiMiaoEntity> data = new ArrayList<>();
    private String petId,uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.yimiaolist));
        petId = getIntent().getStringExtra("petId");
        uid = getIntent().getStringExtra("uid");
        bindItemHolder(YiMiaoEntity.class, YimiaoListItemHolder.class);
        loadData();
        EventBus.getDefault().register(this);
        // The add button appears only when the intent's uid equals the logged-in user's uid as a
        // string; anyone else sees the list without it.
        if(TextUtils.equals(uid, "" + UserInfoFactory.getUserInfo().uid)) {
            setBtn_rightText(getString(R.string.add));
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The pet id is forwarded so that the selection list, and the record it builds,
                // belong to this pet.
                startActivity(new Intent(this,SelectYimiaoActivity.class).putExtra("petId",petId));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YiMiaoEntity yiMiaoEntity) {
       // The event's content is ignored; it only signals that the list should be reloaded.
       onRefresh();
    }


    @Override
    public void loadData() {
        super.loadData();
        YimiaoFractory.getYimiaoList(this,petId, page, this);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
