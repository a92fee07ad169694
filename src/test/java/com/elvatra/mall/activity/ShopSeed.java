package com.elvatra.mall.activity;

import com.elvatra.petk.AppTestBase;
import static org.junit.Assert.assertEquals;

import android.view.View;

import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import backend.Server;

/**
 * Preconditions that other screens make (cart lines, addresses, orders), made through the backend
 * stand-in's own API; and the rows of a list screen.
 */
final class ShopSeed {
    private ShopSeed() {
    }

    /** POSTs the form (name, value, ...) with the token, as the app does; returns data after asserting code 0. */
    static JsonNode call(Server s, String token, String route, String... form) throws IOException {
        StringBuilder body = new StringBuilder("token=" + token);
        for (int i = 0; i < form.length; i += 2) {
            body.append('&').append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8"));
        }
        HttpURLConnection c = (HttpURLConnection) new URL(s.base + "index.php/" + route).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = c.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        JsonNode reply = new ObjectMapper().readTree(c.getInputStream());
        assertEquals(reply.toString(), 0, reply.path("code").asInt());
        return reply.path("data");
    }

    /** An address in 天河区 (the user's first one is the default). */
    static void address(Server s, String token, String name) throws IOException {
        call(s, token, "App/Order/editAddressInfo", "name", name, "mobile", "13800000009", "post_code", "510000",
                "town_profile", "天河路1号", "area_id", "440106");
    }

    /** The cart id of number pieces of the goods in that spec (goods 1 spec 101: 59.00, goods 2 spec 103: 39.00). */
    static String cartLine(Server s, String token, String goods, String spec, int number) throws IOException {
        call(s, token, "App/Shop/joinCart", "good_id", goods, "number", String.valueOf(number), "specs", spec);
        return String.valueOf(s.store.table("cart").lastId);
    }

    /** An order of one piece of goods 1 to that address, paid by pay_id; its order_group_sn. */
    static String order(Server s, String token, String payId) throws IOException {
        String cart = cartLine(s, token, "1", "101", 1);
        String address = s.store.table("addresses").values().iterator().next().s("key_id");
        return call(s, token, "App/Shop/takeOrder", "carts", "[{\"key_id\":\"" + cart + "\"}]",
                "address_id", address, "pay_id", payId).path("order_number").asText();
    }

    /** The row view at adapter position i of the list, laid out. */
    static View row(YRecyclerView list, int i) {
        return AppTestBase.listRow(list.getRecyclerView(), i);
    }
}
