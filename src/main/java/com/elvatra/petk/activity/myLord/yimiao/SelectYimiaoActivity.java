/*
 * Lets the user pick one vaccine for a pet from a paged list and hands it to the detail screen as
 * a new record. The pet id from the launching intent scopes every page request. A picked
 * YiMiaoEntity arrives through EventBus and is held until the confirm button. Confirming reshapes
 * that entity so that YimiaoInfoActivity treats it as an addition.
 */
package com.elvatra.petk.activity.myLord.yimiao;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.ItemHolder.SelectYiMiaoHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.YimiaoFractory;
import com.elvatra.petk.model.lord.YiMiaoEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择疫苗
 */

public class SelectYimiaoActivity extends BaseRecyclerActivity {

    public int selectedId = -1;
    private YiMiaoEntity yiMiaoEntity;
    private String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before the first load so that selection events are received; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.add));
        setBtn_rightText(getString(R.string.sure));
        petId = getIntent().getStringExtra("petId");
        bindItemHolder(YiMiaoEntity.class, SelectYiMiaoHolder.class);
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        YimiaoFractory.getAllYimiaoSelect(this, petId, page, this);
    }

    /**
     * Any posted YiMiaoEntity replaces the pending choice, and the rows are redrawn; while
     * YimiaoListActivity is alive, it receives the same event and refreshes too.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YiMiaoEntity event) {
        this.yiMiaoEntity = event;
        mRecyclerView.notifyDataSetChanged();
    }


    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                if (yiMiaoEntity != null) {
                    Intent intent = new Intent(this, YimiaoInfoActivity.class);
                    Bundle bundle = new Bundle();
                    // The catalogue id moves into vaccin_id and key_id is cleared, because an
                    // empty key_id makes the detail screen show an add button and save on confirm
                    // instead of offering delete.
                    yiMiaoEntity.setPet_id(petId);
                    yiMiaoEntity.setVaccin_id(yiMiaoEntity.getKey_id());
                    yiMiaoEntity.setKey_id(null);
                    yiMiaoEntity.action = YiMiaoEntity.EVENT_ADD;
                    bundle.putSerializable("yimiao", yiMiaoEntity);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                // Runs even with no selection, so confirming with nothing picked just closes the
                // screen.
                finish();
                break;
        }
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
