/*
 * Models a shopping-cart payload: an integer total_price and a list of DataBean lines, each with
 * goods ids, price, quantity, stock, SpecBean attributes and a selection flag. Quantity, stock and
 * price arrive as strings. Their getters parse them on each call and turn missing or malformed
 * text into 0, while getGoods_priceText exposes the raw price. total_price is kept exactly as set
 * and is never recomputed here from the lines or their flags.
 */
package com.elvatra.petk.model.mall;

import java.util.List;

public class ShopCartEntity {

    /**
     * Held as an int, so a sum of the float values from getGoods_price times getGoods_number can
     * differ from it. No code here compares the two.
     */
    private int total_price;
    private List<DataBean> data;

    public int getTotal_price() {
        return total_price;
    }

    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Numeric getters return parsed numbers, while their setters take strings, so a getter/setter
     * pair does not round-trip the same type.
     */
    public static class DataBean {

        private String uid;
        private String goods_id;
        private String val_id;
        private String g_a;
        private String key_id;
        private String model_id;
        private String atprice;
        private String inventory;
        private String goods_number;
        private String goods_name;
        private String goods_price;
        private String add_time;
        private String goods_log;
        private List<SpecBean> spec;
        /**
         * The initializer makes every new line start selected, and it stays true until
         * setChecked(false) is called. Nothing in this class reads the flag.
         */
        private boolean isChecked = true;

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

        public boolean isChecked() {
            return isChecked;
        }

        public void setChecked(boolean checked) {
            isChecked = checked;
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

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        /**
         * There is no raw-string getter for the quantity. Integer.parseInt does not trim or accept
         * decimals, so " 3" or "3.0" give 0, just as null does, and a real 0 looks the same.
         */
        public int getGoods_number() {
            int n = 0;
            try {
                n = Integer.parseInt(goods_number);
            } catch (Exception ignore) {
            }
            return n;
        }

        public void setGoods_number(String goods_number) {
            this.goods_number = goods_number;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getVal_id() {
            return val_id;
        }

        public void setVal_id(String val_id) {
            this.val_id = val_id;
        }

        public String getAtprice() {
            return atprice;
        }

        public void setAtprice(String atprice) {
            this.atprice = atprice;
        }

        public String getG_a() {
            return g_a;
        }

        public void setG_a(String g_a) {
            this.g_a = g_a;
        }

        /**
         * Follows the same parsing rules as getGoods_number. For example, "20" gives 20 and ""
         * gives 0.
         */
        public int getInventory() {
            int i = 0;
            try {
                i = Integer.parseInt(inventory);
            } catch (Exception ignore) {
            }
            return i;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        /**
         * For example, "19.9" gives 19.9f and a null or malformed price gives 0.
         */
        public float getGoods_price() {
            float price = 0;
            try {
                price = Float.parseFloat(goods_price);
            } catch (Exception ignore) {
            }
            return price;
        }
        /**
         * Returns the stored text without parsing, so it keeps the exact digits that the float
         * form may round.
         */
        public String getGoods_priceText(){
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        public void setSpec(List<SpecBean> spec) {
            this.spec = spec;
        }

        public static class SpecBean {
            private String key_id;
            private String model_id;
            private String add_time;
            private String attribute_id;
            private String attribute_name;
            private String attribute_val;
            private String goods_id;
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
