/*
 * A FrameLayout holding a full-size ViewPager with a row of dot indicators laid over its bottom
 * edge. Pages live in mListViews, which the pager's adapter reads directly. For that reason
 * addView and removeAllViews change the list, notify the adapter and rebuild the dots. A
 * page-change listener rebuilds the dots so that the current item's dot uses the focus resource.
 * startPlay posts a runnable that moves one page forward every PLAY_INTERVAL, wraps from the last
 * page to the first, and posts itself again.
 */
package com.elvatra.yanyu.view.sliding;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elvatra.yanyu.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 自动轮播的图片: addView 添加一页, removeAllViews 清空所有页; 底部的圆点表示当前页.
 */
public class XSlidingPlayView extends FrameLayout {

    /**
     * 轮播间隔, 毫秒
     */
    private static final long PLAY_INTERVAL = 5000;

    private ViewPager viewPager;
    private LinearLayout navLayout;
    /**
     * Backing list for the adapter, returned as-is by getmListViews; changes made through that
     * reference skip notifyDataSetChanged and the dot rebuild.
     */
    private List<View> mListViews = new ArrayList<>();
    /**
     * Both dot resources stay 0 until setNavPageResources is called.
     */
    private int navFocusResId;
    private int navNormalResId;
    private AbOnItemClickListener onItemClickListener;

    /**
     * 点击第 position 页
     */
    public interface AbOnItemClickListener {
        void onClick(int position);
    }

    private final Runnable playRunnable = new Runnable() {
        @Override
        public void run() {
            // With 3 pages on item 2, (2 + 1) % 3 = 0 wraps to the first page. With 0 or 1 page
            // the pager is not moved, but the runnable still posts itself again below.
            if (mListViews.size() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % mListViews.size());
            }
            // Reposting from inside run keeps the cycle alive; it ends only when the callback is
            // removed, which startPlay does before posting afresh.
            postDelayed(this, PLAY_INTERVAL);
        }
    };

    public XSlidingPlayView(Context context) {
        super(context);
        init();
    }

    public XSlidingPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        viewPager = new ViewPager(getContext());
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mListViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, final int position) {
                // The list's own view is added to the container, so a page view must have no other
                // parent when the pager shows it; destroyItem removes it again.
                View view = mListViews.get(position);
                container.addView(view);
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so setting it after pages exist
                        // still takes effect; the position is the one captured when the page was
                        // instantiated.
                        if (onItemClickListener != null) {
                            onItemClickListener.onClick(position);
                        }
                    }
                });
                return view;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            /**
             * 页面换过后全部重新加载
             */
            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes the pager drop and recreate every page on each
                // notifyDataSetChanged, so views and the positions captured for clicks follow the
                // list after an add or a clear.
                return POSITION_NONE;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateNav();
            }
        });
        // super is used so the pager and the dot row become real children of the frame rather than
        // entries in mListViews. Index -1 appends, so the dot row added after the pager is drawn
        // over it.
        super.addView(viewPager, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        navLayout = new LinearLayout(getContext());
        int padding = XViewUtil.dip2px(getContext(), 8);
        navLayout.setPadding(padding, padding, padding, padding);
        super.addView(navLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    /**
     * 添加一页
     */
    @Override
    public void addView(View view) {
        // A page goes into the list, not into the frame; after notifying the adapter the dots are
        // rebuilt so their count matches the pages.
        mListViews.add(view);
        viewPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    /**
     * 清空所有页
     */
    @Override
    public void removeAllViews() {
        // Only the pages are cleared; the pager and the dot row stay in the frame because this
        // override does not call super.
        mListViews.clear();
        viewPager.getAdapter().notifyDataSetChanged();
        updateNav();
    }

    public List<View> getmListViews() {
        return mListViews;
    }

    /**
     * 圆点的水平位置, 例如 Gravity.CENTER
     */
    public void setNavHorizontalGravity(int gravity) {
        navLayout.setGravity(gravity);
    }

    /**
     * @param focusResId  当前页圆点
     * @param normalResId 其他页圆点
     */
    public void setNavPageResources(int focusResId, int normalResId) {
        navFocusResId = focusResId;
        navNormalResId = normalResId;
        updateNav();
    }

    public void setOnItemClickListener(AbOnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * 开始轮播; 页面可以之后再添加. 不在窗口上时 View.postDelayed 把下一次换页留到再显示时.
     */
    public void startPlay() {
        // Removing first means repeated startPlay calls leave one pending post instead of stacking
        // several, which would speed up the rotation.
        removeCallbacks(playRunnable);
        postDelayed(playRunnable, PLAY_INTERVAL);
    }

    private void updateNav() {
        // All dots are rebuilt from scratch, one per page, with the focus resource for the pager's
        // current item: for 3 pages on item 1 the order is normal, focus, normal. A 3dp margin on
        // each side leaves 6dp between dots.
        navLayout.removeAllViews();
        int margin = XViewUtil.dip2px(getContext(), 3);
        for (int i = 0; i < mListViews.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setImageResource(i == viewPager.getCurrentItem() ? navFocusResId : navNormalResId);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.setMargins(margin, 0, margin, 0);
            navLayout.addView(dot, params);
        }
    }
}
