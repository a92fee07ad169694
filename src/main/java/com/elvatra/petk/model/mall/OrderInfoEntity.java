/*
 * Models an order-info payload with one top-level AddressBean, payment type and name, contact tel
 * and qq, and a list of DataBean rows. Each row carries its own order, payment, return and
 * shipping fields plus a SpecBean list of attribute values. Every field is text, written and read
 * through plain accessors, and no call order is required. Only four DataBean helpers derive
 * anything: a payment label, a millisecond timestamp and two float amounts. Each helper reads the
 * stored string on every call and never writes back.
 */
package com.elvatra.petk.model.mall;

import java.util.List;

public class OrderInfoEntity {

    /**
     * The order-level address lives apart from the name, tel, area_name and town_profile copies
     * held on each DataBean row. Nothing here keeps the two in step, so updating one leaves the
     * other unchanged.
     */
    private AddressBean address;
    /**
     * This top-level code is separate from DataBean.pay_type. getPay_typeText reads only the row's
     * value, so setting this field does not change any row's label.
     */
    private String pay_type;
    /**
     * Stays null until setData is called. The list passed in is stored and returned by reference,
     * so changes made through either handle are seen by the other.
     */
    private List<DataBean> data;
    private String tel;
    private String qq;
    /**
     * Stored as given. No code here derives it from pay_type, so the two can disagree.
     */
    private String pay_type_name;

    public String getPay_type_name() {
        return pay_type_name;
    }

    public void setPay_type_name(String pay_type_name) {
        this.pay_type_name = pay_type_name;
    }

    public String getQq() {
        return qq;
    }

    public void setQq(String qq) {
        this.qq = qq;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public AddressBean getAddress() {
        return address;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public String getPay_type() {
        return pay_type;
    }

    public void setPay_type(String pay_type) {
        this.pay_type = pay_type;
    }

    /**
     * Can be null when the payload had no rows, so callers should check before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * address_id here and DataBean.address_id are plain strings. Nothing in this class compares or
     * links them.
     */
    public static class AddressBean {

        private String area_name;
        private String tel;
        private String town_profile;
        private String name;
        private String address_id;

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

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }
    }

    /**
     * Describes one order line. Its money, time and count fields are raw strings, and the helper
     * getters are the only place any of them is parsed. The row's name, tel, area_name and
     * town_profile duplicate address data independently of the parent's AddressBean.
     */
    public static class DataBean {

        private String all_money;
        private String return_id;
        private String shipping_money;
        private String order_status;
        private String pay_status;
        private String add_time;
        private String goods_log;
        private String goods_name;
        private String goods_price;
        private String number;
        private String return_status;
        private String goods_id;
        private String pay_time;
        private String uid;
        private String order_group_sn;
        private String address_id;
        /**
         * This display text is stored next to return_status, but no mapping between the code and
         * the name exists here.
         */
        private String return_status_name;
        private String hipping_status_name;
        private String pay_type;
        /**
         * Kept as raw text with no float helper, unlike all_money and shipping_money.
         */
        private String pey_money;
        private String invoice_no;

        private String key_id;
        private String model_id;
        private String order_sn;
        private String name;
        private String area_name;
        private String town_profile;
        private String tel;
        private String date;
        private String atprice;
        private String postscript;
        private String goods_sn;
        /**
         * Like hipping_status_name, this is read as delivered. The two are never derived from each
         * other.
         */
        private String hipping_status;
        private String val_id;
        /**
         * Null when absent. The same list reference is handed back by getSpec.
         */
        private List<SpecBean> spec;

        /**
         * Uses a constant-first equals, so a null pay_type does not throw. "1" yields the first
         * fixed label; anything else, including null, "2" or "01", falls to the second label.
         */
        public String getPay_typeText() {
            return "1".equals(pay_type) ? "支付宝" : "微信";
        }

        public String getPay_type() {
            return pay_type;
        }

        public void setPay_type(String pay_type) {
            this.pay_type = pay_type;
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

        // add_time is in seconds; returns milliseconds, or 0 if unparsable
        public long getAdd_time1000() {
            long t = 0;
            try {
                // Long.parseLong rejects null, blanks and decimals such as "12.5", and the catch
                // turns those into 0. For example, "12" becomes 12000. The multiplication is not
                // range-checked, so values beyond Long.MAX_VALUE / 1000 wrap around.
                t = Long.parseLong(add_time) * 1000;
            } catch (Exception e) {
            }
            return t;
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
         * Parses on each call and never caches the result. For example, "12.5" gives 12.5f, while
         * null, "" or "abc" throw inside the try and give 0, which cannot be told apart from a
         * real zero amount.
         */
        public float getAll_moneyFloat() {
            float f = 0;
            try {
                // Float.parseFloat trims surrounding whitespace and also accepts "NaN" and
                // "Infinity", so those strings pass through rather than becoming 0.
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

        /**
         * Follows the same rules as getAll_moneyFloat. For example, "8" gives 8.0f and a missing
         * value gives 0. Adding it to the all_money float is left to callers.
         */
        public float getShipping_moneyFloat() {
            float f = 0;
            try {
                f = Float.parseFloat(shipping_money);
            } catch (Exception e) {
            }
            return f;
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

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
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

        public List<SpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<SpecBean> spec) {
            this.spec = spec;
        }

        /**
         * Holds the same field names as ShopCartEntity.DataBean.SpecBean but is a separate type,
         * so instances of one cannot be passed where the other is expected.
         */
        public static class SpecBean {

            private String key_id;
            private String model_id;
            private String attribute_name;
            private String add_time;
            private String attribute_id;
            private String attribute_val;
            private String goods_id;
            /**
             * The code in is_default and its label in is_default_name are both kept as received.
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
}
