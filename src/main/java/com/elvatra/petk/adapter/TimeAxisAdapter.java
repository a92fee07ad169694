package com.elvatra.petk.adapter;

import android.content.Context;

/**
 * The images of a timeline entry as a list, one wide row per URL.
 */
public class TimeAxisAdapter extends PostBarImgAdapter {

    public TimeAxisAdapter(Context context, String[] imgs) {
        super(context, imgs);
        height = 200;
    }
}
