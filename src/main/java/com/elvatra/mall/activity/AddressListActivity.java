/*
 * Shows the user's addresses in a recycler list, fetching them through MallMainFactory on create,
 * on pull-to-refresh and whenever a matching address event arrives on EventBus. Each AddressEntity
 * row is drawn by AddressListHolder. The right-hand button opens EditAddressActivity to add an
 * address. The activity stays registered on the bus from onCreate until onDestroy.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.mall.BaseMallRecyclerActivity;
import com.elvatra.mall.holder.AddressListHolder;
import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.yanyu.model.EventEntity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AddressListActivity extends BaseMallRecyclerActivity {

    public int selectId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering here pairs with the unregister in onDestroy. Without it neither @Subscribe
        // method fires, and without the unregister the bus would keep reaching the destroyed
        // activity.
        EventBus.getDefault().register(this);
        setBtn_rightText(getString(R.string.add));

        setTitle(getString(R.string.shouhuo_address));

        // Binds every AddressEntity in the list data to an AddressListHolder row.
        bindItemHolder(AddressEntity.class, AddressListHolder.class);

        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        MallMainFactory.getAddressList(this, this);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                Intent intent = new Intent(this, EditAddressActivity.class);
                Bundle bundle = new Bundle();
                intent.putExtra("title", getString(R.string.add_address));
                intent.putExtras(bundle);
                startActivity(intent);
                break;
        }
    }

    /**
     * Any AddressEntity posted on the bus, whatever its contents, triggers a full reload rather
     * than an update of one row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void editAddressEvent(AddressEntity addressEntity) {
        loadData();
    }

    /**
     * EventEntity events of any other type are ignored; only Const.ADDRESS_LIST_TYPE reloads the
     * list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upAddressEvent(EventEntity eventEntity) {
        if (eventEntity.type == Const.ADDRESS_LIST_TYPE)
            loadData();
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
