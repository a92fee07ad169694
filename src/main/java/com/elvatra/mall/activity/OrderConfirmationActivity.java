/*
 * Builds the order confirmation screen for the cart ids in the "ids" extra. It fetches the default
 * address and the goods with freight for those ids, shows the items with totals and freight, and
 * submits the order with the chosen pay mode. An address or pay mode picked on another screen
 * arrives as a sticky EventBus event, which onResume reads and clears, fetching the goods again
 * for a new area. After submit, PayUtils pays the returned order number by Alipay or WeChat Pay,
 * and the PayEntity event routes to a success, detail or failure screen before this activity
 * finishes.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.adapter.PostOrderAdapter;
import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.AreaFactory;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.model.mall.AddressEntity;
import com.elvatra.petk.model.mall.FlyGoodsEntity;
import com.elvatra.petk.model.mall.PayModeEntity;
import com.elvatra.petk.model.mall.SubmitOrderEntity;
import com.elvatra.petk.view.ListViewForScrollView;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XToastUtil;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mall_activity_orderok)
public class OrderConfirmationActivity extends BaseMallActivity {
    @ViewInject(R.id.mBaseRecyclerView)
    protected ListViewForScrollView mBaseRecyclerView;
    @ViewInject(R.id.bt_payType)
    protected TextImgView btPayType;

    @ViewInject(R.id.bt_submit)
    protected Button btSubmit;
    @ViewInject(R.id.tv_ActualPay)
    protected TextView tvActualPay;
    @ViewInject(R.id.tv_totalMoney)
    protected TextView tvTotalMoney;
    @ViewInject(R.id.tv_totalGoods)
    protected TextView tvTotalGoods;
    protected LinearLayout lineEmbTop;
    /**
     * "1" selects Alipay at submit; any other key, taken from a PayModeEntity in onResume, selects
     * WeChat Pay.
     */
    private String payId = "1";
    private PostOrderAdapter postOrderAdapter;
    private FlyGoodsEntity flyGoodsEntity;
    @ViewInject(R.id.tv_address)
    protected TextView tvAddress;
    @ViewInject(R.id.tv_yunfei)
    protected TextView tvYunfei;

    private AddressEntity addressEntity;
    /**
     * Stays empty until an address is known, and submit refuses to proceed while it is empty.
     */
    private String area_id = "";
    private String cartIds;
    /**
     * Only set once a submit succeeds; payEvent reads its order number.
     */
    private SubmitOrderEntity submitOrderEntity;

    private PayUtils payUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.order_sure));
        payUtils = new PayUtils(this);
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("ids"))) {
            cartIds = intent.getStringExtra("ids");
        }
        // Both requests start at once and their callbacks can arrive in either order.
        loadData();
        addData();
    }

    private void loadData() {
        AreaFactory.getDefaultAddress(this, new XCallback<AddressEntity>() {
            @Override
            public void onSuccess(AddressEntity result) {
                addressEntity = result;
                // A null default address leaves area_id empty, so submit shows the input_address
                // toast until one is picked.
                if (addressEntity != null) {
                    area_id = addressEntity.getKey_id();
                    address();
                    // The goods were first fetched with no area; freight depends on it.
                    addData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void addData() {
        OrderFactory.getFlyGoods(this, area_id, cartIds, new XCallback<FlyGoodsEntity>() {
            @Override
            public void onSuccess(FlyGoodsEntity result) {
                flyGoodsEntity = result;
                if (flyGoodsEntity != null) {
                    goodsData();
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void address() {
        tvAddress.setText(addressEntity.getName() + " " + addressEntity.getMobile() + "\n" + addressEntity.getArea_name_list() + addressEntity.getTown_profile());
    }

    private void goodsData() {
        // A new adapter is built on every fetch, so fetching again after an address change
        // replaces the list.
        postOrderAdapter = new PostOrderAdapter(this, flyGoodsEntity.getCart_list());
        mBaseRecyclerView.setAdapter(postOrderAdapter);
        // Shown rounded half-up to two decimal places.
        tvActualPay.setText(String.format(getResources().getString(R.string.money), new BigDecimal(flyGoodsEntity.getTotal_price()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        tvTotalMoney.setText(String.format(getResources().getString(R.string.money), new BigDecimal(flyGoodsEntity.getTotal_price()).setScale(2, BigDecimal.ROUND_HALF_UP)));
        // Counts cart lines, not units: two lines with quantities 3 and 1 show 共2件商品.
        tvTotalGoods.setText("共" + flyGoodsEntity.getCart_list().size() + "件商品");
        // Freight is the sum of quantity times per-unit freight over all lines. For example, 2×5.0
        // + 1×3.5 gives 13.5, shown as 13.50.
        double yunFei = 0;
        for (int i = 0; i < flyGoodsEntity.getCart_list().size(); i++) {
            FlyGoodsEntity.CartListBean cartListBean = flyGoodsEntity.getCart_list().get(i);
            yunFei = yunFei + cartListBean.getGoods_number() * cartListBean.getFreight();
        }
        tvYunfei.setText(String.format(getResources().getString(R.string.money), new BigDecimal(yunFei).setScale(2, BigDecimal.ROUND_HALF_UP)));
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_submit:
                // A known area is the only condition checked before submitting; the pay mode falls
                // back to the default "1".
                if (!TextUtils.isEmpty(area_id)) {
                    CartShopFactory.submitOrder(this, area_id, payId, jsonData(), new XCallback<SubmitOrderEntity>() {
                        @Override
                        public void onSuccess(SubmitOrderEntity result) {
                            // Kept so payEvent can pass the order number to the next screen.
                            submitOrderEntity = result;
                            if (TextUtils.equals(payId, "1")) {
                                payUtils.pay(result.getOrder_number(), PayEntity.PayType.ALI_PAY);
                            } else {
                                payUtils.pay(result.getOrder_number(), PayEntity.PayType.Wx_PAY);
                            }
                        }

                        @Override
                        public void onFinished() {

                        }
                    });
                } else {
                    XToastUtil.showToast(this, getString(R.string.input_address));
                }
                break;
            case R.id.bt_address:
                startActivity(new Intent(this, AddressListActivity.class));
                break;
            case R.id.bt_payType://支付方式
                startActivity(new Intent(this, PayModeActivity.class));
                break;

        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void payEvent(PayEntity payEntity) {
        // Success opens PaySusActivity, cancel opens the order detail screen, and any other status
        // opens PayFailsActivity, each with the submitted order number.
        if (payEntity != null && payEntity.getStatus() == PayEntity.Status.PAY_SUCCESS) {
            startActivity(new Intent(this, PaySusActivity.class).putExtra("num", submitOrderEntity.getOrder_number()));
        } else if (payEntity.getStatus() == PayEntity.Status.PAY_CANCEL) {
            if (!TextUtils.isEmpty(submitOrderEntity.getOrder_number())) {
                startActivity(new Intent(this, OrderInfoActivity.class).putExtra("num", submitOrderEntity.getOrder_number()));
            }
        } else {
            if (!TextUtils.isEmpty(submitOrderEntity.getOrder_number())) {
                startActivity(new Intent(this, PayFailsActivity.class).putExtra("num", submitOrderEntity.getOrder_number()));
            }
        }
        // Runs for every status, so this screen does not stay on the back stack once payment ends.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each sticky selection is removed after it is applied, so a later resume does not apply
        // it again.
        PayModeEntity payModeEntity = EventBus.getDefault().getStickyEvent(PayModeEntity.class);
        if (payModeEntity != null) {
            btPayType.setText(payModeEntity.getTitle());
            payId = payModeEntity.getKey_id();
            EventBus.getDefault().removeStickyEvent(PayModeEntity.class);
        }
        AddressEntity add = EventBus.getDefault().getStickyEvent(AddressEntity.class);
        if (add != null) {
            // Uses the same text format as address(), but for the newly picked address.
            tvAddress.setText(add.getName() + " " + add.getMobile() + "\n" + add.getArea_name_list() + add.getTown_profile());
            area_id = add.getKey_id();
            // Freight depends on the area, so the goods are fetched again with the new area_id.
            addData();
            EventBus.getDefault().removeStickyEvent(AddressEntity.class);
        }
    }

    /**
     * Serialises one JSON object per cart line with key_id, goods_price and freight, using the
     * entity's text forms of the amounts, and returns the array as a string for submitOrder.
     */
    private String jsonData() {
        JSONArray array = new JSONArray();
        for (FlyGoodsEntity.CartListBean cartListBean : flyGoodsEntity.getCart_list()) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("key_id", cartListBean.getKey_id());
                jsonObject.put("goods_price", cartListBean.getGoods_priceText());
                jsonObject.put("freight", cartListBean.getFreightText());
            } catch (JSONException e) {
                // If a put fails, the partly filled object is still added to the array.
                e.printStackTrace();
            }
            array.put(jsonObject);
        }
        return array.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
