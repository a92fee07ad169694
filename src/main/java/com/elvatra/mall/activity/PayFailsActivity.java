/*
 * Shows a failed order's details and lets the user retry payment for it. onCreate reads the order
 * number, creates the payment helper and wires the radio group, then requests the order. The
 * success callback stores the order in orderInfoEntity and fills the labels. It also preselects a
 * payment channel in payId, which the radio listener keeps in step with the user's choice. The pay
 * button reads both fields and does nothing until the order has arrived.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RadioGroup;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.model.mall.OrderInfoEntity;
import com.elvatra.petk.view.TextInfoView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XDateUtil;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付失败页面
 */
@ContentView(R.layout.mall_pay_fails)
public class PayFailsActivity extends BaseMallActivity implements RadioGroup.OnCheckedChangeListener {
    @ViewInject(R.id.tv_shouhuo)
    protected TextInfoView tvShouhuo;//收货人

    @ViewInject(R.id.tv_contact)
    protected TextInfoView tvContact;//联系方式
    @ViewInject(R.id.tv_address)
    protected TextInfoView tvAddress;

    @ViewInject(R.id.tv_pay)
    protected TextInfoView tvPay;//付款金额
    @ViewInject(R.id.tv_orderTime)
    protected TextInfoView tvOrderTime;//订单时间
    @ViewInject(R.id.tv_qq)
    protected TextInfoView tvQq; //订单QQ
    @ViewInject(R.id.tv_tell)
    protected TextInfoView tvTell;//订单电话
    @ViewInject(R.id.radioGroup)
    protected RadioGroup radioGroup;
    /**
     * Holds "1" for Alipay and "2" for WeChat; set first by addData and then by onCheckedChanged.
     */
    private PayUtils payUtils;//支付
    private String payId;
    private String num;
    /**
     * Null until getOrderInfo succeeds; onBtnClick checks it before paying.
     */
    private OrderInfoEntity orderInfoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.fail_pay));
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("num"))) {
            num = intent.getStringExtra("num");
        }
        payUtils = new PayUtils(this);
        initView();
        loadData();
    }

    private void initView() {
        radioGroup.setOnCheckedChangeListener(this);
        tvShouhuo = findViewById(R.id.tv_shouhuo);
    }

    private void loadData() {
        // onFinished does nothing, so on failure the labels stay as laid out and orderInfoEntity
        // stays null.
        OrderFactory.getOrderInfo(this, num, new XCallback<OrderInfoEntity>() {
            @Override
            public void onSuccess(OrderInfoEntity result) {
                orderInfoEntity = result;
                addData();
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addData() {
        tvShouhuo.setTextInfo(orderInfoEntity.getAddress().getName());
        tvContact.setTextInfo(orderInfoEntity.getTel());
        tvAddress.setTextInfo(orderInfoEntity.getAddress().getArea_name() + orderInfoEntity.getAddress().getTown_profile());
        // Adds every sub-order's amount as a float, so the shown total covers the whole order
        // group.
        float moneyNum = 0;
        for (OrderInfoEntity.DataBean dataBean : orderInfoEntity.getData()) {
            moneyNum = moneyNum + dataBean.getAll_moneyFloat();
            // Overwritten on each pass, so the last sub-order's time is shown; an empty list
            // leaves the time unset and the total at 0.
            tvOrderTime.setTextInfo(XDateUtil.getStringByFormat(dataBean.getAdd_time1000(), "yyyy-MM-dd HH:mm:ss"));
        }
        // Rounds half up to two places, for example a single amount of 3.1f is held as 3.0999999…
        // and shows as 3.10.
        tvPay.setTextInfo(getString(R.string.money, new BigDecimal(moneyNum).setScale(2, BigDecimal.ROUND_HALF_UP)));
        tvQq.setTextInfo(orderInfoEntity.getQq());
        tvTell.setTextInfo(orderInfoEntity.getTel());
        // Any pay_type other than "1", including null, falls to WeChat; check also notifies
        // onCheckedChanged, which sets the same payId.
        if (TextUtils.equals(orderInfoEntity.getPay_type(), "1")) { //支付宝
            radioGroup.check(R.id.rb_zhidubao);
            payId = "1";
        } else { //微信
            radioGroup.check(R.id.rb_weixin);
            payId = "2";
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids other than the two buttons leave payId unchanged.
        switch (checkedId) {
            case R.id.rb_zhidubao:
                payId = "1";
                break;
            case R.id.rb_weixin:
                payId = "2";
                break;
        }
    }

    @Override
    public void onBtnClick(View btn) {
        super.onBtnClick(btn);
        switch (btn.getId()) {
            case R.id.bt_goPay:
                // One payment for the order group, with the chosen channel; nothing until the
                // order has come.
                if (orderInfoEntity == null) {
                    break;
                }
                // Pays by the first sub-order's group number, which covers the whole group; data
                // is expected to hold at least one entry.
                OrderInfoEntity.DataBean dataBean = orderInfoEntity.getData().get(0);
                if (TextUtils.equals(payId, "1")) { //支付宝
                    payUtils.pay(dataBean.getOrder_group_sn(), PayEntity.PayType.ALI_PAY);
                } else { //微信
                    payUtils.pay(dataBean.getOrder_group_sn(), PayEntity.PayType.Wx_PAY);
                }
                break;
        }
    }
}
