/*
 * Feeds a grid of post images: each cell is a center-cropped ImageView whose height comes from the
 * height field in dp, and the URL is loaded through XImageBindUtils.bindTimeImage. Subclasses such
 * as TimeAxisAdapter change height in their constructor.
 */
package com.elvatra.petk.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.utils.XViewUtil;

/**
 * The images of a post, one cell per URL.
 */
public class PostBarImgAdapter extends BaseAdapter {
    protected final Context context;
    private final String[] imgs;
    /**
     * Cell height in dp.
     */
    protected int height = 100;

    public PostBarImgAdapter(Context context, String[] imgs) {
        this.context = context;
        this.imgs = imgs;
    }

    @Override
    public int getCount() {
        // A null array gives zero cells.
        return imgs == null ? 0 : imgs.length;
    }

    @Override
    public String getItem(int position) {
        return imgs[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView = (ImageView) convertView;
        // Size and scale are set only when a view is created, so a change to height after the
        // first getView does not reach reused cells.
        if (imageView == null) {
            imageView = new ImageView(context);
            imageView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    XViewUtil.dip2px(context, height)));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        }
        XImageBindUtils.bindTimeImage(imageView, getItem(position));
        return imageView;
    }
}
