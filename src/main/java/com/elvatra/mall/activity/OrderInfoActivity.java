/*
 * Shows one order identified by the "num" extra. It fetches the order through OrderFactory, lists
 * its entries with OrderInfoAdapter, and fills in totals, freight, state, pay type, address and
 * contact fields from the result. Amounts are summed over every entry. Status labels are set in a
 * fixed order inside the loop, so later checks override earlier ones. The submit button pays the
 * first entry's order group number with the method given by its pay type.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.adapter.OrderInfoAdapter;
import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.model.mall.OrderInfoEntity;
import com.elvatra.petk.view.ListViewForScrollView;
import com.elvatra.petk.view.TextInfoView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XDateUtil;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_order_info)
public class OrderInfoActivity extends BaseMallActivity {
    @ViewInject(R.id.mListViewForScrollView)
    protected ListViewForScrollView mListViewForScrollView;
    @ViewInject(R.id.tv_userInfo)
    protected TextView tvUserInfo;
    @ViewInject(R.id.tv_Adds)
    protected TextView tvAdds;
    @ViewInject(R.id.tv_orderNum)
    protected TextView tvOrderNum;
    @ViewInject(R.id.tv_orderTime)
    protected TextInfoView tvOrderTime;
    @ViewInject(R.id.tv_total)
    protected TextInfoView tvTotal;
    @ViewInject(R.id.tv_flyPay)
    protected TextInfoView tvFlyPay;
    @ViewInject(R.id.tv_sjPay)
    protected TextInfoView tvSjPay;
    @ViewInject(R.id.tv_orderState)
    protected TextView tvOrderState;
    @ViewInject(R.id.tv_payType)
    protected TextInfoView tvPayType;
    @ViewInject(R.id.tv_ActualPay)
    protected TextView tvActualPay;
    @ViewInject(R.id.re_pay)
    protected RelativeLayout rePay;
    @ViewInject(R.id.tv_qq)
    protected TextInfoView tvQq;
    @ViewInject(R.id.tv_tell)
    protected TextInfoView tvTell;
    private OrderInfoEntity orderInfoEntity;
    private OrderInfoAdapter orderInfoAdapter;
    private String num;
    private PayUtils payUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.order_info));
        payUtils = new PayUtils(this);
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("num"))) {
            num = intent.getStringExtra("num");
        }
        loadData();
    }

    private void loadData() {
        OrderFactory.getOrderInfo(this, num, new XCallback<OrderInfoEntity>() {
            @Override
            public void onSuccess(OrderInfoEntity result) {
                orderInfoEntity = result;
                // The list adapter is set before addData, which reads the same result for the
                // summary fields.
                orderInfoAdapter = new OrderInfoAdapter(OrderInfoActivity.this, result.getData());
                mListViewForScrollView.setAdapter(orderInfoAdapter);
                addData();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addData() {
        if (orderInfoEntity.getData() != null) {
            // Sums are kept as floats and only rounded half-up to two places for display. For
            // example, 12.5 and 7.25 show 19.75.
            float moneyNum = 0;
            float yuFei = 0;
            // Later checks override earlier ones. An entry with shipping status "2" and order
            // status "4" ends as 交易完成, and order status "3" overrides every other label. With
            // several entries, the last entry's time, state and pay type are the ones shown.
            for (OrderInfoEntity.DataBean data : orderInfoEntity.getData()) {
                moneyNum += data.getAll_moneyFloat();
                yuFei += data.getShipping_moneyFloat();
                tvOrderTime.setTextInfo(XDateUtil.getStringByFormat(data.getAdd_time1000(), "yyyy-MM-dd HH:mm:ss"));
                //2表示待收货
                if (data.getHipping_status().equals("2")) {
                    tvOrderState.setText("待收货");
                }
                //1表示待付款
                if (data.getPay_status().equals("1")) {
                    tvOrderState.setText("待付款");
                    // Once any entry is unpaid, the pay row stays visible, even if a later label
                    // replaces 待付款.
                    rePay.setVisibility(View.VISIBLE);
                }
                //4表示订单已完成
                if (data.getOrder_status().equals("4")) {
                    tvOrderState.setText("交易完成");
                }
                //配送状态1且付款状态3表示待发货
                if (data.getHipping_status().equals("1") && data.getPay_status().equals("3")) {
                    tvOrderState.setText("待发货");
                }
                if (data.getOrder_status().equals("3")) {
                    tvOrderState.setText("交易关闭");
                }
                tvPayType.setText(data.getPay_typeText());
            }
            // Total, actual paid and amount due all show the summed order amount; only the freight
            // row shows the shipping sum.
            tvTotal.setText(getString(R.string.money, new BigDecimal(moneyNum).setScale(2, BigDecimal.ROUND_HALF_UP)));
            tvFlyPay.setText(getString(R.string.money, new BigDecimal(yuFei).setScale(2, BigDecimal.ROUND_HALF_UP)));
            tvSjPay.setText(getString(R.string.money, new BigDecimal(moneyNum).setScale(2, BigDecimal.ROUND_HALF_UP)));
            tvActualPay.setText(getString(R.string.money, new BigDecimal(moneyNum).setScale(2, BigDecimal.ROUND_HALF_UP)));


        }
        // Without an address the user and address rows keep their layout text.
        if (orderInfoEntity.getAddress() != null) {
            tvUserInfo.setText(orderInfoEntity.getAddress().getName() + " " + orderInfoEntity.getAddress().getTel());
            tvAdds.setText(orderInfoEntity.getAddress().getTown_profile());
        }
        // Shows the number passed in the intent, not one read from the response.
        tvOrderNum.setText(num);
        tvQq.setTextInfo(orderInfoEntity.getQq());
        tvTell.setTextInfo(orderInfoEntity.getTel());
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_submit:
                // Starts one payment for the order group; pay type "1" uses Alipay, anything else
                // WeChat Pay.
                OrderInfoEntity.DataBean data = orderInfoEntity.getData().get(0);
                if (TextUtils.equals(data.getPay_type(), "1")) {
                    payUtils.pay(data.getOrder_group_sn(), PayEntity.PayType.ALI_PAY);
                } else {
                    payUtils.pay(data.getOrder_group_sn(), PayEntity.PayType.Wx_PAY);
                }
                break;

        }
    }
}
