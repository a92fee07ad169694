/*
 * Mutable record for an order, with a nested ContactBean, a list of SpecBean entries and a list of
 * further OrderEntity objects, so records can nest. Almost every value is a String; only two
 * helpers convert: getAdd_time1000 parses add_time as a long and multiplies it by 1000, and
 * getAll_moneyFloat parses all_money as a float, each returning 0 when parsing fails. Both reparse
 * on every call, so a setter's new value shows at once. clone is a shallow copy from Object.clone,
 * so a clone shares the contact, spec and list objects with its source.
 */
package com.elvatra.petk.model.mall;

import java.util.List;

/**
 * Implementing Cloneable is what lets Object.clone, called in clone below, copy the object instead
 * of throwing CloneNotSupportedException.
 */
public class OrderEntity implements Cloneable {

    /**
     * Nested holder with its own tel, separate from the tel field of this class; nothing here
     * copies one into the other.
     */
    private ContactBean contact;

    private String key_id;
    private String model_id;
    private String add_time;
    /**
     * 订单号
     */
    private String order_sn;
    private String order_group_sn;
    private String goods_id;
    /**
     * A String with no numeric helper, so the caller parses it before any arithmetic.
     */
    private String number;
    /**
     * 商品名称
     */
    private String goods_name;
    /**
     * 商品LOGO
     */
    private String goods_log;
    /**
     * 单价
     */
    private String goods_price;
    private String uid;
    private String goods_sn;
    private String date;
    private String atprice;
    private String val_id;
    /**
     * 订单状态
     */
    private String order_status;
    /**
     * 支付状态
     */
    private String pay_status;
    /**
     * 支付方式
     */
    private String pay_type;
    /**
     * Set on its own, not derived from pay_type, so the two can disagree if only one is updated.
     */
    private String pay_type_name;
    private String pay_time;
    /**
     * 退货状态
     */
    private String return_status;
    private String return_id;
    /**
     * 退货状态名
     */
    private String return_status_name;
    /**
     * 发货状态
     */
    private String hipping_status;
    /**
     * 发货状态名
     */
    private String hipping_status_name;
    /**
     * Stored as text; unlike all_money it has no float helper, so callers parse it themselves.
     */
    private String pey_money;
    /**
     * 物流单号
     */
    private String invoice_no;
    /**
     * 联系人
     */
    private String name;
    /**
     * 联系人电话
     */
    private String tel;
    /**
     * 留给商家话
     */
    private String postscript;
    /**
     * 订单总价
     */
    private String all_money;
    /**
     * 运费
     */
    private String shipping_money;
    /**
     * 地区
     */
    private String area_name;
    /**
     * 详细地址
     */
    private String town_profile;
    /**
     * 地址ID
     */
    private String address_id;
    /**
     * 规则
     */
    private List<SpecBean> spec;
    /**
     * Further OrderEntity objects of the same type; null until setList is called, and a clone
     * shares this same list rather than getting its own.
     */
    private List<OrderEntity> list;

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<OrderEntity> getList() {
        return list;
    }

    public void setList(List<OrderEntity> list) {
        this.list = list;
    }

    public String getKey_id() {
        return key_id;
    }

    public void setKey_id(String key_id) {
        this.key_id = key_id;
    }

    public String getModel_id() {
        return model_id;
    }

    public void setModel_id(String model_id) {
        this.model_id = model_id;
    }

    public String getAdd_time() {
        return add_time;
    }

    /**
     * Parses add_time as a whole number and multiplies by 1000: "1234" gives 1234000, while null,
     * "", "12.5" or " 1234" with a leading space all throw inside the try and give 0.
     */
    public long getAdd_time1000() {
        // Starting at 0 means a failed parse returns 0 instead of passing the exception to the
        // caller.
        long l = 0;
        try {
            l = Long.parseLong(add_time) * 1000;
        } catch (Exception e) {
        }
        return l;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getOrder_status() {
        return order_status;
    }

    public void setOrder_status(String order_status) {
        this.order_status = order_status;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public String getPay_time() {
        return pay_time;
    }

    public void setPay_time(String pay_time) {
        this.pay_time = pay_time;
    }

    /**
     * return_status and return_status_name are separate fields; nothing here derives the name from
     * the status.
     */
    public String getReturn_status() {
        return return_status;
    }

    public void setReturn_status(String return_status) {
        this.return_status = return_status;
    }

    public String getReturn_id() {
        return return_id;
    }

    public void setReturn_id(String return_id) {
        this.return_id = return_id;
    }

    /**
     * hipping_status and hipping_status_name are likewise set independently of each other.
     */
    public String getHipping_status() {
        return hipping_status;
    }

    public void setHipping_status(String hipping_status) {
        this.hipping_status = hipping_status;
    }

    public String getPey_money() {
        return pey_money;
    }

    public void setPey_money(String pey_money) {
        this.pey_money = pey_money;
    }

    public String getInvoice_no() {
        return invoice_no;
    }

    public void setInvoice_no(String invoice_no) {
        this.invoice_no = invoice_no;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getPostscript() {
        return postscript;
    }

    public void setPostscript(String postscript) {
        this.postscript = postscript;
    }

    public String getAll_money() {
        return all_money;
    }

    /**
     * Parses all_money as a float: "12.50" gives 12.5 and "1e3" gives 1000.0, while null, "" or
     * "abc" land in the catch and give 0, so a 0 result does not tell a real zero total from bad
     * input.
     */
    public float getAll_moneyFloat() {
        float f = 0;
        try {
            // Float.parseFloat trims leading and trailing whitespace, so " 12.5 " still parses,
            // and text such as "NaN" comes back as NaN rather than 0.
            f = Float.parseFloat(all_money);
        } catch (Exception e) {
        }
        return f;
    }

    public void setAll_money(String all_money) {
        this.all_money = all_money;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getTown_profile() {
        return town_profile;
    }

    public void setTown_profile(String town_profile) {
        this.town_profile = town_profile;
    }

    public String getShipping_money() {
        return shipping_money;
    }

    public void setShipping_money(String shipping_money) {
        this.shipping_money = shipping_money;
    }

    public String getOrder_sn() {
        return order_sn;
    }

    public void setOrder_sn(String order_sn) {
        this.order_sn = order_sn;
    }

    public String getOrder_group_sn() {
        return order_group_sn;
    }

    public void setOrder_group_sn(String order_group_sn) {
        this.order_group_sn = order_group_sn;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_log() {
        return goods_log;
    }

    public void setGoods_log(String goods_log) {
        this.goods_log = goods_log;
    }

    /**
     * Text as stored; unlike all_money there is no float helper for it.
     */
    public String getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAtprice() {
        return atprice;
    }

    public void setAtprice(String atprice) {
        this.atprice = atprice;
    }

    public String getVal_id() {
        return val_id;
    }

    public void setVal_id(String val_id) {
        this.val_id = val_id;
    }

    public String getReturn_status_name() {
        return return_status_name;
    }

    public void setReturn_status_name(String return_status_name) {
        this.return_status_name = return_status_name;
    }

    public String getHipping_status_name() {
        return hipping_status_name;
    }

    public void setHipping_status_name(String hipping_status_name) {
        this.hipping_status_name = hipping_status_name;
    }

    /**
     * Returns the stored list itself; null until setSpec is called.
     */
    public List<SpecBean> getSpec() {
        return spec;
    }

    /**
     * Keeps the caller's list without copying, so later changes to that list show through this
     * object.
     */
    public void setSpec(List<SpecBean> spec) {
        this.spec = spec;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }

    /**
     * Returns the nested object itself, which a clone also shares; null until setContact is
     * called.
     */
    public ContactBean getContact() {
        return contact;
    }

    public void setContact(ContactBean contact) {
        this.contact = contact;
    }

    /**
     * super.clone copies each field reference, so the clone shares contact, spec and list with the
     * source: editing a nested object through one is seen by the other, while setting a String
     * field on one leaves the other unchanged.
     */
    @Override
    public OrderEntity clone() throws CloneNotSupportedException {
        return (OrderEntity) super.clone();
    }

    /**
     * Holder of two Strings, tel and qq, with plain accessors and no checks.
     */
    public static class ContactBean {
        private String tel;
        private String qq;

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }
    }

    /**
     * Holder for one attribute entry, close in shape to GoodsInfoEntity.SpecsBean but adding
     * key_id, model_id, add_time and goods_id and lacking val_id; the two are unrelated types, so
     * one cannot be assigned to the other.
     */
    public static class SpecBean {

        private String key_id;
        private String model_id;
        private String add_time;
        private String attribute_id;
        private String attribute_name;
        private String attribute_val;
        private String goods_id;
        /**
         * Flag as text; is_default_name is a separate field and is never derived from it here.
         */
        private String is_default;
        private String is_default_name;

        public String getAttribute_name() {
            return attribute_name;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
        }

        public String getKey_id() {
            return key_id;
        }

        public void setKey_id(String key_id) {
            this.key_id = key_id;
        }

        public String getModel_id() {
            return model_id;
        }

        public void setModel_id(String model_id) {
            this.model_id = model_id;
        }

        public String getAdd_time() {
            return add_time;
        }

        public void setAdd_time(String add_time) {
            this.add_time = add_time;
        }

        public String getAttribute_id() {
            return attribute_id;
        }

        public void setAttribute_id(String attribute_id) {
            this.attribute_id = attribute_id;
        }

        public String getAttribute_val() {
            return attribute_val;
        }

        public void setAttribute_val(String attribute_val) {
            this.attribute_val = attribute_val;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getIs_default_name() {
            return is_default_name;
        }

        public void setIs_default_name(String is_default_name) {
            this.is_default_name = is_default_name;
        }
    }
}
