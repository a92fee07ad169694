/*
 * Mutable holder of four String values tied to an order: the order id, image URLs, a reason id and
 * a service id, each stored exactly as its setter receives it.
 */
package com.elvatra.petk.model.mall;

public class ApplyEntity {
    private String order_id;
    /**
     * Kept as one String; the class neither splits nor checks its contents.
     */
    private String img_urls;
    private String reason_id;
    private String service_id;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

    public String getReason_id() {
        return reason_id;
    }

    public void setReason_id(String reason_id) {
        this.reason_id = reason_id;
    }

    public String getService_id() {
        return service_id;
    }

    public void setService_id(String service_id) {
        this.service_id = service_id;
    }
}
