/*
 * Builds a centered toggle with an icon over a text line that flips its selected state on each
 * tap. The view registers itself as the framework click listener. setOnClickListener is overridden
 * to only store the caller's listener, so a tap first toggles isSelected, repaints through
 * setData, then forwards. setData derives the text color and icon from the current fields, and
 * each setter calls it so the display follows at once. XML attributes seed the colors, drawables
 * and starting state.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.petk.R;

public class CircularSelectionView extends RelativeLayout implements View.OnClickListener{

    /**
     * Fallback for textColor when the XML leaves c4_textColor unset. The one-argument constructor
     * does not use it: textColor stays 0 there, and the TextView keeps its own default color until
     * a setter or a tap calls setData.
     */
    private final int defTextColor = Color.DKGRAY;
    private int textColor;
    private int textSelectedColor;
    private Drawable imageDrawable;
    private Drawable imageSelected;
    /**
     * Selection state lives in this field. setSelected does not call super.setSelected, so
     * View.isSelected() and drawable states do not follow it; read the state through getSelected.
     */
    private boolean isSelected = false;

    private View.OnClickListener mOnClickListener;

    private ImageView imageIcon;
    private TextView tv_title;

    public CircularSelectionView(Context context) {
        super(context);
        initView(context);
    }

    public CircularSelectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircularSelectionView);
        tv_title.setText(a.getString(R.styleable.CircularSelectionView_c1_title));
        textColor = a.getColor(R.styleable.CircularSelectionView_c4_textColor, defTextColor);
        // Defaults to the textColor read just above, so c4 must be read before c5; without c5 both
        // states share one color.
        textSelectedColor = a.getColor(R.styleable.CircularSelectionView_c5_textSelectedColor, textColor);
        imageDrawable = a.getDrawable(R.styleable.CircularSelectionView_c2_image);
        imageSelected = a.getDrawable(R.styleable.CircularSelectionView_c3_imageSelected);
        isSelected = a.getBoolean(R.styleable.CircularSelectionView_c6_selected, isSelected);
        setData();
    }

    private void setData() {
        if (isSelected) {
            tv_title.setTextColor(textSelectedColor);
            // With no selected drawable the normal image stays, so only the text color marks the
            // selection.
            imageIcon.setImageDrawable(imageSelected==null ? imageDrawable : imageSelected);
        }else {
            tv_title.setTextColor(textColor);
            imageIcon.setImageDrawable(imageDrawable);
        }
    }

    private void initView(Context context) {
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setOrientation(LinearLayout.VERTICAL);
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(CENTER_IN_PARENT);
        linearLayout.setLayoutParams(layoutParams);
        linearLayout.setGravity(Gravity.CENTER);
        imageIcon = new ImageView(context);
        tv_title = new TextView(context);
        linearLayout.addView(imageIcon, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        linearLayout.addView(tv_title, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(linearLayout);
        // Must go through super, because this class's own setOnClickListener only stores the
        // listener and would never register the view with the framework.
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        // Leaves the internal toggle listener in place; passing null only stops the forwarding.
        mOnClickListener = l;
    }

    @Override
    public void setSelected(boolean selected) {
        isSelected = selected;
        setData();
    }

    public boolean getSelected() {
        return isSelected;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        setData();
    }

    public int getTextSelectedColor() {
        return textSelectedColor;
    }

    public void setTextSelectedColor(int textSelectedColor) {
        this.textSelectedColor = textSelectedColor;
        setData();
    }

    public Drawable getImageDrawable() {
        return imageDrawable;
    }

    public void setImageDrawable(Drawable imageDrawable) {
        this.imageDrawable = imageDrawable;
        setData();
    }

    public Drawable getImageSelected() {
        return imageSelected;
    }

    public void setImageSelected(Drawable imageSelected) {
        this.imageSelected = imageSelected;
        setData();
    }

    public void setText(CharSequence text) {
        tv_title.setText(text);
    }

    public CharSequence getText() {
        return tv_title.getText();
    }

    @Override
    public void onClick(View v) {
        // Toggling and repainting happen before forwarding, so the listener reads the new state
        // from getSelected.
        isSelected = !isSelected;
        setData();
        if (mOnClickListener != null) {
            mOnClickListener.onClick(this);
        }
    }
}
