/*
 * Mutable detail record for one goods item, holding the same String fields as MallListEntity plus
 * a content text, one RestsBean and a list of SpecsBean entries. Neither class extends the other,
 * so the two field sets stay matched only by hand. Every value is a String, prices, sizes and
 * flags included, so callers parse numbers themselves and must expect null for anything never set.
 * The nested beans are plain holders too, and no method here ties a SpecsBean entry to the
 * RestsBean.
 */
package com.elvatra.petk.model.mall;

import java.util.List;

public class GoodsInfoEntity {

    /**
     * The nested RestsBean has its own key_id; the two are independent fields and nothing here
     * copies one into the other.
     */
    private String key_id;
    private String model_id;
    /**
     * Kept as raw text; unlike OrderEntity, this class has no helper that parses it.
     */
    private String add_time;
    /**
     * A single String; the class neither splits nor checks it.
     */
    private String good_imgs;
    /**
     * 原价
     */
    private String old_price;
    /**
     * 商品名称
     */
    private String good_name;
    /**
     * RestsBean also carries a goods_sn; nothing here checks that the two agree.
     */
    private String goods_sn;
    private String class_id;
    private String type_id;
    /**
     * Weight and the three bulk sizes below are Strings with no unit recorded in this class, so
     * parse them before any arithmetic.
     */
    private String weight;
    private String bulk_length;
    private String bulk_width;
    private String bulk_height;
    private String tag_id;
    /**
     * 现价
     */
    private String good_price;
    /**
     * Banner图
     */
    private String bannerimg;
    /**
     * 是否直播专区商品
     */
    private String is_banner;
    /**
     * 顺序
     */
    private String banner_sort;
    /**
     * 商品区域id
     */
    private String area_id;
    /**
     * 商品区域名
     */
    private String area_name;
    /**
     * 商品LOGO
     */
    private String goods_log;
    /**
     * Raw status value; status_name is set on its own, so the two can disagree if only one is
     * updated.
     */
    private String status;
    /**
     * 时间
     */
    private String date;
    /**
     * 介绍内容
     */
    private String content;
    private String status_name;
    /**
     * 是否直播专区
     */
    private String is_banner_name;
    /**
     * 规则存货
     */
    private RestsBean rests;
    /**
     * 规则列表
     */
    private List<SpecsBean> specs;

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

    public String getGood_imgs() {
        return good_imgs;
    }

    public void setGood_imgs(String good_imgs) {
        this.good_imgs = good_imgs;
    }

    /**
     * Returns the text as stored; working out a difference from good_price needs both parsed
     * first, and either may be null.
     */
    public String getOld_price() {
        return old_price;
    }

    public void setOld_price(String old_price) {
        this.old_price = old_price;
    }

    public String getGood_name() {
        return good_name;
    }

    public void setGood_name(String good_name) {
        this.good_name = good_name;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getClass_id() {
        return class_id;
    }

    public void setClass_id(String class_id) {
        this.class_id = class_id;
    }

    public String getType_id() {
        return type_id;
    }

    public void setType_id(String type_id) {
        this.type_id = type_id;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getBulk_length() {
        return bulk_length;
    }

    public void setBulk_length(String bulk_length) {
        this.bulk_length = bulk_length;
    }

    public String getBulk_width() {
        return bulk_width;
    }

    public void setBulk_width(String bulk_width) {
        this.bulk_width = bulk_width;
    }

    public String getBulk_height() {
        return bulk_height;
    }

    public void setBulk_height(String bulk_height) {
        this.bulk_height = bulk_height;
    }

    public String getTag_id() {
        return tag_id;
    }

    public void setTag_id(String tag_id) {
        this.tag_id = tag_id;
    }

    public String getGood_price() {
        return good_price;
    }

    public void setGood_price(String good_price) {
        this.good_price = good_price;
    }

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    /**
     * Flag kept as a String, not a boolean; is_banner_name is a separate field and is never
     * derived from this one.
     */
    public String getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(String is_banner) {
        this.is_banner = is_banner;
    }

    /**
     * Ordering value as text; comparing raw Strings ranks "10" before "9", so parse it before
     * sorting.
     */
    public String getBanner_sort() {
        return banner_sort;
    }

    public void setBanner_sort(String banner_sort) {
        this.banner_sort = banner_sort;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getGoods_log() {
        return goods_log;
    }

    public void setGoods_log(String goods_log) {
        this.goods_log = goods_log;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * MallListEntity has no such field; only this detail record carries it.
     */
    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getStatus_name() {
        return status_name;
    }

    public void setStatus_name(String status_name) {
        this.status_name = status_name;
    }

    public String getIs_banner_name() {
        return is_banner_name;
    }

    public void setIs_banner_name(String is_banner_name) {
        this.is_banner_name = is_banner_name;
    }

    /**
     * One RestsBean rather than a list, so only a single entry is held; null until setRests is
     * called.
     */
    public RestsBean getRests() {
        return rests;
    }

    public void setRests(RestsBean rests) {
        this.rests = rests;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it alter this object; null if
     * never set.
     */
    public List<SpecsBean> getSpecs() {
        return specs;
    }

    /**
     * Keeps the caller's list without copying, so later changes to that list show here.
     */
    public void setSpecs(List<SpecsBean> specs) {
        this.specs = specs;
    }

    /**
     * Mutable holder for one priced entry of the goods, with its own key id, price, attribute
     * value id, inventory, goods id and sn, plus g_a, all Strings; the outer class stores one in
     * rests.
     */
    public static class RestsBean {
        /**
         * 商品规格ID
         */
        private String key_id;
        private String model_id;
        private String add_time;
        /**
         * Separate from the outer good_price field, whose name is spelled differently; nothing
         * copies one into the other.
         */
        private String goods_price;
        private String attribute_val_id;
        /**
         * Inventory as text; "0" is a non-empty String, so an emptiness check alone won't reveal
         * zero, and the value must be parsed first.
         */
        private String inventory;
        private String goods_id;
        private String goods_sn;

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

        public String getGoods_price() {
            return goods_price;
        }

        public void setGoods_price(String goods_price) {
            this.goods_price = goods_price;
        }

        public String getAttribute_val_id() {
            return attribute_val_id;
        }

        public void setAttribute_val_id(String attribute_val_id) {
            this.attribute_val_id = attribute_val_id;
        }

        public String getInventory() {
            return inventory;
        }

        public void setInventory(String inventory) {
            this.inventory = inventory;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getGoods_sn() {
            return goods_sn;
        }

        public void setGoods_sn(String goods_sn) {
            this.goods_sn = goods_sn;
        }

        /**
         * Accessors for g_a, whose field is declared after them at the end of this class.
         */
        public String getG_a() {
            return g_a;
        }

        public void setG_a(String g_a) {
            this.g_a = g_a;
        }

        private String g_a;
    }

    /**
     * Mutable holder for one attribute entry: attribute id and name, a value, its val_id and a
     * default flag with a separate name field; the outer class keeps these in specs.
     */
    public static class SpecsBean {
        /**
         * 属性名称
         */
        private String attribute_name;
        private String attribute_id;
        /**
         * 属性值
         */
        private String attribute_val;
        /**
         * Flag as text; is_default_name is a separate field and is never derived from it here.
         */
        private String is_default;
        /**
         * 规则值ID
         */
        private String val_id;
        private String is_default_name;

        public String getAttribute_name() {
            return attribute_name;
        }

        public void setAttribute_name(String attribute_name) {
            this.attribute_name = attribute_name;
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

        public String getIs_default() {
            return is_default;
        }

        public void setIs_default(String is_default) {
            this.is_default = is_default;
        }

        public String getVal_id() {
            return val_id;
        }

        public void setVal_id(String val_id) {
            this.val_id = val_id;
        }

        public String getIs_default_name() {
            return is_default_name;
        }

        public void setIs_default_name(String is_default_name) {
            this.is_default_name = is_default_name;
        }
    }
}
