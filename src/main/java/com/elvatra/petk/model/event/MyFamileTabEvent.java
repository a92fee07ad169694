/*
 * Holds a tab index that defaults to -1, two int codes and an optional PatInfoEntity payload.
 */
package com.elvatra.petk.model.event;

import com.elvatra.petk.model.mySmallMain.PatInfoEntity;

public class MyFamileTabEvent {

    public int tab = -1;

    public static final int EVENT_ADD = 3;
    public static final int EVENT_TO_TAB2 = 2;

    public PatInfoEntity patInfoEntity;// 不为空时，为新添加
}
