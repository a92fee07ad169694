/*
 * Keeps addresses, checkout and orders in the in-memory Store, with prices, freight and stock read
 * from the catalogue rows and written back to them. countFreight and takeOrder both resolve each
 * cart id through cartLine, which refuses another user's line and goods that are missing from the
 * catalogue. takeOrder checks the stock of every line before it changes anything. It then takes a
 * group number from order_groups, writes one orders row per line, lowers the stock and removes the
 * line from the cart. Money uses BigDecimal with two decimal places, rounded half up, and freight
 * is charged per item: a price of 9.90 with freight 2.00 for 3 items gives 35.70.
 */
package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;
import backend.Store.Table;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: checkout (getDefaultAddress, countFreight,
 * takeOrder, on App/Shop) and module App/Order (orders, refunds, addresses).
 * <p>
 * Table "addresses": AddressEntity rows (key_id, uid, name, mobile, post_code, town_profile, area_id,
 * area_name_list, default "1"/"0"); a user's first address becomes the default.
 * Table "orders": one row per goods line (OrderEntity keys; order_group_sn names the order, order_sn
 * the line); takeOrder makes them from the user's "cart" lines (ShopApi), takes the stock from the
 * catalogue and removes the lines from the cart. A new order is unpaid (pay_status "1"): the app
 * never reports a payment to the server, so nothing here marks one paid.
 * Table "refunds": one row per refund applied for (the line's return_status becomes "1").
 */
final class OrderApi {

    private OrderApi() {
    }

    static void register(Server s) {
        s.on("App/Shop/getDefaultAddress", OrderApi::defaultAddress);
        s.on("App/Shop/countFreight", OrderApi::countFreight);
        s.on("App/Shop/takeOrder", OrderApi::takeOrder);
        s.on("App/Order/myOrderList", OrderApi::orderList);
        s.on("App/Order/orderDetail", OrderApi::orderDetail);
        s.on("App/Order/deleteOrder", OrderApi::deleteOrder);
        s.on("App/Order/submitRefund", OrderApi::submitRefund);
        s.on("App/Order/getAddressList", r -> Server.ok(r.store().table("addresses").where("uid", r.needUser().s("uid"))));
        s.on("App/Order/editAddressInfo", OrderApi::editAddress);
        s.on("App/Order/setDefaultAddress", OrderApi::setDefault);
        s.on("App/Order/deleteAddress", OrderApi::deleteAddress);
    }

    // ---- addresses ----

    private static Row ownAddress(Req r, String id) {
        Row a = r.store().table("addresses").get(id);
        if (a == null || !a.s("uid").equals(r.needUser().s("uid"))) {
            throw new Fail(1, "收货地址不存在");
        }
        return a;
    }

    /** The user's default address; code 1 when there is none. */
    static Reply defaultAddress(Req r) {
        Row a = null;
        for (Row b : r.store().table("addresses").where("uid", r.needUser().s("uid"))) {
            a = b.s("default").equals("1") ? b : a;
        }
        if (a == null) {
            throw new Fail(1, "请添加收货地址");
        }
        return Server.ok(a);
    }

    /** A new address (no address_id) or a change to one; area_id may be left out when changing. */
    static Reply editAddress(Req r) {
        Row u = r.needUser();
        Row a = r.has("address_id") ? ownAddress(r, r.p("address_id")) : null;
        for (String f : new String[]{"mobile", "name", "post_code"}) {
            if (r.p(f).trim().isEmpty()) {
                throw new Fail(1, "请填写完整的收货信息");
            }
        }
        String area = r.p("area_id");
        if (area.isEmpty() && a == null) {
            throw new Fail(1, "请选择所在地区");
        }
        if (!area.isEmpty() && r.catalogue().find("areas", "area_id", area) == null) {
            throw new Fail(1, "地区不存在");
        }
        Table t = r.store().table("addresses");
        if (a == null) {
            a = t.insert("key_id", new Row().with("uid", u.s("uid"))
                    .with("default", t.where("uid", u.s("uid")).isEmpty() ? "1" : "0"));
        }
        for (String f : new String[]{"name", "mobile", "post_code", "town_profile"}) {
            a.put(f, r.p(f).trim());
        }
        if (!area.isEmpty()) {
            a.put("area_id", area);
            a.put("area_name_list", r.catalogue().areaPath(area));
        }
        return Server.ok("保存成功", null);
    }

    static Reply setDefault(Req r) {
        Row a = ownAddress(r, r.p("address_id"));
        for (Row b : r.store().table("addresses").where("uid", a.s("uid"))) {
            b.put("default", b == a ? "1" : "0");
        }
        return Server.ok("已设为默认地址", null);
    }

    /** Removes the address; when it was the default, the user's first other address becomes it. */
    static Reply deleteAddress(Req r) {
        Row a = ownAddress(r, r.p("address_id"));
        Table t = r.store().table("addresses");
        t.remove(a.s("key_id"));
        Row first = t.find("uid", a.s("uid"));
        if (a.s("default").equals("1") && first != null) {
            first.put("default", "1");
        }
        return Server.ok("删除成功", null);
    }

    // ---- checkout ----

    private static BigDecimal money(String s) {
        return new BigDecimal(s.trim().isEmpty() ? "0" : s.trim()).setScale(2, BigDecimal.ROUND_HALF_UP);
    }

    private static String freightPerItem(Req r) {
        Object f = r.catalogue().data.get("freight");
        return money(f instanceof Row ? ((Row) f).s("per_item") : "0").toPlainString();
    }

    /** The user's cart line and the catalogue stock row of its goods and spec values. */
    private static Row[] cartLine(Req r, String cartId) {
        Row l = r.store().table("cart").get(cartId);
        if (l == null || !l.s("uid").equals(r.needUser().s("uid"))) {
            throw new Fail(1, "购物车中没有该商品");
        }
        Row g = r.catalogue().find("goods", "key_id", l.s("goods_id"));
        Row rest = g == null ? null : ShopApi.rest(g, ShopApi.ids(l.s("val_id")));
        if (rest == null) {
            throw new Fail(1, l.s("goods_name") + " 已下架");
        }
        return new Row[]{l, rest};
    }

    /** FlyGoodsEntity: the lines of cart_ids with their price now and freight; total with freight. */
    static Reply countFreight(Req r) {
        if (r.has("address_id")) {
            ownAddress(r, r.p("address_id"));
        }
        String freight = freightPerItem(r);
        BigDecimal total = BigDecimal.ZERO;
        List<Row> lines = new ArrayList<>();
        for (String id : ShopApi.ids(r.p("cart_ids"))) {
            Row[] lr = cartLine(r, id);
            BigDecimal n = new BigDecimal(lr[0].s("goods_number"));
            total = total.add(money(lr[1].s("goods_price")).add(new BigDecimal(freight)).multiply(n));
            lines.add(new Row().with("key_id", id).with("goods_name", lr[0].s("goods_name"))
                    .with("goods_log", lr[0].s("goods_log")).with("goods_number", lr[0].s("goods_number"))
                    .with("goods_price", money(lr[1].s("goods_price")).toPlainString()).with("freight", freight)
                    .with("spec", lr[0].get("spec")));
        }
        return Server.ok(new Row().with("total_price", total.toPlainString()).with("cart_list", lines));
    }

    /** Makes one order of the cart lines in carts (JSON [{key_id, ...}]) for address_id, paid by pay_id. */
    static Reply takeOrder(Req r) throws IOException {
        Row u = r.needUser();
        if (!r.has("address_id") || r.p("address_id").isEmpty()) {
            throw new Fail(1, "请选择收货地址");
        }
        Row a = ownAddress(r, r.p("address_id"));
        String pay = r.p("pay_id");
        if (!pay.equals("1") && !pay.equals("2")) {
            throw new Fail(1, "请选择支付方式");
        }
        List<Row[]> lines = new ArrayList<>();
        JsonNode carts = Server.JSON.readTree(r.p("carts").isEmpty() ? "[]" : r.p("carts"));
        for (JsonNode c : carts) {
            Row[] lr = cartLine(r, c.path("key_id").asText());
            if (Integer.parseInt(lr[0].s("goods_number")) > Integer.parseInt(lr[1].s("inventory"))) {
                throw new Fail(1, lr[0].s("goods_name") + " 库存不足");
            }
            lines.add(lr);
        }
        if (lines.isEmpty()) {
            throw new Fail(1, "请选择商品");
        }
        Row group = r.store().table("order_groups").insert("key_id", new Row());
        // The order number is the current day as yyyyMMdd followed by the group key padded to six
        // digits, so key 42 ends in 000042; each line's order_sn then adds its 1-based index
        // padded to two digits, giving 00004201 for the first line.
        String sn = new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%06d", Integer.parseInt(group.s("key_id")));
        String now = String.valueOf(System.currentTimeMillis() / 1000);
        String freight = freightPerItem(r);
        BigDecimal goodsMoney = BigDecimal.ZERO;
        BigDecimal freightMoney = BigDecimal.ZERO;
        Object contact = r.catalogue().data.get("contact");
        for (int i = 0; i < lines.size(); i++) {
            Row l = lines.get(i)[0];
            Row rest = lines.get(i)[1];
            int n = Integer.parseInt(l.s("goods_number"));
            BigDecimal all = money(rest.s("goods_price")).multiply(new BigDecimal(n));
            BigDecimal ship = new BigDecimal(freight).multiply(new BigDecimal(n));
            goodsMoney = goodsMoney.add(all);
            freightMoney = freightMoney.add(ship);
            rest.put("inventory", String.valueOf(Integer.parseInt(rest.s("inventory")) - n));
            r.store().table("cart").remove(l.s("key_id"));
            r.store().table("orders").insert("key_id", new Row().with("uid", u.s("uid")).with("model_id", "")
                    .with("add_time", now).with("date", now).with("order_sn", sn + String.format("%02d", i + 1))
                    .with("order_group_sn", sn).with("goods_id", l.s("goods_id")).with("number", String.valueOf(n))
                    .with("goods_name", l.s("goods_name")).with("goods_log", l.s("goods_log"))
                    .with("goods_price", money(rest.s("goods_price")).toPlainString())
                    .with("goods_sn", r.catalogue().find("goods", "key_id", l.s("goods_id")).s("goods_sn"))
                    .with("atprice", l.s("atprice")).with("val_id", l.s("val_id")).with("g_a", rest.s("key_id"))
                    .with("order_status", "1").with("pay_status", "1").with("hipping_status", "1")
                    .with("hipping_status_name", "未发货").with("return_status", "0").with("return_id", "")
                    .with("return_status_name", "").with("pay_type", pay)
                    .with("pay_type_name", pay.equals("1") ? "支付宝" : "微信支付").with("pay_time", "")
                    .with("pey_money", all.add(ship).toPlainString()).with("invoice_no", "")
                    .with("name", a.s("name")).with("tel", a.s("mobile")).with("postscript", "")
                    .with("all_money", all.toPlainString()).with("shipping_money", ship.toPlainString())
                    .with("area_name", a.s("area_name_list")).with("town_profile", a.s("town_profile"))
                    .with("address_id", a.s("key_id")).with("contact", contact).with("spec", l.get("spec")));
        }
        return Server.ok("下单成功", new Row().with("order_number", sn).with("freight", freightMoney.toPlainString())
                .with("notify_url", "").with("total_price", goodsMoney.add(freightMoney).toPlainString()));
    }

    // ---- orders ----

    /** The lines of the user's order order_group_sn; code 1 when there are none. */
    static List<Row> orderLines(Req r, String groupSn) {
        List<Row> lines = new ArrayList<>();
        for (Row l : r.store().table("orders").where("order_group_sn", groupSn)) {
            if (l.s("uid").equals(r.needUser().s("uid"))) {
                lines.add(l);
            }
        }
        if (lines.isEmpty()) {
            throw new Fail(1, "订单不存在");
        }
        return lines;
    }

    /** status_id "" all, "1" to pay, "2" to ship, "3" to receive; newest order first. */
    static Reply orderList(Req r) {
        String status = r.p("status_id");
        List<Row> out = new ArrayList<>();
        for (Row l : r.store().table("orders").where("uid", r.needUser().s("uid"))) {
            boolean open = !l.s("order_status").equals("3") && !l.s("order_status").equals("4");
            boolean paid = l.s("pay_status").equals("3");
            boolean shipped = l.s("hipping_status").equals("2");
            if (status.isEmpty() || (status.equals("1") && open && !paid)
                    || (status.equals("2") && open && paid && !shipped) || (status.equals("3") && open && shipped)) {
                out.add(0, l);
            }
        }
        return Server.ok(out);
    }

    static Reply orderDetail(Req r) {
        List<Row> lines = orderLines(r, r.p("order_group_sn"));
        Row first = lines.get(0);
        Row contact = (Row) r.catalogue().data.get("contact");
        return Server.ok(new Row().with("address", new Row().with("area_name", first.s("area_name"))
                        .with("tel", first.s("tel")).with("town_profile", first.s("town_profile"))
                        .with("name", first.s("name")).with("address_id", first.s("address_id")))
                .with("pay_type", first.s("pay_type")).with("pay_type_name", first.s("pay_type_name"))
                .with("tel", contact.s("tel")).with("qq", contact.s("qq")).with("data", lines));
    }

    /** An unpaid order is cancelled (closed, its stock given back); a closed or finished one is removed. */
    static Reply deleteOrder(Req r) {
        List<Row> lines = orderLines(r, r.p("order_number"));
        String state = lines.get(0).s("order_status");
        if (state.equals("3") || state.equals("4")) {
            for (Row l : lines) {
                r.store().table("orders").remove(l.s("key_id"));
            }
            return Server.ok("订单已删除", null);
        }
        if (!lines.get(0).s("pay_status").equals("1")) {
            throw new Fail(1, "订单已付款，不能取消");
        }
        for (Row l : lines) {
            l.put("order_status", "3");
            Row g = r.catalogue().find("goods", "key_id", l.s("goods_id"));
            Row rest = g == null ? null : ShopApi.rest(g, ShopApi.ids(l.s("val_id")));
            if (rest != null) {
                rest.put("inventory", String.valueOf(Integer.parseInt(rest.s("inventory")) + Integer.parseInt(l.s("number"))));
            }
        }
        return Server.ok("订单已取消", null);
    }

    /** A refund for the paid line order_id (its order_sn), reason_id "1".."3", img_urls "url,url". */
    static Reply submitRefund(Req r) {
        Row u = r.needUser();
        Row l = r.store().table("orders").find("order_sn", r.p("order_id"));
        if (l == null || !l.s("uid").equals(u.s("uid"))) {
            throw new Fail(1, "订单不存在");
        }
        if (!l.s("pay_status").equals("3") || l.s("order_status").equals("3")) {
            throw new Fail(1, "该订单不能申请退款");
        }
        if (l.s("return_status").matches("[123]")) {
            throw new Fail(1, "该商品已申请过退款");
        }
        if (!r.p("reason_id").matches("[123]")) {
            throw new Fail(1, "请选择退款原因");
        }
        Row refund = r.store().table("refunds").insert("key_id", new Row().with("uid", u.s("uid"))
                .with("order_sn", l.s("order_sn")).with("reason_id", r.p("reason_id")).with("img_urls", r.p("img_urls"))
                .with("add_time", String.valueOf(System.currentTimeMillis() / 1000)));
        l.put("return_status", "1");
        l.put("return_status_name", "已申请退款");
        l.put("return_id", refund.s("key_id"));
        return Server.ok("退款申请已提交", null);
    }
}
