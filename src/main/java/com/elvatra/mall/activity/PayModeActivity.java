/*
 * Lets the user pick Alipay or WeChat and posts the choice as a sticky PayModeEntity on EventBus,
 * then closes, so the earlier screen can read it. The back button clears sticky events first.
 */
package com.elvatra.mall.activity;

import android.os.Bundle;
import android.view.View;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.PayModeEntity;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * 支付方式
 */

@ContentView(R.layout.mall_activity_paymode)
public class PayModeActivity extends BaseMallActivity {

    /**
     * One entity is reused, and each post replaces the sticky PayModeEntity held by EventBus.
     */
    private PayModeEntity payModeEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.paymode));
        payModeEntity = new PayModeEntity();
    }

    @Override
    public void onBtnClick(View btn) {
        if (btn.getId() == R.id.btn_left) {
            // Runs before the base handler and removes every sticky event, not only the pay mode,
            // so nothing is left from the choice screen.
            EventBus.getDefault().removeAllStickyEvents();
        }
        super.onBtnClick(btn);
        switch (btn.getId()) {
            case R.id.btn_pay_alipay:
                payModeEntity.setTitle(getString(R.string.zhifubao));
                // Uses the same "1"/"2" codes as payId in the pay screens.
                payModeEntity.setKey_id("1");
                EventBus.getDefault().postSticky(payModeEntity);
                finish();
                break;
            case R.id.btn_pay_weixin:
                payModeEntity.setTitle(getString(R.string.weixin));
                payModeEntity.setKey_id("2");
                EventBus.getDefault().postSticky(payModeEntity);
                finish();
                break;
        }
    }
}
