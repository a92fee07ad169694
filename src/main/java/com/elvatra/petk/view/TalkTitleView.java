/*
 * Inflates item_talkdetail, adds it to this LinearLayout and sets the gridImage grid inside it to
 * three columns. The screen width and height passed to the constructor are stored in fields, and
 * nothing in this class fills the grid.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.petk.R;

import org.xutils.image.ImageOptions;

public class TalkTitleView extends LinearLayout {
    XGridViewForScrollView gridView;
    Context mContext;
    private int screenWidth;
    private int screenHeight;
    private ImageOptions options;

    public TalkTitleView(Context context, int screenWidth, int screenHeight) {
        super(context);
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        mContext = context;
        initView(context);
    }

    private void initView(Context context) {
        View view = View.inflate(context, R.layout.item_talkdetail, null);
        gridView = view.findViewById(R.id.gridImage);
        addView(view);
        gridView.setNumColumns(3);
    }
}
