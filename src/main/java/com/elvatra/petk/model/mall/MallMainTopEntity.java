/*
 * Pairs a list of AdvEntity items with a public type field that has no accessors and is read and
 * written directly.
 */
package com.elvatra.petk.model.mall;

import java.util.List;

public class MallMainTopEntity {

    private List<AdvEntity> advsEntities;

    public String type;

    public List<AdvEntity> getAdvsEntities() {
        return advsEntities;
    }

    public void setAdvsEntities(List<AdvEntity> advsEntities) {
        this.advsEntities = advsEntities;
    }
}
