/*
 * Payment success page that keeps the order number from the intent. It offers two routes: back to
 * the mall list, or to the order details for that number.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.petk.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 支付成功页面
 */
@ContentView(R.layout.mall_pay_success)
public class PaySusActivity extends BaseMallActivity {
    @ViewInject(R.id.bt_go)
    protected Button btGo;
    @ViewInject(R.id.bt_lookOrder)
    protected Button btLookOrder;
    /**
     * Stays null when the intent has no "num" extra, and is then forwarded as a null extra.
     */
    protected String num;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.sucess_pay));
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("num"))) {
            num = intent.getStringExtra("num");
        }
    }

    @Override
    public void onBtnClick(View btn) {
        super.onBtnClick(btn);
        switch (btn.getId()) {
            case R.id.bt_go:
                // Starts the list on top of this screen without finishing it.
                startActivity(new Intent(this, MallListActivity.class));
                break;
            case R.id.bt_lookOrder:
                startActivity(new Intent(this, OrderInfoActivity.class)
                        .putExtra("num", num));
                break;
        }
    }
}
