/*
 * Read-only relationship choice with getters only; either field stays null when never filled.
 */
package com.elvatra.petk.model.lord;

/**
 * 亲友关系（如 爸爸、妈妈）：key_id 即 relationship_id。
 */
public class QinYouGXEntity {

    private String key_id;
    private String name;

    public String getKey_id() {
        return key_id;
    }

    public String getName() {
        return name;
    }
}
