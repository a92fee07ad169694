/*
 * Binds the list footer that shows a spinning load indicator, inflating the loadmore layout into
 * the given parent and restyling the spinner on each bind with the theme's colorPrimary.
 */
package com.elvatra.yanyu.view.recyclerView;

import android.content.res.TypedArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.yanyu.R;
import com.github.ybq.android.spinkit.SpinKitView;
import com.github.ybq.android.spinkit.SpriteFactory;
import com.github.ybq.android.spinkit.Style;
import com.github.ybq.android.spinkit.sprite.Sprite;

public class YLoadMoreHolder extends YViewHolder {
    private LinearLayout loadMore;
    private SpinKitView spin_kit;

    public YLoadMoreHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.loadmore, (ViewGroup) parent, false));
        loadMore = itemView.findViewById(R.id.loadMore);
        spin_kit = itemView.findViewById(R.id.spin_kit);
    }

    @Override
    public void onBindViewHolder(Object model) {
        super.onBindViewHolder(model);
        ViewGroup.LayoutParams layoutParams = loadMore.getLayoutParams();
        // At position 0 the indicator fills the parent and uses chasing dots. At any later
        // position it takes only its content height and uses three bouncing dots. The height is
        // written into the existing layout params object.
        if (position == 0) {
            Sprite drawable = SpriteFactory.create(Style.CHASING_DOTS);
            drawable.setColor(getAttrColor(R.attr.colorPrimary));
            spin_kit.setIndeterminateDrawable(drawable);
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            Sprite drawable = SpriteFactory.create(Style.THREE_BOUNCE);
            drawable.setColor(getAttrColor(R.attr.colorPrimary));
            spin_kit.setIndeterminateDrawable(drawable);
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * Resolves one color attribute through mContext. Index 0 is the single entry of the
     * one-element attribute array, and -1 is returned when no color resolves. The TypedArray is
     * recycled before returning.
     */
    private int getAttrColor(int attr) {
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{attr};
        int indexOfAttrColor = 0;
        TypedArray a = mContext.obtainStyledAttributes(typedValue.resourceId, attribute);
        int color = a.getColor(indexOfAttrColor, -1);
        a.recycle();
        return color;
    }
}
