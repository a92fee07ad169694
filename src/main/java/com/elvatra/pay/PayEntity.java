package com.elvatra.pay;

/**
 * One payment: the order group number, how it is paid and how it ended. PayUtils posts it on
 * EventBus when the payment is over.
 */
public class PayEntity {

    public enum PayType {
        ALI_PAY, Wx_PAY, UNION_PAY
    }

    public enum Status {
        PAY_SUCCESS, PAY_WAIT_CONFIRM, PAY_FAIL, PAY_CANCEL
    }

    private String order_sn;
    private PayType payType;
    private Status status;

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public void setPayType(PayType payType) {
        this.payType = payType;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
    }
}
