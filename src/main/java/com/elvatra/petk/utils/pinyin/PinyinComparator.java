package com.elvatra.petk.utils.pinyin;

import com.elvatra.petk.model.lord.VariertyEntity;

import java.util.Comparator;

public class PinyinComparator implements Comparator<VariertyEntity> {

    public int compare(VariertyEntity o1, VariertyEntity o2) {
        // A "#" on the left or an "@" on the right always ranks o1 after o2. Every other pair
        // falls back to plain String order of the sort strings.
        if (o1.getSortString().equals("#")||o2.getSortString().equals("@"))
            return 1;

        return o1.getSortString().compareTo(o2.getSortString());
    }

}
