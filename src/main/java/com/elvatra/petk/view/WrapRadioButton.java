/*
 * Flow-layout ViewGroup of RadioButtons built from a list of spec values. setData replaces all
 * children and styles each as a text chip whose background turns from white to yellow when
 * checked. It also tags each chip with its SpecsBean. Clicks are handled here rather than by a
 * RadioGroup: onClick unchecks the other children and passes the tapped chip's bean to the
 * listener. onMeasure and onLayout walk the children with the same wrapping rule, so the two must
 * change together.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elvatra.petk.model.mall.GoodsInfoEntity;

import java.util.List;

/**
 * A row of radio buttons, one per value of a spec, that wraps onto further lines when it is wider
 * than the view. Exactly one is checked; a click checks it and reports its spec.
 */
public class WrapRadioButton extends ViewGroup implements View.OnClickListener {

    public interface OnCheckedChanged {
        void onCheckedChanged(View view, GoodsInfoEntity.SpecsBean value);
    }

    private OnCheckedChanged onCheckedChanged;
    /**
     * Gap in pixels between chips on a line and between lines, 8 dp, e.g. 20 px at density 2.5.
     */
    private final int space;

    public WrapRadioButton(Context context) {
        super(context);
        space = dp(8);
    }

    public void setOnCheckedChanged(OnCheckedChanged onCheckedChanged) {
        this.onCheckedChanged = onCheckedChanged;
    }

    /**
     * One button per value; the last one starts checked, as the last value of a spec is the
     * starting selection of the picker.
     */
    public void setData(List<GoodsInfoEntity.SpecsBean> data) {
        removeAllViews();
        for (GoodsInfoEntity.SpecsBean bean : data) {
            RadioButton button = new RadioButton(getContext());
            // No radio circle, so only the text and the background show.
            button.setButtonDrawable(null);
            button.setText(bean.getAttribute_val());
            button.setTextColor(Color.DKGRAY);
            button.setTag(bean);
            button.setPadding(dp(12), dp(5), dp(12), dp(5));
            StateListDrawable background = new StateListDrawable();
            background.addState(new int[]{android.R.attr.state_checked}, shape(Color.rgb(255, 212, 79)));
            // The empty state set matches every state, so it has to be added after the checked
            // state, or the white background would always be chosen.
            background.addState(new int[0], shape(Color.WHITE));
            button.setBackground(background);
            button.setOnClickListener(this);
            addView(button);
        }
        // Checking in code does not pass through onClick, so the listener is not told about this
        // starting choice; with no data nothing is checked.
        if (getChildCount() > 0) {
            ((RadioButton) getChildAt(getChildCount() - 1)).setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Checks the tapped chip and clears all others, since without a RadioGroup nothing else
        // would uncheck them.
        for (int i = 0; i < getChildCount(); i++) {
            ((RadioButton) getChildAt(i)).setChecked(getChildAt(i) == v);
        }
        if (onCheckedChanged != null) {
            onCheckedChanged.onCheckedChanged(v, (GoodsInfoEntity.SpecsBean) v.getTag());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width inside padding; if the spec's size is 0, every chip after the first wraps onto its
        // own line.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0, width = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            // The first chip of a line never wraps (x > 0), so an over-wide chip still gets a
            // line. Example with maxWidth 300, chips 120 wide and space 20: the first ends with x
            // at 140, the second fits (260) and leaves x at 280, and the third would end at 400,
            // so it starts a new line.
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            x += child.getMeasuredWidth() + space;
            // x already includes a trailing space, so subtracting it gives the line's real right
            // edge: 280 - 20 = 260 in the example.
            width = Math.max(width, x - space);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // y counts only finished lines, so the last line's height is added here; resolveSize keeps
        // an EXACTLY size and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(y + lineHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (x > 0 && x + child.getMeasuredWidth() > maxWidth) {
                x = 0;
                y += lineHeight + space;
                lineHeight = 0;
            }
            // x and y are relative to the content area, hence the padding offsets.
            int left = getPaddingLeft() + x, top = getPaddingTop() + y;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            x += child.getMeasuredWidth() + space;
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
    }

    /**
     * Builds a new drawable on each call, so no two buttons or states share a background object.
     */
    private GradientDrawable shape(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setStroke(dp(1), Color.LTGRAY);
        drawable.setCornerRadius(dp(4));
        return drawable;
    }

    private int dp(int dp) {
        // Rounds to the nearest pixel: 5 dp at density 1.5 is 7.5, plus 0.5 gives 8.0, cast to 8.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
