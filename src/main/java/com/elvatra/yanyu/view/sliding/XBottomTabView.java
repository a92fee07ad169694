/*
 * Builds a vertical stack: an XViewPager filling the free height, with a row of TabItemViews below
 * it. Tapping a tab moves the pager without animation, and each page change marks only that tab as
 * selected. Text colour and icon switch through state lists keyed on the selected state. Style
 * setters store values and reapply them to all existing tabs through styleTabs. A coloured bar
 * over the current tab is drawn in dispatchDraw.
 */
package com.elvatra.yanyu.view.sliding;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.view.ViewCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.yanyu.adapter.XFragmentPagerAdapter;
import com.elvatra.yanyu.utils.XViewUtil;
import com.elvatra.yanyu.view.sample.XViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * 底部标签栏加上方的 Fragment 页面. 每个标签有文字、两张图片 (未选中, 选中) 和右上角的数字.
 */
public class XBottomTabView extends LinearLayout {

    private XViewPager viewPager;
    private LinearLayout tabLayout;
    private List<TabItemView> tabItems = new ArrayList<>();
    /**
     * Indexes of tabs that get no click listener; the list is read only in addItemViews, so
     * setNoOnClick must be called before it.
     */
    private List<Integer> noOnClick = new ArrayList<>();
    private int tabTextColor = Color.GRAY;
    private int tabSelectColor = Color.BLACK;
    /**
     * 0 keeps the TextView's default text size.
     */
    private int tabTextSize;
    /**
     * Passed to setBackgroundResource as is; 0 clears the tab background.
     */
    private int tabBackgroundResource;
    /**
     * 0 hides the indicator bar.
     */
    private int tabSlidingColor;
    /**
     * Left, top, right and bottom of the icon; while null, the icon uses its intrinsic size.
     */
    private int[] tabDrawablesBounds;
    private int[] tabPadding;
    private Paint slidingPaint = new Paint();

    public XBottomTabView(Context context) {
        super(context);
        init();
    }

    public XBottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setOrientation(VERTICAL);
        viewPager = new XViewPager(getContext());
        // Fragment 页面按 ViewPager 的 id 加入
        viewPager.setId(ViewCompat.generateViewId());
        // Both swipes and setCurrentItem end up here when the page changes, keeping the selected
        // tab in step with the page.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // Height 0 with weight 1 gives the pager all the height left over after the tab row.
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        tabLayout = new LinearLayout(getContext());
        addView(tabLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * @param tabTexts     标签文字
     * @param fragments    每个标签的页面
     * @param tabDrawables 每个标签两张图片: 未选中, 选中
     */
    public void addItemViews(ArrayList<String> tabTexts, List<Fragment> fragments, ArrayList<Drawable> tabDrawables) {
        // tabDrawables needs two entries per text, in order: 3 texts use entries 0 to 5, and fewer
        // entries throw.
        for (int i = 0; i < tabTexts.size(); i++) {
            TabItemView tabItem = new TabItemView(getContext());
            tabItem.textView.setText(tabTexts.get(i));
            StateListDrawable drawable = new StateListDrawable();
            // The selected entry is added first because StateListDrawable uses the first matching
            // entry, and the empty state set matches every state.
            drawable.addState(new int[]{android.R.attr.state_selected}, tabDrawables.get(i * 2 + 1));
            drawable.addState(new int[]{}, tabDrawables.get(i * 2));
            tabItem.drawable = drawable;
            // A final copy of i is captured, because the listener runs later.
            final int index = i;
            if (!noOnClick.contains(i)) {
                tabItem.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // false switches the page without the scroll animation; onPageSelected
                        // then updates the selection.
                        viewPager.setCurrentItem(index, false);
                    }
                });
            }
            tabItems.add(tabItem);
            // Width 0 with weight 1 shares the row equally among the tabs.
            tabLayout.addView(tabItem, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        // Applies the stored style to the new tabs, so setters called before this still take
        // effect.
        styleTabs();
        // Casts the context to Activity and uses its platform FragmentManager, so this view must
        // be created with an Activity context.
        viewPager.setAdapter(new XFragmentPagerAdapter(((Activity) getContext()).getFragmentManager(), fragments));
        // Marks the starting tab directly, since setting the adapter does not report the first
        // page through onPageSelected.
        selectTab(viewPager.getCurrentItem());
    }

    public TabItemView getTabItemList(int index) {
        return tabItems.get(index);
    }

    public ViewPager getViewPager() {
        return viewPager;
    }

    public void setCurrentItem(int index) {
        viewPager.setCurrentItem(index, false);
    }

    /**
     * 第 index 个标签点击无效
     */
    public void setNoOnClick(int index) {
        // Tabs that were added before this call keep their listener.
        noOnClick.add(index);
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * 是否可以左右滑动换页
     */
    public void setSlidingEnabled(boolean enabled) {
        viewPager.setPagingEnabled(enabled);
    }

    public void setTabTextColor(int color) {
        tabTextColor = color;
        styleTabs();
    }

    public void setTabSelectColor(int color) {
        tabSelectColor = color;
        styleTabs();
    }

    /**
     * 文字大小, px
     */
    public void setTabTextSize(int size) {
        tabTextSize = size;
        styleTabs();
    }

    /**
     * 每个标签的背景, 0 为没有
     */
    public void setTabBackgroundResource(int resId) {
        tabBackgroundResource = resId;
        styleTabs();
    }

    /**
     * 标签栏的背景
     */
    public void setTabLayoutBackgroundResource(int resId) {
        tabLayout.setBackgroundResource(resId);
    }

    /**
     * 选中标签上方横线的颜色, 0 为不显示
     */
    public void setTabSlidingColor(int color) {
        tabSlidingColor = color;
        // Only a redraw is needed, because the bar is painted in dispatchDraw and not by the tabs.
        invalidate();
    }

    /**
     * 标签图片的位置和大小, px
     */
    public void setTabCompoundDrawablesBounds(int left, int top, int right, int bottom) {
        tabDrawablesBounds = new int[]{left, top, right, bottom};
        styleTabs();
    }

    public void setTabPadding(int left, int top, int right, int bottom) {
        tabPadding = new int[]{left, top, right, bottom};
        styleTabs();
    }

    private void styleTabs() {
        // The selected state comes first, for the same first-match reason as the icons.
        ColorStateList textColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[]{}},
                new int[]{tabSelectColor, tabTextColor});
        for (TabItemView tabItem : tabItems) {
            tabItem.textView.setTextColor(textColors);
            // A size of 0 or below leaves the current text size unchanged.
            if (tabTextSize > 0) {
                tabItem.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSize);
            }
            tabItem.setBackgroundResource(tabBackgroundResource);
            if (tabDrawablesBounds != null) {
                tabItem.drawable.setBounds(tabDrawablesBounds[0], tabDrawablesBounds[1], tabDrawablesBounds[2], tabDrawablesBounds[3]);
                // setCompoundDrawables uses the drawable's own bounds, which are set just above;
                // the else branch takes intrinsic bounds instead.
                tabItem.textView.setCompoundDrawables(null, tabItem.drawable, null, null);
            } else {
                tabItem.textView.setCompoundDrawablesWithIntrinsicBounds(null, tabItem.drawable, null, null);
            }
            if (tabPadding != null) {
                tabItem.setPadding(tabPadding[0], tabPadding[1], tabPadding[2], tabPadding[3]);
            }
        }
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabItems.size(); i++) {
            // Exactly one tab is selected when position is in range; an out-of-range position
            // selects none.
            tabItems.get(i).setSelected(i == position);
        }
        // Redraws so the indicator bar moves to the newly selected tab.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The bar is drawn after the children, so it sits on top of the tab row.
        super.dispatchDraw(canvas);
        // Gets the tab child at the pager's current index; it is null before any tabs exist, which
        // skips the drawing.
        View tab = tabLayout.getChildAt(viewPager.getCurrentItem());
        if (tabSlidingColor != 0 && tab != null) {
            slidingPaint.setColor(tabSlidingColor);
            // The bar runs from the tab's left edge to its right edge at the top of the tab row
            // and is 2dp high; at density 3 this is 6px.
            canvas.drawRect(tab.getLeft(), tabLayout.getTop(), tab.getRight(),
                    tabLayout.getTop() + XViewUtil.dip2px(getContext(), 2), slidingPaint);
        }
    }

    /**
     * 一个标签: 图片在文字上方, 数字在右上角
     */
    public static class TabItemView extends FrameLayout {
        private TextView textView;
        private TextView numView;
        /**
         * Built in addItemViews and kept so that styleTabs can set its bounds again later.
         */
        private Drawable drawable;

        public TabItemView(Context context) {
            super(context);
            textView = new TextView(context);
            textView.setGravity(Gravity.CENTER);
            // Fills the width and is centred, so the icon above the text sits in the middle of the
            // tab.
            addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            numView = new TextView(context);
            numView.setTextColor(Color.WHITE);
            // Size 10 in sp, the unit setTextSize uses when no unit is given.
            numView.setTextSize(10);
            numView.setGravity(Gravity.CENTER);
            int padding = XViewUtil.dip2px(context, 4);
            numView.setPadding(padding, 0, padding, 0);
            GradientDrawable background = new GradientDrawable();
            background.setColor(Color.RED);
            background.setCornerRadius(XViewUtil.dip2px(context, 8));
            numView.setBackground(background);
            // Anchored at the top centre and pushed 24dp right, so the badge sits beside the top
            // of the icon.
            LayoutParams numParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL);
            numParams.leftMargin = XViewUtil.dip2px(context, 24);
            addView(numView, numParams);
            // Hidden until setNum receives a non-empty value other than "0".
            numView.setVisibility(GONE);
        }

        /**
         * 右上角的数字; 空或 "0" 时不显示
         */
        public void setNum(String num) {
            // Any other text, such as "12" or "99+", is shown exactly as given.
            if (TextUtils.isEmpty(num) || "0".equals(num)) {
                numView.setVisibility(GONE);
            } else {
                numView.setText(num);
                numView.setVisibility(VISIBLE);
            }
        }
    }
}
