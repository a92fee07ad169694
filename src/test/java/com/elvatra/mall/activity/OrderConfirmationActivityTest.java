/*
 * Drives checkout from a list of cart ids to the screen shown after paying, then checks orders,
 * cart and stock in the backend store. The static testPaid flags of PayTask and WXAPIFactory
 * decide whether a payment succeeds, and both are reset after each test. confirm builds the screen
 * and waits for its goods summary; next polls for the screen it starts, because starts follow
 * server replies.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import backend.Store;

/** Check out and pay: address, freight, pay method, submit, then the pay stand-ins' answer. */
public class OrderConfirmationActivityTest extends AppTestBase {
    private String token;

    @Before
    public void shopper() throws Exception {
        // PayUtils keeps iwxapi in a static field; clearing it keeps one made in an earlier test
        // out of this one.
        setStatic(PayUtils.class, "iwxapi", null);
        token = loginAs(newUser("13800000011", "pw1234")).token;
    }

    @After
    public void unpaid() {
        PayTask.testPaid = false;
        WXAPIFactory.testPaid = false;
    }

    private ActivityController<OrderConfirmationActivity> confirm(String ids) {
        ActivityController<OrderConfirmationActivity> c = Robolectric.buildActivity(OrderConfirmationActivity.class,
                new Intent(app, OrderConfirmationActivity.class).putExtra("ids", ids)).setup();
        waitUntil("goods shown", () -> text(c.get(), R.id.tv_totalGoods).startsWith("共"));
        return c;
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * nextStarted removes each intent it returns, so the one found inside the poll is kept in the
     * array, which the lambda is allowed to assign.
     */
    private Intent next(Activity a) {
        Intent[] next = new Intent[1];
        waitUntil("a screen started", () -> (next[0] = nextStarted(a)) != null);
        return next[0];
    }

    @Test
    public void alipayUnpaidEndsOnPayFails() throws Exception {
        // a freight with cents
        ((Store.Row) server.catalogue.data.get("freight")).put("per_item", "6.50");
        ShopSeed.address(server, token, "张三");
        // Two pieces of goods 1 at 59.00 and one piece of goods 2 at 39.00 make a goods total of
        // 157.00.
        String ids = ShopSeed.cartLine(server, token, "1", "101", 2) + "|" + ShopSeed.cartLine(server, token, "2", "103", 1);
        OrderConfirmationActivity c = confirm(ids).get();
        waitUntil("default address", () -> text(c, R.id.tv_address).equals("张三 13800000009\n广东省 广州市 天河区天河路1号"));
        // The count is of cart lines, 2, not of the 3 pieces.
        assertEquals("共2件商品", text(c, R.id.tv_totalGoods));
        // Freight is 6.50 per piece, so 3 × 6.50 = 19.50, and the amount due is 157.00 + 19.50 =
        // 176.50.
        assertEquals("¥19.50", text(c, R.id.tv_yunfei));
        assertEquals("¥176.50", text(c, R.id.tv_ActualPay));

        // Submitting with Alipay while PayTask.testPaid is false ends on the fail screen, which
        // gets the order group number as num, and checkout finishes.
        click(c, R.id.bt_submit);
        Intent fails = next(c);
        assertEquals(PayFailsActivity.class.getName(), fails.getComponent().getClassName());
        assertTrue(c.isFinishing());
        // There is one order row per cart line, both under the same group number, unpaid and with
        // pay type 1.
        List<Store.Row> lines = server.store.table("orders").where("order_group_sn", fails.getStringExtra("num"));
        assertEquals(2, lines.size());
        assertEquals("1", lines.get(0).s("pay_status"));
        assertEquals("1", lines.get(0).s("pay_type"));
        // The cart is emptied, and the stock of goods 1's first spec row is left at 48.
        assertTrue(server.store.table("cart").isEmpty());
        assertEquals("48", ((List<Store.Row>) server.catalogue.find("goods", "key_id", "1").get("rests")).get(0).s("inventory"));
    }

    @Test
    public void wechatPaidEndsOnPaySuccess() throws Exception {
        ShopSeed.address(server, token, "李四");
        ActivityController<OrderConfirmationActivity> cc = confirm(ShopSeed.cartLine(server, token, "1", "101", 1));
        OrderConfirmationActivity c = cc.get();
        waitUntil("default address", () -> text(c, R.id.tv_address).startsWith("李四"));
        // Tapping WeChat on PayModeActivity finishes it; pausing and resuming checkout is what the
        // return brings, and the submit that follows pays with pay type 2.
        click(c, R.id.bt_payType);
        Intent mode = next(c);
        assertEquals(PayModeActivity.class.getName(), mode.getComponent().getClassName());
        PayModeActivity m = Robolectric.buildActivity(PayModeActivity.class, mode).setup().get();
        click(m, R.id.btn_pay_weixin);
        assertTrue(m.isFinishing());
        cc.pause().resume();

        WXAPIFactory.testPaid = true;
        click(c, R.id.bt_submit);
        Intent wx = next(c);
        assertEquals(WXPayEntryActivity.class.getName(), wx.getComponent().getClassName());
        // The WeChat entry screen finishes on setup, and checkout then opens the success screen.
        assertTrue(Robolectric.buildActivity(WXPayEntryActivity.class, wx).setup().get().isFinishing());
        Intent sus = next(c);
        assertEquals(PaySusActivity.class.getName(), sus.getComponent().getClassName());
        String sn = sus.getStringExtra("num");
        Store.Row line = server.store.table("orders").find("order_group_sn", sn);
        assertEquals("2", line.s("pay_type"));
        // the app reports no payment to the server: only the payment service's notice could mark it paid
        assertEquals("1", line.s("pay_status"));

        PaySusActivity s = Robolectric.buildActivity(PaySusActivity.class, sus).setup().get();
        // The success screen's button opens the same order group.
        click(s, R.id.bt_lookOrder);
        Intent info = next(s);
        assertEquals(OrderInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(sn, info.getStringExtra("num"));
    }

    @Test
    public void submitWithoutAddressAsksForOne() throws Exception {
        // No address is seeded, and settle gives the address request time to come back empty.
        OrderConfirmationActivity c = confirm(ShopSeed.cartLine(server, token, "1", "101", 1)).get();
        settle(200);
        // The submit only toasts input_address; settle lets any request finish before the store is
        // checked.
        click(c, R.id.bt_submit);
        assertEquals(c.getString(R.string.input_address), toast());
        settle(200);
        assertTrue(server.store.table("orders").isEmpty());
        click(c, R.id.bt_address);
        assertEquals(AddressListActivity.class.getName(), next(c).getComponent().getClassName());
    }
}
