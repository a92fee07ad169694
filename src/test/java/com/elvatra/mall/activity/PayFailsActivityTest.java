/*
 * Tests paying again from the screen shown after a failed payment, which loads an order group by
 * its num extra. Results is registered on the bus during set-up and collects each PayEntity
 * posted, so a test can count pay results. WXAPIFactory.testPaid decides the WeChat outcome and is
 * reset after each test.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.RadioButton;

import com.elvatra.pay.PayEntity;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowView;

/** Pay a failed order again from PayFailsActivity. */
public class PayFailsActivityTest extends AppTestBase {
    private String token;
    /**
     * JUnit makes a new test object for each test, so each test starts with an empty collector.
     */
    private final Results results = new Results();

    /** Collects the pay results posted on the bus. */
    public static class Results {
        final List<PayEntity> got = new ArrayList<>();

        @Subscribe
        public void on(PayEntity e) {
            got.add(e);
        }
    }

    @Before
    public void order() throws Exception {
        setStatic(PayUtils.class, "iwxapi", null);
        token = loginAs(newUser("13800000041", "pw1234")).token;
        ShopSeed.address(server, token, "孙七");
        // AppTestBase's set-up runs first and has already replaced the default bus, so this
        // collector listens on the bus the app now uses.
        EventBus.getDefault().register(results);
    }

    @After
    public void unpaid() {
        WXAPIFactory.testPaid = false;
    }

    /**
     * The wait matches ¥59.00, one piece of goods 1, so open fits orders made by ShopSeed.order.
     */
    private PayFailsActivity open(String sn) {
        PayFailsActivity p = start(PayFailsActivity.class, new Intent(app, PayFailsActivity.class).putExtra("num", sn));
        waitUntil("order shown", () -> ShadowView.innerText(p.findViewById(R.id.tv_pay)).contains("¥59.00"));
        return p;
    }

    @Test
    public void payAgainWithWechat() throws Exception {
        String sn = ShopSeed.order(server, token, "1");
        PayFailsActivity p = open(sn);
        assertTrue(ShadowView.innerText(p.findViewById(R.id.tv_shouhuo)).contains("孙七"));
        // rb_zhidubao is the selected choice when the screen opens.
        assertTrue(((RadioButton) p.findViewById(R.id.rb_zhidubao)).isChecked());
        p.findViewById(R.id.rb_weixin).performClick();

        WXAPIFactory.testPaid = true;
        click(p, R.id.bt_goPay);
        Intent[] wx = new Intent[1];
        waitUntil("WeChat asked to pay", () -> (wx[0] = nextStarted(p)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        // Setting up the WeChat entry screen posts one PAY_SUCCESS result carrying this order's
        // number.
        Robolectric.buildActivity(WXPayEntryActivity.class, wx[0]).setup();
        assertEquals(1, results.got.size());
        assertEquals(sn, results.got.get(0).getOrder_sn());
        assertEquals(PayEntity.Status.PAY_SUCCESS, results.got.get(0).getStatus());
    }

    @Test
    public void anOrderOfTwoLinesIsPaidOnce() throws Exception {
        // carts is a JSON array of objects, each holding one cart id as key_id.
        String carts = "[{\"key_id\":\"" + ShopSeed.cartLine(server, token, "1", "101", 1) + "\"},{\"key_id\":\""
                + ShopSeed.cartLine(server, token, "2", "103", 1) + "\"}]";
        String address = server.store.table("addresses").values().iterator().next().s("key_id");
        String sn = ShopSeed.call(server, token, "App/Shop/takeOrder", "carts", carts, "address_id", address,
                "pay_id", "2").path("order_number").asText();
        PayFailsActivity p = start(PayFailsActivity.class, new Intent(app, PayFailsActivity.class).putExtra("num", sn));
        // 59.00 + 39.00 = 98.00, with both lines shown as one amount.
        waitUntil("order shown", () -> ShadowView.innerText(p.findViewById(R.id.tv_pay)).contains("¥98.00"));
        click(p, R.id.bt_goPay);
        waitUntil("WeChat asked to pay", () -> nextStarted(p) != null);
        // The poll above consumed the first start; once all requests finish, none is left, so the
        // two lines led to one payment.
        waitForRequests();
        assertEquals("one payment per order", null, nextStarted(p));

        OrderInfoActivity info = start(OrderInfoActivity.class, new Intent(app, OrderInfoActivity.class).putExtra("num", sn));
        waitUntil("order shown", () -> info.findViewById(R.id.re_pay).getVisibility() == View.VISIBLE);
        click(info, R.id.bt_submit);
        waitUntil("WeChat asked to pay", () -> nextStarted(info) != null);
        waitForRequests();
        assertEquals("one payment per order", null, nextStarted(info));
    }

    @Test
    public void aCancelledOrderIsRefused() throws Exception {
        String sn = ShopSeed.order(server, token, "1");
        // The order is cancelled through the API before the screen loads it, and the page still
        // shows its amount.
        ShopSeed.call(server, token, "App/Order/deleteOrder", "order_number", sn);
        PayFailsActivity p = open(sn);
        click(p, R.id.bt_goPay);
        waitUntil("refused", () -> "订单已关闭".equals(toast()));
        settle(200);
        // After settle, no PayEntity has reached the bus.
        assertTrue(results.got.isEmpty());
    }
}
