/*
 * Loads one status tab of the user's orders, merges consecutive orders that share an order group
 * number into one grouped entry, and hands those entries to the recycler list with load-more
 * turned off. It also listens on EventBus for an order to pay and starts payment for that order's
 * group through PayUtils. Registration happens in onCreateView and is undone in onDestroy.
 */
package com.elvatra.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mall.holder.AllOrderHolder;
import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.model.mall.OrderEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class OrderFragment extends BaseRecyclerFragment {
    /**
     * Order list type sent to the server; set once by the constructor.
     */
    private String type;
    /**
     * Created in onCreateView after the fragment registers for pay events; payEventBus uses it.
     */
    private PayUtils payUtils;

    public OrderFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.mall_fragment_base);
        onRefresh();
        bindItemHolder(OrderEntity.class, AllOrderHolder.class);
        mRecyclerView.setLoadMore(false);
        loadData();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        payUtils = new PayUtils(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void loadData() {
        super.loadData();
        OrderFactory.getOrderList(getActivity(), type, new XCallback<XResultList<OrderEntity>>() {
            @Override
            public void onSuccess(XResultList<OrderEntity> result) {
                // Group consecutive orders that share the same order group number
                List<OrderEntity> list = new ArrayList<>();
                // Each group is headed by a clone of its first order, whose own list holds every
                // order of the group, the first included. For group numbers A, A, B the result is
                // two entries: A holding two orders and B holding one. Only neighbouring orders
                // merge, so A, B, A yields three entries.
                String groupSn = "";
                for (OrderEntity order : result.data) {
                    if (groupSn.equals(order.getOrder_group_sn())) {
                        list.get(list.size() - 1).getList().add(order);
                    } else {
                        try {
                            OrderEntity group = order.clone();
                            group.setList(new ArrayList<OrderEntity>());
                            group.getList().add(order);
                            list.add(group);
                            groupSn = order.getOrder_group_sn();
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
                mRecyclerView.setData(list);
            }

            @Override
            public void onFinished() {
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEventBus(OrderEntity event) {
        // Pay type "1" uses Alipay, and anything else, null included, uses WeChat Pay. Payment is
        // for the whole order group. All four tabs receive the event; only the one on screen pays.
        if (!getUserVisibleHint()) {
            return;
        }
        if (TextUtils.equals(event.getPay_type(), "1")) {
            payUtils.pay(event.getOrder_group_sn(), PayEntity.PayType.ALI_PAY);
        } else {
            payUtils.pay(event.getOrder_group_sn(), PayEntity.PayType.Wx_PAY);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
