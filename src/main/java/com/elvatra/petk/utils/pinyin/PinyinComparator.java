package com.elvatra.petk.utils.pinyin;

import com.elvatra.petk.model.lord.VariertyEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<VariertyEntity> {

    public int compare(VariertyEntity o1, VariertyEntity o2) {
        // "#" ranks last and "@" first, a pair of equal sort strings ranks the same. Every other
        // pair falls back to plain String order of the sort strings.
        if (o1.getSortString().equals("#")||o2.getSortString().equals("@"))
            return o1.getSortString().equals(o2.getSortString()) ? 0 : 1;
        if (o2.getSortString().equals("#")||o1.getSortString().equals("@"))
            return -1;

        return o1.getSortString().compareTo(o2.getSortString());
    }

}
