/*
 * Order confirmation data: cart_list holds the chosen lines, each with its own spec list of name
 * and value pairs, and total_price stays text with no parsed getter.
 */
package com.elvatra.petk.model.mall;

import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单：所选购物车商品及运费。金额保留服务器给出的文字（最多两位小数），
 * 提交订单时原样回传；数值取值由文字解析。
 */
public class FlyGoodsEntity {

    private String total_price;
    /**
     * Starts as an empty list, so iterating getCart_list() needs no null check when the key is
     * absent.
     */
    private List<CartListBean> cart_list = new ArrayList<>();

    public String getTotal_price() {
        return total_price;
    }

    public List<CartListBean> getCart_list() {
        return cart_list;
    }

    public static class CartListBean {

        private String key_id;
        private String goods_name;
        private String goods_log;
        private String goods_number;
        private String goods_price;
        private String freight;
        /**
         * Also starts empty, so a line with no specs gives an empty list rather than null.
         */
        private List<SpecBean> spec = new ArrayList<>();

        public String getKey_id() {
            return key_id;
        }

        public String getGoods_name() {
            return goods_name;
        }

        public String getGoods_log() {
            return goods_log;
        }

        /**
         * Parses on every call: "2" gives 2, while "2.0", an empty string or null throw
         * NumberFormatException; getGoods_numberText avoids this.
         */
        public int getGoods_number() {
            return Integer.parseInt(goods_number);
        }

        public String getGoods_numberText() {
            return goods_number;
        }

        /**
         * Double.parseDouble turns "12.50" into 12.5; null throws NullPointerException and
         * non-numeric text throws NumberFormatException, so use the Text getter where the value
         * may be missing.
         */
        public double getGoods_price() {
            return Double.parseDouble(goods_price);
        }

        public String getGoods_priceText() {
            return goods_price;
        }

        public double getFreight() {
            return Double.parseDouble(freight);
        }

        /**
         * Keeps text such as "0.00" exactly, which getFreight would turn into 0.0.
         */
        public String getFreightText() {
            return freight;
        }

        public List<SpecBean> getSpec() {
            return spec;
        }

        public static class SpecBean {

            private String attribute_name;
            private String attribute_val;

            public String getAttribute_name() {
                return attribute_name;
            }

            public String getAttribute_val() {
                return attribute_val;
            }
        }
    }
}
