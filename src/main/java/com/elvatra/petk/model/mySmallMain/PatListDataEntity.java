/*
 * fans stays text; data starts as an empty list, so iterating it needs no null check.
 */
package com.elvatra.petk.model.mySmallMain;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的宠物列表（data）与粉丝数（fans）。
 */
public class PatListDataEntity {

    private String fans;
    private List<PatInfoEntity> data = new ArrayList<>();

    public String getFans() {
        return fans;
    }

    public List<PatInfoEntity> getData() {
        return data;
    }
}
