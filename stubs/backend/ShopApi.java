package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;
import backend.Store.Table;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: module App/Shop (banners, goods,
 * options, hot keywords, search, goods detail and its description page, stock, cart).
 * Each action is one s.on("<path after index.php/>", ...) line in register().
 * <p>
 * Goods come from the catalogue ("goods": specs, and "rests", the stock and price of each
 * combination of spec values, attribute_val_id "val|val"); "banners", "options" (filter tags, matched
 * against a goods' tag_id "id|id") and "hot_search" too.
 * <p>
 * Table "cart": one row per cart line, with the keys of getCartList: key_id (the cart id), uid (owner),
 * goods_id, val_id (the rest's attribute_val_id), g_a (the rest's key_id), model_id, atprice (price
 * when added), goods_number (text), goods_name, goods_price (the rest's price, text), add_time, goods_log
 * (first image), spec (list of the chosen values {key_id, attribute_id, attribute_name, attribute_val,
 * goods_id, is_default}). inventory is not kept in the row: getCartList sets it from the catalogue
 * ({@link #inventory}).
 */
final class ShopApi {

    private ShopApi() {
    }

    static void register(Server s) {
        s.on("App/Common/getAdBanner", r -> Server.ok(ofType(r.catalogue().list("banners"), r.p("type_id"))));
        s.on("App/Shop/getGoodList", ShopApi::goodList);
        s.on("App/Common/getProductOptions", ShopApi::options);
        s.on("App/Shop/geHotSearchKey", r -> Server.ok(r.catalogue().list("hot_search")));
        s.on("App/Shop/searchProduct", ShopApi::search);
        s.on("App/Shop/getGoodDetail", ShopApi::detail);
        s.on("App/Common/goodsDetails", ShopApi::detailsPage);
        s.on("App/Shop/checkStock", ShopApi::checkStock);
        s.on("App/Shop/joinCart", ShopApi::joinCart);
        s.on("App/Shop/getCartNumber", ShopApi::cartNumber);
        s.on("App/Shop/getCartList", ShopApi::cartList);
        s.on("App/Shop/modifyGoodsNum", ShopApi::modifyNum);
        s.on("App/Shop/deleteCartGood", ShopApi::deleteLines);
    }

    /** "a|b" as a list, empty for "". */
    static List<String> ids(String joined) {
        return joined.trim().isEmpty() ? Collections.<String>emptyList() : Arrays.asList(joined.trim().split("\\|"));
    }

    private static List<Row> ofType(List<Row> rows, String typeId) {
        List<Row> out = new ArrayList<>();
        for (Row row : rows) {
            if (typeId.isEmpty() || row.s("type_id").equals(typeId)) {
                out.add(row);
            }
        }
        return out;
    }

    /** A goods as a list cell (MallListEntity): the catalogue keys but specs, rests and content. */
    private static Row cell(Row g) {
        Row c = new Row(g);
        c.remove("specs");
        c.remove("rests");
        c.remove("content");
        c.put("goods_log", g.s("good_imgs").split(",")[0]);
        return c;
    }

    /** sort_id "2": dearest first; otherwise cheapest first. */
    private static Reply cells(Req r, List<Row> goods) {
        List<Row> out = new ArrayList<>();
        for (Row g : goods) {
            out.add(cell(g));
        }
        Comparator<Row> byPrice = Comparator.comparing(g -> new BigDecimal(g.s("good_price")));
        out.sort("2".equals(r.p("sort_id")) ? byPrice.reversed() : byPrice);
        return Server.page(r, out);
    }

    /** The goods of a category that carry every option ticked in option_ids. */
    static Reply goodList(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row g : ofType(r.catalogue().list("goods"), r.p("type_id"))) {
            if (ids(g.s("tag_id")).containsAll(ids(r.p("option_ids")))) {
                out.add(g);
            }
        }
        return cells(r, out);
    }

    /** The options that some goods of the category carries. */
    static Reply options(Req r) {
        HashSet<String> used = new HashSet<>();
        for (Row g : ofType(r.catalogue().list("goods"), r.p("type_id"))) {
            used.addAll(ids(g.s("tag_id")));
        }
        List<Row> out = new ArrayList<>();
        for (Row o : r.catalogue().list("options")) {
            if (used.contains(o.s("key_id"))) {
                out.add(o);
            }
        }
        return Server.ok(out);
    }

    /** The goods of the category whose name holds search_key. */
    static Reply search(Req r) {
        List<Row> out = new ArrayList<>();
        for (Row g : ofType(r.catalogue().list("goods"), r.p("type_id"))) {
            if (g.s("good_name").contains(r.p("search_key").trim())) {
                out.add(g);
            }
        }
        return cells(r, out);
    }

    static Row goods(Req r, String id) {
        Row g = r.catalogue().find("goods", "key_id", id);
        if (g == null) {
            throw new Fail(1, "商品不存在");
        }
        return g;
    }

    @SuppressWarnings("unchecked")
    private static List<Row> list(Row row, String key) {
        Object v = row.get(key);
        return v instanceof List ? (List<Row>) v : Collections.<Row>emptyList();
    }

    /** The stock row of the goods for this set of spec values (in any order), or null. */
    static Row rest(Row g, List<String> vals) {
        for (Row rest : list(g, "rests")) {
            List<String> have = ids(rest.s("attribute_val_id"));
            if (have.size() == vals.size() && have.containsAll(vals)) {
                return rest;
            }
        }
        return null;
    }

    /** The stock now of a cart line's goods and spec values ("0" when they are gone). */
    static String inventory(Catalogue c, Row line) {
        Row g = c.find("goods", "key_id", line.s("goods_id"));
        Row rest = g == null ? null : rest(g, ids(line.s("val_id")));
        return rest == null ? "0" : rest.s("inventory");
    }

    private static int stock(Row rest) {
        try {
            return Integer.parseInt(rest.s("inventory"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static Row stockRow(Row g, Row rest) {
        return new Row(rest).with("goods_id", g.s("key_id")).with("goods_sn", g.s("goods_sn"));
    }

    /** GoodsInfoEntity: the goods, its specs, and the stock of its default spec values. */
    static Reply detail(Req r) {
        Row g = goods(r, r.p("good_id"));
        Row d = cell(g).with("content", g.s("content"));
        List<Row> specs = new ArrayList<>();
        List<String> defaults = new ArrayList<>();
        for (Row sp : list(g, "specs")) {
            boolean def = sp.s("is_default").equals("1");
            specs.add(new Row(sp).with("is_default_name", def ? "默认" : ""));
            if (def) {
                defaults.add(sp.s("val_id"));
            }
        }
        Row rest = rest(g, defaults);
        d.put("rests", rest == null ? new Row() : stockRow(g, rest));
        d.put("specs", specs);
        return Server.ok(d);
    }

    /** The goods description HTML page (goods_id). */
    static Reply detailsPage(Req r) {
        Row g = r.catalogue().find("goods", "key_id", r.p("goods_id"));
        return g == null ? Server.html("商品详情", "<p>商品不存在</p>") : Server.html(g.s("good_name"), g.s("content"));
    }

    /** StoreEntity: price and stock of goods_id with the chosen spec values. */
    static Reply checkStock(Req r) {
        Row g = goods(r, r.p("goods_id"));
        Row rest = rest(g, ids(r.p("specs")));
        if (rest == null) {
            throw new Fail(1, "请选择商品规格");
        }
        return Server.ok(stockRow(g, rest));
    }

    /** Adds number of the goods with the spec values; the same goods and values add up on one line. */
    static Reply joinCart(Req r) {
        Row u = r.needUser();
        Row g = goods(r, r.p("good_id"));
        Row rest = rest(g, ids(r.p("specs")));
        if (rest == null) {
            throw new Fail(1, "请选择商品规格");
        }
        int n = r.i("number", 0);
        if (n < 1) {
            throw new Fail(1, "购买数量至少为1");
        }
        Table cart = r.store().table("cart");
        Row line = null;
        for (Row l : cart.where("uid", u.s("uid"))) {
            if (l.s("goods_id").equals(g.s("key_id")) && l.s("g_a").equals(rest.s("key_id"))) {
                line = l;
            }
        }
        int have = line == null ? 0 : Integer.parseInt(line.s("goods_number"));
        if (have + n > stock(rest)) {
            throw new Fail(1, "库存不足");
        }
        if (line == null) {
            List<Row> spec = new ArrayList<>();
            for (Row sp : list(g, "specs")) {
                if (ids(rest.s("attribute_val_id")).contains(sp.s("val_id"))) {
                    spec.add(new Row().with("key_id", sp.s("val_id")).with("attribute_id", sp.s("attribute_id"))
                            .with("attribute_name", sp.s("attribute_name")).with("attribute_val", sp.s("attribute_val"))
                            .with("goods_id", g.s("key_id")).with("is_default", sp.s("is_default")));
                }
            }
            line = cart.insert("key_id", new Row().with("uid", u.s("uid")).with("goods_id", g.s("key_id"))
                    .with("val_id", rest.s("attribute_val_id")).with("g_a", rest.s("key_id")).with("model_id", "")
                    .with("atprice", rest.s("goods_price")).with("goods_name", g.s("good_name"))
                    .with("goods_price", rest.s("goods_price"))
                    .with("add_time", String.valueOf(System.currentTimeMillis() / 1000))
                    .with("goods_log", g.s("good_imgs").split(",")[0]).with("spec", spec));
        }
        line.put("goods_number", String.valueOf(have + n));
        return Server.ok("已加入购物车", null);
    }

    /** ShopCartNumEntity: how many pieces the user's cart holds. */
    static Reply cartNumber(Req r) {
        int n = 0;
        for (Row l : r.store().table("cart").where("uid", r.needUser().s("uid"))) {
            n += Integer.parseInt(l.s("goods_number"));
        }
        return Server.ok(new Row().with("number", String.valueOf(n)));
    }

    /** ShopCartEntity: the user's lines with their stock now, and the whole price of those in stock. */
    static Reply cartList(Req r) {
        List<Row> out = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Row l : r.store().table("cart").where("uid", r.needUser().s("uid"))) {
            Row line = new Row(l).with("inventory", inventory(r.catalogue(), l));
            if (!line.s("inventory").equals("0")) {
                total = total.add(new BigDecimal(l.s("goods_price")).multiply(new BigDecimal(l.s("goods_number"))));
            }
            out.add(line);
        }
        return Server.ok(new Row().with("total_price", total.intValue()).with("data", out));
    }

    private static Row ownLine(Req r, String cartId) {
        Row l = r.store().table("cart").get(cartId);
        if (l == null || !l.s("uid").equals(r.needUser().s("uid"))) {
            throw new Fail(1, "购物车中没有该商品");
        }
        return l;
    }

    /** type_id "1" one more, "2" one fewer (not below 1, not above the stock). */
    static Reply modifyNum(Req r) {
        Row l = ownLine(r, r.p("cart_id"));
        int n = Integer.parseInt(l.s("goods_number"));
        if (r.p("type_id").equals("1")) {
            if (n + 1 > Integer.parseInt(inventory(r.catalogue(), l))) {
                throw new Fail(1, "库存不足");
            }
            n++;
        } else if (r.p("type_id").equals("2")) {
            if (n <= 1) {
                throw new Fail(1, "数量不能少于1");
            }
            n--;
        } else {
            throw new Fail(1, "参数错误");
        }
        l.put("goods_number", String.valueOf(n));
        return Server.ok("修改成功", null);
    }

    /** Removes the user's lines named in cart_ids ("a|b"). */
    static Reply deleteLines(Req r) {
        List<Row> lines = new ArrayList<>();
        for (String id : ids(r.p("cart_ids"))) {
            lines.add(ownLine(r, id));
        }
        if (lines.isEmpty()) {
            throw new Fail(1, "请选择商品");
        }
        for (Row l : lines) {
            r.store().table("cart").remove(l.s("key_id"));
        }
        return Server.ok("删除成功", null);
    }
}
