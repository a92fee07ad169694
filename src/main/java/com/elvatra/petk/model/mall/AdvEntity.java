/*
 * Mutable holder of three String values with plain getters and setters; nothing is validated, so
 * null or empty values pass through unchanged.
 */
package com.elvatra.petk.model.mall;

/**
 * Instances of this class are gathered in the list held by MallMainTopEntity.
 */
public class AdvEntity {

    private String bannerimg;

    private String goods_id;

    private String is_banner_name;

    public String getBannerimg() {
        return bannerimg;
    }

    public void setBannerimg(String bannerimg) {
        this.bannerimg = bannerimg;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getIs_banner_name() {
        return is_banner_name;
    }

    public void setIs_banner_name(String is_banner_name) {
        this.is_banner_name = is_banner_name;
    }
}
