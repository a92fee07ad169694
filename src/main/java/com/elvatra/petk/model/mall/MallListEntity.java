/*
 * Mutable record for one goods item, holding the same String fields as GoodsInfoEntity minus
 * content, rests and specs; the two classes are unrelated, so a field added to one does not appear
 * in the other. No method computes or checks anything: each getter returns the stored value and
 * each setter overwrites it, null included. Prices, sizes, weight, sort order and flags are all
 * text, so any arithmetic or comparison needs parsing first.
 */
package com.elvatra.petk.model.mall;

public class MallListEntity {

    /**
     * 商品ID
     */
    private String key_id;
    private String model_id;
    /**
     * Raw text; this class, unlike OrderEntity, has no helper that turns it into a number.
     */
    private String add_time;
    /**
     * 商品列表图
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
     * 商品编号
     */
    private String goods_sn;
    /**
     * 商品主类ID
     */
    private String class_id;
    /**
     * 商品type_id
     */
    private String type_id;
    /**
     * 重量
     */
    private String weight;
    /**
     * 商品包装长度
     */
    private String bulk_length;
    /**
     * 商品包装宽度
     */
    private String bulk_width;
    /**
     * 商品包装高度
     */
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
    private String status_name;
    /**
     * 开启直播专区
     */
    private String is_banner_name;

    /**
     * Returns the id as stored; null until setKey_id is called, since no constructor sets any
     * field.
     */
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

    /**
     * Returns the stored String unchanged; no splitting or checks happen here.
     */
    public String getGood_imgs() {
        return good_imgs;
    }

    public void setGood_imgs(String good_imgs) {
        this.good_imgs = good_imgs;
    }

    /**
     * Text as stored; to compare with good_price, parse both and handle null or non-numeric
     * values, since nothing here guarantees either.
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

    /**
     * class_id and type_id are separate Strings; nothing here checks that they are consistent.
     */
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

    /**
     * No unit is recorded in this class; weight and the bulk sizes must be parsed before use.
     */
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
     * Flag as text; is_banner_name is a separate field and is never derived from it here.
     */
    public String getIs_banner() {
        return is_banner;
    }

    public void setIs_banner(String is_banner) {
        this.is_banner = is_banner;
    }

    /**
     * Ordering value as text; comparing raw Strings ranks "10" before "9", so parse before
     * sorting.
     */
    public String getBanner_sort() {
        return banner_sort;
    }

    public void setBanner_sort(String banner_sort) {
        this.banner_sort = banner_sort;
    }

    /**
     * area_id and area_name are set independently, so no name is looked up from the id here.
     */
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

    /**
     * Text as stored; no date parsing happens in this class.
     */
    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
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
}
