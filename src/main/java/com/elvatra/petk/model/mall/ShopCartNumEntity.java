/*
 * Single read-only count, kept as text exactly as received.
 */
package com.elvatra.petk.model.mall;

/**
 * 购物车商品数（文字；"0" 时不显示角标）。
 */
public class ShopCartNumEntity {

    private String number;

    public String getNumber() {
        return number;
    }
}
