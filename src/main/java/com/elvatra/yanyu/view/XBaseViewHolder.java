/*
 * Caches child-view lookups in a SparseArray that is stored as the item view's tag.
 */
package com.elvatra.yanyu.view;

import android.util.SparseArray;
import android.view.View;

/**
 * ListView 等复用的条目中查找子 View: 找到的 View 记在条目 View 的 tag 里, 下次直接取.
 */
public class XBaseViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The tag must be unset or already this SparseArray; any other tag object makes the cast
        // fail.
        SparseArray<View> viewHolder = (SparseArray<View>) view.getTag();
        if (viewHolder == null) {
            viewHolder = new SparseArray<>();
            view.setTag(viewHolder);
        }
        View childView = viewHolder.get(id);
        if (childView == null) {
            childView = view.findViewById(id);
            // A null result from findViewById is stored as well, but it is searched again next
            // time, because a null entry counts as missing.
            viewHolder.put(id, childView);
        }
        return (T) childView;
    }
}
