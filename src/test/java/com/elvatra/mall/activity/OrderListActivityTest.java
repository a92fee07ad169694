/*
 * Checks the order list's four OrderFragment tabs together with a row's detail, pay, cancel,
 * delete and tracking actions, using orders made by ShopSeed and then edited directly in the
 * backend store. tab returns a tab's list only once all four fragments have views. open starts a
 * fresh screen and waits for the given order counts per tab.
 */
package com.elvatra.mall.activity;

import static com.elvatra.mall.activity.OrderConfirmationActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.elvatra.mall.fragment.OrderFragment;
import com.elvatra.pay.PayUtils;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.wxapi.WXPayEntryActivity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import backend.Store;

/** My orders: the tabs by state, one order's page, pay, cancel then delete, the delivery page. */
public class OrderListActivityTest extends AppTestBase {

    /** The order list of tab i (全部, 待付款, 待发货, 待收货), null while it is not made yet. */
    private static YRecyclerView tab(OrderListActivity a, int i) {
        List<Fragment> tabs = new ArrayList<>();
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null) tabs.add(f);
        }
        // Returns null until all four tabs have views, so callers poll it; i counts fragments in
        // the fragment manager's order.
        return tabs.size() < 4 ? null : (YRecyclerView) tabs.get(i).getView().findViewById(R.id.mRecyclerView);
    }

    /**
     * cards[i] is the order count expected in tab i. For example, open(2, 1, 0, 1) means two
     * orders under 全部, one unpaid, none to ship and one to receive. Tabs past cards.length are not
     * checked.
     */
    private OrderListActivity open(int... cards) {
        OrderListActivity a = start(OrderListActivity.class);
        waitUntil("order tabs filled", () -> {
            for (int i = 0; i < cards.length; i++) {
                if (tab(a, i) == null || tab(a, i).getAdapter().getData().size() != cards[i]) return false;
            }
            return true;
        });
        return a;
    }

    private static String state(View card) {
        return ((TextView) card.findViewById(R.id.tv_orderState)).getText().toString();
    }

    @Test
    public void ordersByStateViewPayCancelDeleteAndDelivery() throws Exception {
        setStatic(PayUtils.class, "iwxapi", null);
        String token = loginAs(newUser("13800000031", "pw1234")).token;
        ShopSeed.address(server, token, "赵六");
        // The orders are made with pay_id 2 and pay_id 1; the second is then edited in the store
        // so the list shows it as 待收货.
        String unpaid = ShopSeed.order(server, token, "2");
        String shipped = ShopSeed.order(server, token, "1");
        Store.Row line = server.store.table("orders").find("order_group_sn", shipped);
        line.put("pay_status", "3");
        line.put("hipping_status", "2");

        // Under 全部 the later order comes first, so row 0 is the shipped order and row 1 the unpaid
        // one.
        OrderListActivity a = open(2, 1, 0, 1);
        View shippedCard = ShopSeed.row(tab(a, 0), 0);
        View unpaidCard = ShopSeed.row(tab(a, 0), 1);
        assertEquals("待收货", state(shippedCard));
        assertEquals("待付款", state(unpaidCard));
        assertEquals(unpaid, ((TextView) unpaidCard.findViewById(R.id.tv_orderNum)).getText().toString());

        // The tracking link opens WebViewActivity with a url extra.
        click(shippedCard.findViewById(R.id.tv_lookWuliu));
        Intent web = nextStarted(a);
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").startsWith("http://m.kuaidi100.com/"));

        click(unpaidCard);
        OrderInfoActivity info = Robolectric.buildActivity(OrderInfoActivity.class, nextStarted(a)).setup().get();
        waitUntil("order shown", () -> text(info, R.id.tv_orderState).equals("待付款"));
        assertEquals(View.VISIBLE, info.findViewById(R.id.re_pay).getVisibility());
        assertEquals(unpaid, text(info, R.id.tv_orderNum));
        assertEquals("赵六 13800000009", text(info, R.id.tv_userInfo));

        // One tap on pay starts WeChat once; after all requests finish, no second start is
        // recorded.
        click(unpaidCard.findViewById(R.id.tv_pay));
        Intent[] wx = new Intent[1];
        waitUntil("WeChat asked to pay", () -> (wx[0] = nextStarted(a)) != null);
        assertEquals(WXPayEntryActivity.class.getName(), wx[0].getComponent().getClassName());
        waitForRequests();
        assertEquals("one payment per tap", null, nextStarted(a));

        // Cancelling toasts 订单已取消 and sets order_status to 3 in the store.
        click(unpaidCard.findViewById(R.id.tv_cancel));
        waitUntil("cancelled", () -> "订单已取消".equals(toast()));
        assertEquals("3", server.store.table("orders").find("order_group_sn", unpaid).s("order_status"));

        // A fresh screen drops the cancelled order from 待付款, while 全部 keeps it as 交易关闭. Its delete
        // button removes the row from the store.
        OrderListActivity again = open(2, 0, 0, 1);
        View closed = ShopSeed.row(tab(again, 0), 1);
        assertEquals("交易关闭", state(closed));
        click(closed.findViewById(R.id.tv_delete));
        waitUntil("deleted", () -> "订单已删除".equals(toast()));
        assertEquals(null, server.store.table("orders").find("order_group_sn", unpaid));
    }

    @Test
    public void aRowShowsOnlyItsOwnOrdersButtons() throws Exception {
        String token = loginAs(newUser("13800000032", "pw1234")).token;
        ShopSeed.address(server, token, "赵六");
        ShopSeed.order(server, token, "2");
        // order_status 4, together with the paid and shipped values, shows as 交易完成.
        Store.Row done = server.store.table("orders").find("order_group_sn", ShopSeed.order(server, token, "1"));
        done.put("pay_status", "3");
        done.put("hipping_status", "2");
        done.put("order_status", "4");

        OrderListActivity a = open(2);
        View card = ShopSeed.row(tab(a, 0), 0);
        assertEquals("交易完成", state(card));
        click(card.findViewById(R.id.tv_delete));
        waitUntil("deleted", () -> "订单已删除".equals(toast()));
        // onRefresh reloads the list after the delete, which leaves only the unpaid order.
        tab(a, 0).onRefresh();
        waitUntil("refreshed", () -> tab(a, 0).getAdapter().getData().size() == 1);
        View unpaid = ShopSeed.row(tab(a, 0), 0);
        assertEquals("待付款", state(unpaid));
        // Position 0 showed a delete button for the finished order; now that it holds the unpaid
        // order, it must hide that button.
        assertEquals(View.GONE, unpaid.findViewById(R.id.tv_delete).getVisibility());
    }
}
