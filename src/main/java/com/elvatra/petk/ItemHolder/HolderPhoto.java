/*
 * Row holder for a photo grid that makes its image square the first time it is about to be drawn.
 * The pre-draw listener reads the laid-out width and copies it into the height, and a flag keeps
 * this from running again on later frames.
 */
package com.elvatra.petk.ItemHolder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.elvatra.petk.R;

public class HolderPhoto extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
   ImageView image;
    CheckBox checkBox;
    private boolean isReadWidth;
    String path;


    public HolderPhoto(View itemView) {
        super(itemView);
        image = itemView.findViewById(R.id.image);
        checkBox = itemView.findViewById(R.id.mCheckBox);
        checkBox.setOnCheckedChangeListener(this);
        itemView.setOnClickListener(this);
        ViewTreeObserver vto = image.getViewTreeObserver();
        //获取视图树
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!isReadWidth) {
                    // The cast expects the image's parent to be a FrameLayout; a width of 320 px
                    // gives a height of 320 px.
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) image.getLayoutParams();
                    int width = image.getWidth();
                    layoutParams.height = width;
                    image.setLayoutParams(layoutParams);
                    image.setLayoutParams(layoutParams);
                    isReadWidth = true;
                }
                // Returning true lets the current frame go on to draw.
                return true;
            }
        });
    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

    }
}
