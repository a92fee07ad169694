/*
 * A single Robolectric test follows a refund application from the order list to the stored refund
 * row. It seeds an order and marks its line with pay_status "3" and a known add_time. It then
 * opens the apply screen from the goods line's re_apply button. On ApplyRefundActivity it checks
 * the shown order time and the toast for a missing reason. It picks a reason and a service type on
 * RefundActivity, each handed back as a sticky RefundEntity, uploads two device pictures, submits,
 * and checks the refund row and the line's return_status. A second order's screen must then start
 * with nothing picked.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;

import com.elvatra.mall.fragment.OrderFragment;
import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.RefundEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowView;

import backend.Store;

/** Apply for a refund from a paid order's goods line: reason, up to 3 images, submit. */
public class ApplyRefundActivityTest extends AppTestBase {

    private static YRecyclerView allOrders(OrderListActivity a) {
        // Returns the list of the first OrderFragment whose view has been created, or null before
        // any has one; the caller's wait checks for null first.
        for (Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof OrderFragment && f.getView() != null) {
                return (YRecyclerView) f.getView().findViewById(R.id.mRecyclerView);
            }
        }
        return null;
    }

    @Test
    public void applyWithAReasonAndTwoImages() throws Exception {
        String token = loginAs(newUser("13800000051", "pw1234")).token;
        ShopSeed.address(server, token, "周八");
        String sn = ShopSeed.order(server, token, "1");
        Store.Row line = server.store.table("orders").find("order_group_sn", sn);
        // Set straight in the store so the listed order carries this pay status and a fixed time
        // that the refund screen must format.
        line.put("pay_status", "3");
        line.put("add_time", "1600000000");

        OrderListActivity orders = start(OrderListActivity.class);
        waitUntil("the order", () -> allOrders(orders) != null && allOrders(orders).getAdapter().getData().size() == 1);
        RecyclerView goods = ShopSeed.row(allOrders(orders), 0).findViewById(R.id.mBaseRecyclerView);
        // The goods list nested in the order row is measured and laid out at 480 px wide so its
        // view holders exist; without a layout pass findViewHolderForAdapterPosition(0) has
        // nothing to return.
        goods.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        goods.layout(0, 0, 480, 1000);
        click(goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.re_apply));
        Intent apply = nextStarted(orders);
        // The extra carries the line's own order_sn, not the order group's sn used to find it.
        assertEquals(line.s("order_sn"), apply.getStringExtra("order"));
        ActivityController<ApplyRefundActivity> ac = Robolectric.buildActivity(ApplyRefundActivity.class, apply).setup();
        ApplyRefundActivity a = ac.get();
        // add_time is in seconds; the expected text is built from the same instant in milliseconds
        // with the default zone, as the screen shows it.
        assertTrue(ShadowView.innerText(a.findViewById(R.id.tv_orderTime))
                .contains(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(1600000000000L))));

        click(a, R.id.btn_right);
        // Submitting before a reason is chosen must only show the choice_reson toast.
        assertEquals(a.getString(R.string.choice_reson), toast());

        click(a, R.id.bt_reason);
        RefundActivity reasons = Robolectric.buildActivity(RefundActivity.class, nextStarted(a)).setup().get();
        YRecyclerView list = (YRecyclerView) reasons.findViewById(R.id.mRecyclerView);
        assertEquals(3, list.getAdapter().getData().size());
        // Of the 3 reasons, row 1 has id "2", and its text is the one the reason button must show
        // after resuming.
        click(ShopSeed.row(list, 1));
        assertTrue(reasons.isFinishing());
        assertEquals("2", EventBus.getDefault().getStickyEvent(RefundEntity.class).getId());
        ac.pause().resume();
        assertTrue(ShadowView.innerText(a.findViewById(R.id.bt_reason)).contains("多拍/拍错/不想要了"));
        click(a, R.id.bt_applyService);
        // The service type is picked on the same RefundActivity, where row 0 is "仅退款".
        click(ShopSeed.row((YRecyclerView) Robolectric.buildActivity(RefundActivity.class, nextStarted(a)).setup().get()
                .findViewById(R.id.mRecyclerView), 0));
        ac.pause().resume();
        assertTrue(ShadowView.innerText(a.findViewById(R.id.bt_applyService)).contains("仅退款"));

        devicePicture("a.jpg");
        devicePicture("b.jpg");
        GridView grid = (GridView) a.findViewById(R.id.gridView);
        grid.performItemClick(null, 0, 0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The uploaded pictures are only visible in the private "map" field, read by reflection;
        // the lambda wraps IllegalAccessException because the wait condition cannot throw checked
        // exceptions.
        Field uploaded = ApplyRefundActivity.class.getDeclaredField("map");
        uploaded.setAccessible(true);
        waitUntil("2 images uploaded", () -> {
            try {
                return ((Map<?, ?>) uploaded.get(a)).size() == 2;
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        });
        // With 2 pictures uploaded, the grid's adapter reports 3 items.
        assertEquals(3, grid.getAdapter().getCount());

        click(a, R.id.btn_right);
        waitUntil("applied", a::isFinishing);
        assertEquals("退款申请已提交", toast());
        Store.Row refund = server.store.table("refunds").get("1");
        assertEquals("2", refund.s("reason_id"));
        assertEquals(line.s("order_sn"), refund.s("order_sn"));
        // img_urls holds the 2 uploaded addresses joined by commas, each under the test server's
        // files/ path; the order line's return_status becomes "1".
        assertEquals(2, refund.s("img_urls").split(",").length);
        assertTrue(refund.s("img_urls").startsWith(server.base + "files/"));
        assertEquals("1", line.s("return_status"));

        // the refund screen of another order starts with nothing picked
        String other = server.store.table("orders").find("order_group_sn", ShopSeed.order(server, token, "1")).s("order_sn");
        ApplyRefundActivity next = start(ApplyRefundActivity.class, new Intent(app, ApplyRefundActivity.class).putExtra("order", other));
        // The fresh screen must not show the service type picked for the first order, even though
        // that RefundEntity was posted sticky.
        assertFalse(ShadowView.innerText(next.findViewById(R.id.bt_applyService)).contains("仅退款"));
    }
}
