/*
 * Holds a single goods record's price, inventory, serial, ids and express_url as strings, set and
 * read through plain accessors with no required call order. The one derived value is
 * getInventoryInt, which parses inventory on each call and never changes the stored text.
 */
package com.elvatra.petk.model.mall;

public class StoreEntity {

    private String key_id;
    private String model_id;
    private String g_a;
    private String add_time;
    private String goods_sn;
    private String goods_price;
    private String inventory;
    private String attribute_val_id;
    private String goods_id;
    private String express_url;

    public String getExpress_url() {
        return express_url;
    }

    public void setExpress_url(String express_url) {
        this.express_url = express_url;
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

    /**
     * Integer.parseInt throws on null, "", " 5" or "5.0", and the catch turns each of those into
     * 0. For example, "42" gives 42.
     */
    public int getInventoryInt() {
        int i = 0;
        try {
            i = Integer.parseInt(inventory);
        } catch (Exception e) {
        }
        return i;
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

    public String getG_a() {
        return g_a;
    }

    public void setG_a(String g_a) {
        this.g_a = g_a;
    }
}
