/*
 * Binds one order group in the order list and handles its buttons. Binding fills in the group
 * number, the count and summed total of its sub-orders, and a nested list of those sub-orders
 * through OrderAdapter. It then sets the title and the five buttons from the shipping, payment and
 * order status strings. Clicks open the order details, send a delete request, open a logistics web
 * page, or post the order on EventBus for payment, always using the entity stored by the last
 * bind.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mall.activity.OrderInfoActivity;
import com.elvatra.mall.adapter.OrderAdapter;
import com.elvatra.mall.utils.CustomRecyclerView;
import com.elvatra.mall.utils.FullyLinearLayoutManager;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.model.mall.OrderEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class AllOrderHolder extends YViewHolder<OrderEntity> {

    protected TextView tvOrderNum;
    protected TextView tvOrderState;
    protected TextView tvTotalGoods;
    protected TextView tvTotalMoney;
    protected TextView tvLook;
    protected TextView tvDelete;
    protected TextView tvLookWuliu;
    protected TextView tvCancel;
    protected TextView tvPay;
    /**
     * Nested list of sub-orders; its layout manager is set once in the constructor and its adapter
     * is replaced on each bind.
     */
    protected CustomRecyclerView mBaseRecyclerView;
    private OrderAdapter adapter;
    private Context mContext;
    private OrderEntity orderEntity;

    public AllOrderHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_order, null));
        mContext = parent.getContext();

        tvOrderNum = XBaseViewHolder.get(itemView, R.id.tv_orderNum);
        tvOrderState = XBaseViewHolder.get(itemView, R.id.tv_orderState);
        tvTotalGoods = XBaseViewHolder.get(itemView, R.id.tv_totalGoods);
        tvTotalMoney = XBaseViewHolder.get(itemView, R.id.tv_totalMoney);
        tvLook = XBaseViewHolder.get(itemView, R.id.tv_look);
        tvDelete = XBaseViewHolder.get(itemView, R.id.tv_delete);
        tvLookWuliu = XBaseViewHolder.get(itemView, R.id.tv_lookWuliu);
        tvCancel = XBaseViewHolder.get(itemView, R.id.tv_cancel);
        tvPay = XBaseViewHolder.get(itemView, R.id.tv_pay);
        mBaseRecyclerView = XBaseViewHolder.get(itemView, R.id.mBaseRecyclerView);
        mBaseRecyclerView.setLayoutManager(new FullyLinearLayoutManager(mContext));
        mBaseRecyclerView.setOnClickListener(this);
        tvLook.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        tvPay.setOnClickListener(this);
        tvLookWuliu.setOnClickListener(this);
        tvDelete.setOnClickListener(this);

    }

    @Override
    public void onBindViewHolder(OrderEntity data) {
        // The order must not be null here, because the first getter dereferences it.
        this.orderEntity = data;

        tvOrderNum.setText(orderEntity.getOrder_group_sn());
        // The count is the number of sub-order entries in the list, not a sum of quantities; a
        // null list counts as 0.
        tvTotalGoods.setText("共" + (orderEntity.getList() == null ? 0 : orderEntity.getList().size()) + "件商品");

        // Each sub-order's float amount is summed, then BigDecimal rounds the total half-up to two
        // places: 12.5 and 3.333 add up to about 15.833, which shows as 15.83.
        float sum = 0;
        if (orderEntity.getList() != null) {
            for (OrderEntity order : orderEntity.getList()) {
                sum += order.getAll_moneyFloat();
            }
        }
        tvTotalMoney.setText(String.format(mContext.getResources().getString(R.string.money),
                new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP)));

        if (orderEntity.getList() != null && orderEntity.getList().size() > 0) {
            // A fresh adapter is made on each bind, so a recycled row never shows the previous
            // order's sub-orders.
            adapter = new OrderAdapter(orderEntity.getList());
            mBaseRecyclerView.setAdapter(adapter);
            mBaseRecyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty or null list hides the nested list instead of leaving the old adapter
            // visible.
            mBaseRecyclerView.setVisibility(View.GONE);
        }

        //按钮展示状态
        if (orderEntity.getHipping_status().equals("2")) {
            //待收货状态
            tvLook.setVisibility(View.VISIBLE);
            // Shipping status "2" leaves only the details and logistics buttons, though any later
            // matching block can still replace this.
            tvLookWuliu.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvOrderState.setText("待收货");
        }

        // The status blocks run in order, and a later match overrides the buttons and title set by
        // an earlier one. So closed orders (order_status 3) always end with only delete shown.
        // Like the 待发货 and 交易关闭 blocks, the 待收货 and 待付款 blocks set all five buttons, so a
        // recycled row keeps none of the last order's.
        if (orderEntity.getPay_status().equals("1")) {
            //待付款状态
            tvPay.setVisibility(View.VISIBLE);
            // Pay status "1" offers pay and cancel; it runs after the shipping check, so an order
            // matching both ends up here.
            tvCancel.setVisibility(View.VISIBLE);
            tvLook.setVisibility(View.GONE);
            tvLookWuliu.setVisibility(View.GONE);
            tvDelete.setVisibility(View.GONE);
            tvOrderState.setText("待付款");
        }

        // Order status "4" only turns on delete and details and renames the title. Pay, cancel and
        // logistics keep what an earlier block set, so pay status "1" with order status "4" shows
        // pay, cancel, delete and details.
        if (orderEntity.getOrder_status().equals("4")) {
            //已完成
            tvDelete.setVisibility(View.VISIBLE);
            tvLook.setVisibility(View.VISIBLE);
            tvOrderState.setText("交易完成");
        }

        // Needs shipping status "1" and pay status "3" together; it runs after the completed
        // check, so it wins over it and hides delete again.
        if (orderEntity.getHipping_status().equals("1") && orderEntity.getPay_status().equals("3")) {
            //待发货状态
            tvLook.setVisibility(View.VISIBLE);
            tvDelete.setVisibility(View.GONE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvLookWuliu.setVisibility(View.GONE);
            tvOrderState.setText("待发货");
        }

        if (orderEntity.getOrder_status().equals("3")) {
            //交易关闭状态
            tvDelete.setVisibility(View.VISIBLE);
            tvPay.setVisibility(View.GONE);
            tvCancel.setVisibility(View.GONE);
            tvLook.setVisibility(View.GONE);
            tvLookWuliu.setVisibility(View.GONE);
            tvOrderState.setText("交易关闭");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Clicks route by view id. The details button and the nested list open OrderInfoActivity
        // with the group number as "num", and delete and cancel both send OrderFactory.deleteOrder
        // for the group. Logistics opens the in-app web view at a fixed query address. Pay posts
        // the order on EventBus without sticky, so only subscribers registered at that moment
        // receive it.
        if (v.getId() == R.id.tv_look || v.getId() == R.id.mBaseRecyclerView) {
            //订单详情
            Intent intent = new Intent(mContext, OrderInfoActivity.class);
            intent.putExtra("num", orderEntity.getOrder_group_sn());
            mContext.startActivity(intent);
        } else if (v.getId() == R.id.tv_delete) {
            //删除
            OrderFactory.deleteOrder(mContext,orderEntity.getOrder_group_sn());
        } else if (v.getId() == R.id.tv_lookWuliu) {
            //查询物流
            mContext.startActivity(new Intent(mContext, WebViewActivity.class)
                    .putExtra("url", "http://m.kuaidi100.com/result.jsp?nu=405828851293")
                    .putExtra("title", "查询物流"));
        } else if (v.getId() == R.id.tv_cancel) {
            //取消支付
            OrderFactory.deleteOrder(mContext, orderEntity.getOrder_group_sn());
        } else if (v.getId() == R.id.tv_pay) {
            //去支付
            EventBus.getDefault().post(orderEntity);
        } else {
            /**订单详情*/
            Intent intent = new Intent(mContext, OrderInfoActivity.class);
            // Any other view id opens the same details page.
            intent.putExtra("num", orderEntity.getOrder_group_sn());
            mContext.startActivity(intent);
        }
    }
}
