/*
 * Mutable holder of one search keyword entry with its key id, model id, add time, keyword text and
 * sort value, all Strings read and written without checks.
 */
package com.elvatra.petk.model.mall;

public class HotSearchEntity {

    private String key_id;
    private String model_id;
    private String add_time;
    private String search_key;
    private String sort;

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

    public String getSearch_key() {
        return search_key;
    }

    public void setSearch_key(String search_key) {
        this.search_key = search_key;
    }

    /**
     * Sort value as text; comparing raw Strings ranks "10" before "9", so parse it to a number
     * before ordering.
     */
    public String getSort() {
        return sort;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }
}
