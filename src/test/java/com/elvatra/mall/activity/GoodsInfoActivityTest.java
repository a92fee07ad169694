/*
 * Robolectric tests of the product page, opened with an "id" extra. The first test checks the
 * name, prices, the cart badge from a seeded cart line, and the description page loaded in the
 * WebView together with its served body. It also checks that tapping a slider image opens the
 * image viewer on that image. The spec-dialog tests check the stock shown per size and colour, the
 * quantity limits, and the cart row written on confirm. They also check refusal above stock and an
 * id the shop no longer has.
 */
package com.elvatra.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.elvatra.petk.AppTestBase;
import com.elvatra.petk.R;
import com.elvatra.yanyu.activity.ImagePlayActivity;
import com.elvatra.yanyu.model.ImageEntity;
import com.elvatra.yanyu.view.sliding.XSlidingPlayView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.List;
import java.util.Scanner;

import backend.Store;

/** A product: images, price, description page, cart count; spec, quantity, add to the cart. */
public class GoodsInfoActivityTest extends AppTestBase {

    static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    GoodsInfoActivity open(String id) {
        GoodsInfoActivity info = start(GoodsInfoActivity.class, new Intent(app, GoodsInfoActivity.class).putExtra("id", id));
        // Details load asynchronously, so opening waits until the goods name is filled in.
        waitUntil("goods shown", () -> !text(info.findViewById(R.id.tv_goodsName)).isEmpty());
        return info;
    }

    @Test
    @SuppressWarnings("unchecked")
    public void viewProductImagesPriceDescriptionAndCartCount() throws Exception {
        String token = loginAs(newUser("13800000048", "secret1")).token;
        ShopSeed.cartLine(server, token, "2", "103", 3);
        GoodsInfoActivity info = open("1");
        assertEquals("鸡肉味成猫粮", text(info.findViewById(R.id.tv_goodsName)));
        assertEquals("¥59.00", text(info.findViewById(R.id.tv_goodsMoney)));
        assertEquals("¥79.00", text(info.findViewById(R.id.tv_oldMoney)));
        // The badge shows 3, the quantity of the single seeded line of another product.
        waitUntil("cart count", () -> text(info.findViewById(R.id.text_num)).equals("3"));

        String url = shadowOf((WebView) info.findViewById(R.id.mWebView)).getLastLoadedUrl();
        assertEquals(server.base + "index.php/App/Common/goodsDetails?goods_id=1", url);
        try (InputStream in = new URL(url).openStream()) {
            // The "\\A" delimiter makes the whole response one token, so the check sees the full
            // description body.
            assertTrue(new Scanner(in, "UTF-8").useDelimiter("\\A").next().contains("添加牛磺酸"));
        }

        XSlidingPlayView slider = info.findViewById(R.id.xSlidingPlayView);
        assertEquals(2, slider.getmListViews().size());
        // The slider is measured and laid out so its pager instantiates the page views; that is
        // where each page gets the click listener the next tap relies on.
        slider.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(260, View.MeasureSpec.EXACTLY));
        slider.layout(0, 0, 480, 260);
        click(slider.getmListViews().get(1));
        Intent play = nextStarted(info);
        assertEquals(ImagePlayActivity.class.getName(), play.getComponent().getClassName());
        List<ImageEntity> images = (List<ImageEntity>) play.getSerializableExtra("images");
        // The viewer receives the whole image list; index 1 is the second image, and the viewer's
        // pager opens on that same index.
        assertEquals(server.base + "img/goods/1b.png", images.get(1).image);
        ImagePlayActivity viewer = start(ImagePlayActivity.class, play);
        // The viewer's pager is taken as the first child of its content view.
        assertEquals(1, ((ViewPager) ((ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0)).getCurrentItem());

        click(info, R.id.btn_cart);
        assertEquals(CartActivity.class.getName(), nextStarted(info).getComponent().getClassName());
    }

    @Test
    public void chooseSpecAndQuantityThenAddToCart() {
        loginAs(newUser("13800000049", "secret1"));
        GoodsInfoActivity info = open("5");
        click(info, R.id.bt_addCart);
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog opens on the default size and colour, L and 蓝色, with 5 in stock.
        waitUntil("stock of L, 蓝色", () -> text(d.findViewById(R.id.tv_stock)).equals("库存5件"));
        ViewGroup specs = d.findViewById(R.id.lspec);
        // Each row of lspec holds the option group as child 1: row 0 is size and row 1 is colour.
        ViewGroup size = (ViewGroup) ((ViewGroup) specs.getChildAt(0)).getChildAt(1);
        ViewGroup colour = (ViewGroup) ((ViewGroup) specs.getChildAt(1)).getChildAt(1);
        View sure = d.findViewById(R.id.bt_sure);

        click(size.getChildAt(1));
        // M in 蓝色 has no stock, so the confirm button turns off and a toast says so.
        waitUntil("M, 蓝色 sold out", () -> !sure.isEnabled());
        assertEquals("库存不足", toast());
        assertEquals("库存0件", text(d.findViewById(R.id.tv_stock)));
        click(colour.getChildAt(0));
        waitUntil("M, 红色 in stock", () -> sure.isEnabled());
        assertEquals("库存10件", text(d.findViewById(R.id.tv_stock)));

        click(d.findViewById(R.id.fv_reduce));
        // The quantity starts at 1 and - cannot go below it; +, +, - then leaves 2.
        assertEquals("1", text(d.findViewById(R.id.et_number)));
        click(d.findViewById(R.id.fv_add));
        click(d.findViewById(R.id.fv_add));
        click(d.findViewById(R.id.fv_reduce));
        assertEquals("2", text(d.findViewById(R.id.et_number)));
        click(sure);
        assertFalse(d.isShowing());
        waitUntil("badge", () -> text(info.findViewById(R.id.text_num)).equals("2"));
        assertEquals("已加入购物车", toast());
        Store.Row line = server.store.table("cart").get("1");
        assertEquals("5", line.s("goods_id"));
        // The cart row stores the two chosen spec value ids joined by "|".
        assertEquals("108|110", line.s("val_id"));
        assertEquals("2", line.s("goods_number"));
    }

    @Test
    public void addToCartOfGoodsNoLongerSoldDoesNothing() throws Exception {
        loginAs(newUser("13800000049", "secret1"));
        // e.g. opened from a push about goods since taken off the shop
        GoodsInfoActivity info = start(GoodsInfoActivity.class, new Intent(app, GoodsInfoActivity.class).putExtra("id", "999"));
        // With an unknown id there is no name to wait for, so the test waits for requests to end
        // before tapping add to cart.
        waitForRequests();
        click(info, R.id.bt_addCart);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addingMoreThanTheStockIsRefused() {
        loginAs(newUser("13800000049", "secret1"));
        GoodsInfoActivity info = open("13");
        click(info, R.id.bt_addCart);
        Dialog d = ShadowDialog.getLatestDialog();
        waitUntil("stock of M", () -> text(d.findViewById(R.id.tv_stock)).equals("库存3件"));
        for (int i = 0; i < 3; i++) {
            // Starting from 1, three taps ask for 4 pieces against a stock of 3, so confirming is
            // refused, nothing reaches the cart and the badge stays hidden.
            click(d.findViewById(R.id.fv_add));
        }
        click(d.findViewById(R.id.bt_sure));
        waitUntil("refused", () -> "库存不足".equals(toast()));
        assertTrue(server.store.table("cart").isEmpty());
        assertEquals(View.GONE, info.findViewById(R.id.text_num).getVisibility());
    }
}
