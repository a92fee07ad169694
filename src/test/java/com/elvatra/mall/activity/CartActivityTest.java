/*
 * Robolectric tests of the cart screen with lines seeded on the server, one of them made sold out
 * by zeroing its stock in the catalogue. btn_right switches between list mode and edit mode. In
 * list mode ticks feed the total and checkout, and bt_jiesuan reads "结算(n)". In edit mode the +/-
 * buttons change the stored quantity and ticks mark lines to delete, with the button reading
 * "删除(n)". The tests check totals, server quantities, deletion, refusal above stock, and the
 * select-all box following the ticks of single lines.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.junit.Test;

import java.util.List;

import backend.Store;

/** Tick cart lines, change quantities, delete, check out the ticked lines in stock. */
public class CartActivityTest extends AppTestBase {

    static String text(CartActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static List<?> lines(CartActivity a) {
        return ((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter().getData();
    }

    /** A view of the line at position i, laid out. */
    static View line(CartActivity a, int i, int id) {
        // Goes through listRow on the inner RecyclerView so the row is laid out and its child
        // views can be clicked.
        return listRow(((YRecyclerView) a.findViewById(R.id.mRecyclerView)).getRecyclerView(), i).findViewById(id);
    }

    @Test
    public void tickChangeDeleteAndCheckOut() throws Exception {
        String token = loginAs(newUser("13800000050", "secret1")).token;
        // cartLine returns the key of the line it creates, used below to read that line back from
        // the "cart" table.
        String food = ShopSeed.cartLine(server, token, "1", "101", 2);
        String toy = ShopSeed.cartLine(server, token, "12", "", 1);
        ShopSeed.cartLine(server, token, "3", "105", 1);
        // the water fountain sells out after it went into the cart
        ((List<Store.Row>) server.catalogue.find("goods", "key_id", "3").get("rests")).get(0).put("inventory", "0");
        Store.Table cart = server.store.table("cart");

        CartActivity c = start(CartActivity.class);
        waitUntil("three lines", () -> lines(c).size() == 3);
        assertEquals(View.VISIBLE, line(c, 2, R.id.tv_outStore).getVisibility());
        // Checking out with nothing ticked must only show a toast and start no activity.
        click(c, R.id.bt_jiesuan);
        assertEquals("请选择商品", toast());
        assertNull(nextStarted(c));

        click(line(c, 0, R.id.fv_edit));
        // Ticking the food line (2 pieces) gives ¥118.00, so ¥59.00 each. Select-all adds the toy
        // for ¥130.80 and counts 2 lines, not 3: the sold-out line is left out.
        assertEquals("¥118.00", text(c, R.id.tv_money));
        click(c, R.id.iv_allChoice);
        assertEquals("¥130.80", text(c, R.id.tv_money));
        assertEquals("结算(2)", text(c, R.id.bt_jiesuan));

        click(c, R.id.btn_right);
        // In edit mode + raises the food line to 3 on the server; waitForRequests lets that update
        // finish before the next tap.
        click(line(c, 0, R.id.fv_add));
        waitUntil("3 pieces", () -> cart.get(food).s("goods_number").equals("3"));
        waitForRequests();
        click(line(c, 1, R.id.fv_reduce));
        // The toy line already holds 1 piece, and - leaves it at 1.
        assertEquals("1", ((TextView) line(c, 1, R.id.et_number)).getText().toString());
        click(c, R.id.iv_allChoice);
        // the lines are bound afresh and keep their new quantity
        assertEquals("3", ((TextView) line(c, 0, R.id.et_number)).getText().toString());
        click(line(c, 1, R.id.fv_edit));
        // In edit mode the button counts the lines ticked for deletion, and a tap deletes them on
        // the server and from the list.
        assertEquals("删除(1)", text(c, R.id.bt_jiesuan));
        click(c, R.id.bt_jiesuan);
        waitUntil("toy deleted", () -> lines(c).size() == 2);
        assertNull(cart.get(toy));

        click(c, R.id.btn_right);
        // Back in list mode the count restarts at 0. Select-all now gives 3 × ¥59.00 = ¥177.00,
        // the food line alone, since the toy is gone and the fountain is sold out.
        waitUntil("list mode", () -> text(c, R.id.bt_jiesuan).equals("结算(0)"));
        click(c, R.id.iv_allChoice);
        assertEquals("¥177.00", text(c, R.id.tv_money));
        click(c, R.id.bt_jiesuan);
        Intent order = nextStarted(c);
        assertEquals(OrderConfirmationActivity.class.getName(), order.getComponent().getClassName());
        // The "ids" extra carries only the food line's key, and the confirmation screen lists 1
        // item.
        assertEquals(food, order.getStringExtra("ids"));
        OrderConfirmationActivity confirm = start(OrderConfirmationActivity.class, order);
        waitUntil("the food only", () -> ((TextView) confirm.findViewById(R.id.tv_totalGoods)).getText().toString().equals("共1件商品"));
    }

    @Test
    public void raisingAboveTheStockIsRefused() throws Exception {
        String token = loginAs(newUser("13800000050", "secret1")).token;
        // A line of goods 13, spec 123, with 3 pieces; the test expects + to be refused, so 3 is
        // taken as that spec's full stock.
        String bed = ShopSeed.cartLine(server, token, "13", "123", 3);
        CartActivity c = start(CartActivity.class);
        waitUntil("the line", () -> lines(c).size() == 1);
        click(c, R.id.btn_right);
        click(line(c, 0, R.id.fv_add));
        waitUntil("refused", () -> "库存不足".equals(toast()));
        // After the refusal the stored quantity stays 3, and the + button is enabled again with
        // the line still showing 3.
        assertEquals("3", server.store.table("cart").get(bed).s("goods_number"));
        // the line shows the quantity kept, and + can be tapped again
        waitUntil("+ back on", () -> line(c, 0, R.id.fv_add).isEnabled());
        assertEquals("3", ((TextView) line(c, 0, R.id.et_number)).getText().toString());
    }

    @Test
    public void selectAllTicksWhenEveryLineIsTicked() throws Exception {
        String token = loginAs(newUser("13800000050", "secret1")).token;
        ShopSeed.cartLine(server, token, "1", "101", 1);
        ShopSeed.cartLine(server, token, "2", "103", 1);
        ShopSeed.cartLine(server, token, "3", "105", 1);
        ((List<Store.Row>) server.catalogue.find("goods", "key_id", "3").get("rests")).get(0).put("inventory", "0");
        CartActivity c = start(CartActivity.class);
        waitUntil("three lines", () -> lines(c).size() == 3);
        CheckBox all = c.findViewById(R.id.iv_allChoice);
        click(line(c, 0, R.id.fv_edit));
        // A second tap unticks the line, so select-all stays off.
        click(line(c, 0, R.id.fv_edit));
        assertFalse(all.isChecked());
        click(line(c, 0, R.id.fv_edit));
        click(line(c, 1, R.id.fv_edit));
        // Select-all turns on when both in-stock lines are ticked, although the sold-out line is
        // not.
        assertTrue(all.isChecked());
        // a tap on the sold-out line leaves the total alone
        click(listRow(((YRecyclerView) c.findViewById(R.id.mRecyclerView)).getRecyclerView(), 2));
        // After the tap on the sold-out row, ¥98.00 for the two single pieces is ¥59.00 for the
        // food plus ¥39.00 for goods 2, and the count stays 2.
        assertEquals("¥98.00", text(c, R.id.tv_money));
        assertEquals("结算(2)", text(c, R.id.bt_jiesuan));

        click(line(c, 1, R.id.fv_edit));
        click(c, R.id.btn_right);
        click(line(c, 0, R.id.fv_edit));
        click(line(c, 0, R.id.fv_edit));
        assertFalse(all.isChecked());
        // In edit mode select-all comes on only once all three lines, the sold-out one included,
        // are left ticked by these taps.
        for (int i = 0; i < 3; i++) {
            click(line(c, i, R.id.fv_edit));
        }
        assertTrue(all.isChecked());
    }
}
