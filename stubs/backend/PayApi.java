package backend;

import backend.Server.Fail;
import backend.Server.Reply;
import backend.Server.Req;
import backend.Store.Row;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.List;

/**
 * Stand-in for the app's PHP backend: App/Common/paySignature and wxSignature (API.md E100-E102).
 * For an unpaid, open order of the user (order_group_sn) they hand out the order to pay, as the
 * Alipay order string (data.data) or as a WeChat PayReq (extData carries the order number back to
 * the app). No payment service stands behind them, so these orders are not signed, and a payment
 * is never recorded here. paySignature without an order lists the pay methods of the catalogue.
 */
final class PayApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    private PayApi() {
    }

    static void register(Server s) {
        s.on("App/Common/paySignature", PayApi::paySignature);
        s.on("App/Common/wxSignature", PayApi::wxSignature);
    }

    /** The lines of the order to pay, with a code 1 reply when it can't be paid. */
    private static List<Row> payable(Req r) {
        List<Row> lines = OrderApi.orderLines(r, r.p("order_group_sn"));
        if (lines.get(0).s("order_status").equals("3")) {
            throw new Fail(1, "订单已关闭");
        }
        if (!lines.get(0).s("pay_status").equals("1")) {
            throw new Fail(1, "订单已支付");
        }
        return lines;
    }

    private static String total(List<Row> lines) {
        BigDecimal t = BigDecimal.ZERO;
        for (Row l : lines) {
            t = t.add(new BigDecimal(l.s("all_money"))).add(new BigDecimal(l.s("shipping_money")));
        }
        return t.toPlainString();
    }

    static Reply paySignature(Req r) {
        if (!r.has("order_group_sn")) {
            return Server.ok(r.catalogue().list("pay_methods"));
        }
        List<Row> lines = payable(r);
        String order = "out_trade_no=" + r.p("order_group_sn") + "&subject=" + lines.get(0).s("goods_name")
                + "&total_amount=" + total(lines);
        return Server.ok(new Row().with("data", order));
    }

    static Reply wxSignature(Req r) {
        payable(r);
        String sn = r.p("order_group_sn");
        return Server.ok(new Row().with("appId", "wx0000000000000000").with("partnerId", "1000000000")
                .with("prepayId", "wx" + sn).with("nonceStr", Long.toHexString(RANDOM.nextLong()))
                .with("timeStamp", String.valueOf(System.currentTimeMillis() / 1000))
                .with("packageValue", "Sign=WXPay").with("sign", "").with("extData", sn));
    }
}
