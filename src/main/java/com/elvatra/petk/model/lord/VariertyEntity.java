/*
 * Read-only breed entry; sortString is returned as stored, so any sorting or index grouping by it
 * happens outside this class.
 */
package com.elvatra.petk.model.lord;

/**
 * 宠物品种：sortString 是名称拼音的首字母（大写，或 "#"），用于排序和索引栏。
 */
public class VariertyEntity {

    private String key_id;
    private String name;
    private String sortString;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }

    public String getSortString() {
        return sortString;
    }
}
