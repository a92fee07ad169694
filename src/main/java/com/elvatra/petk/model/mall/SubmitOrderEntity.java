/*
 * Holds the result of submitting an order: order_number, freight, notify_url and total_price, all
 * stored and returned as plain strings. Nothing is parsed or validated here, so callers must
 * convert freight and total_price themselves.
 */
package com.elvatra.petk.model.mall;

public class SubmitOrderEntity {

    private String order_number;
    private String freight;
    private String notify_url;
    /**
     * This total_price is a String, while ShopCartEntity.total_price is an int.
     */
    private String total_price;

    public String getOrder_number() {
        return order_number;
    }

    public void setOrder_number(String order_number) {
        this.order_number = order_number;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public void setNotify_url(String notify_url) {
        this.notify_url = notify_url;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }
}
