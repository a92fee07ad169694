/*
 * Wraps a RecyclerView in a pull-to-refresh layout and forwards list setup and data calls to a
 * YRecyclerViewAdapter. init builds the inner list, keeps swipe disabled until a refresh listener
 * is set, registers itself as the refresh callback, and installs a scroll listener that detects
 * reaching the end. Refresh, loading and load-more share state: onRefresh turns load more off,
 * onLoadMore sets isLoading until loadFinish clears it, and setRefreshing toggles the adapter's
 * load-more flag. An adapter must exist, through setAdapter or bindItemHolder, before the
 * delegating methods are used.
 */
package com.elvatra.yanyu.view.recyclerView;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.elvatra.yanyu.R;

import java.util.List;

public class YRecyclerView extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {
    protected RecyclerView mRecyclerView;
    protected YRecyclerViewAdapter mYRecyclerViewAdapter;
    /**
     * Gates scroll-triggered loading and whether setRefreshing may change the adapter's load-more
     * flag. After construction, only setLoadMore writes it.
     */
    private boolean loadMoreEnabled = true;

    /**
     * The caller's listener, which gets each scroll event before the end-of-list check runs.
     */
    private RecyclerView.OnScrollListener mScrollListener;

    public YRecyclerView(Context context) {
        super(context);
        init();
    }

    public YRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mRecyclerView = new RecyclerView(getContext());
        addView(mRecyclerView);
        // Super's listener is this view, so onRefresh can turn load more off before the caller is
        // notified.
        setEnabled(false);
        super.setOnRefreshListener(this);
        setColorSchemeColors(getAttrColor(R.attr.colorPrimary), getAttrColor(R.attr.colorPrimaryDark), getAttrColor(R.attr.colorAccent));
        initOnScrollListener();
    }

    private int getAttrColor(int attr) {
        TypedValue typedValue = new TypedValue();
        int[] attribute = new int[]{attr};
        int indexOfAttrColor = 0;
        TypedArray a = getContext().obtainStyledAttributes(typedValue.resourceId, attribute);
        int color = a.getColor(indexOfAttrColor, -1);
        a.recycle();
        return color;
    }

    public void setAdapter(YRecyclerViewAdapter yRecyclerViewAdapter) {
        this.mYRecyclerViewAdapter = yRecyclerViewAdapter;
        mRecyclerView.setAdapter(yRecyclerViewAdapter);
    }

    /**
     * Only when no adapter is set yet, creates a single-column GridLayoutManager and an empty
     * adapter, so bindItemHolder works on a fresh view.
     */
    private void initAdapter(){
        if(mYRecyclerViewAdapter == null){
            layout = new GridLayoutManager(getContext(),1);
            mRecyclerView.setLayoutManager(layout);
            setAdapter(new YRecyclerViewAdapter());
        }
    }

    /**
     * The layout manager as last set through this class. End detection and setSpanCount read it,
     * so a manager set directly on getRecyclerView() is not seen.
     */
    private RecyclerView.LayoutManager layout;

    public void setLayoutManager(@Nullable RecyclerView.LayoutManager layout) {
        this.layout = layout;
        mRecyclerView.setLayoutManager(layout);
    }

    private void initOnScrollListener() {
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (mScrollListener != null) {
                    mScrollListener.onScrolled(recyclerView, dx, dy);
                }
                // GridLayoutManager extends LinearLayoutManager, so the default layout passes.
                // Example: with 20 items, item 19 visible and dy > 0, 19 >= 19 and onLoadMore
                // runs. isLoading then blocks repeats until loadFinish.
                if (!isLoading && loadMoreEnabled && layout != null && layout instanceof LinearLayoutManager) {
                    LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layout;
                    int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                    int totalItemCount = linearLayoutManager.getItemCount();
                    if (lastVisibleItem >= totalItemCount - 1 && dy > 0) {
                        onLoadMore();
                    }
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (mScrollListener != null) {
                    mScrollListener.onScrollStateChanged(recyclerView, newState);
                }
            }
        });
    }

    public RecyclerView getRecyclerView() {
        return mRecyclerView;
    }

    public YRecyclerViewAdapter getAdapter() {
        return mYRecyclerViewAdapter;
    }

    public void bindItemHolder(Class entityClass, Class<? extends YViewHolder> viewholderClass) {
        initAdapter();
        mYRecyclerViewAdapter.bindItemHolder(entityClass,viewholderClass);
    }

    /**
     * 列表只允许存在一个spanCount，如果要实现部分cell大小不一样，请使用 {@link #setCellSpanCount}
     * @param spanCount
     */
    public void setSpanCount(int spanCount) {
        // The cast needs the stored layout to be a GridLayoutManager, as initAdapter installs.
        // With no layout stored, nothing happens.
        if(layout != null){
            ((GridLayoutManager)layout).setSpanCount(spanCount);
        }
    }

    public void setCellSpanCount(Class entityClass, int spanSize) {
        mYRecyclerViewAdapter.setCellSpanCount(entityClass,spanSize);
    }

    public void setOnItemViewType(Class entityClass, YRecyclerViewAdapter.OnItemViewType onItemViewType) {
        mYRecyclerViewAdapter.setOnItemViewType(entityClass,onItemViewType);
    }

    public void setData(List... entity) {
        mYRecyclerViewAdapter.setData(entity);
    }

    public void addData(List entity) {
        mYRecyclerViewAdapter.addData(entity);
    }

    public void addItemData(Object entity){
        mYRecyclerViewAdapter.addItemData(entity);
    }

    public void setHeaderList(List headerlist) {
        mYRecyclerViewAdapter.setHeaderList(headerlist);
    }

    public void setHeader(int pos, Object header) {
        mYRecyclerViewAdapter.setHeader(pos,header);
    }

    public void addHeader(Object entity) {
        mYRecyclerViewAdapter.addHeader(entity);
    }

    public void addHeader(int headerIndex, Object entity) {
        mYRecyclerViewAdapter.addHeader(headerIndex,entity);
    }

    @Override
    public void setOnRefreshListener(OnRefreshListener listener) {
        // The listener is stored here instead of being handed to super, because super already
        // calls this view's onRefresh.
        setEnabled(true);
        this.onRefreshListener = listener;
    }

    /**
     * onRefresh calls this with false, so scroll loading stays off after a swipe refresh until it
     * is called with true again.
     */
    public void setLoadMore(boolean isLoadMore){
        loadMoreEnabled = isLoadMore;
        mYRecyclerViewAdapter.setLoadMore(isLoadMore);
    }

    public boolean isLoadMore(){
        return mYRecyclerViewAdapter.isLoadMore();
    }

    /**
     * Call after each load so that the next end-of-list scroll can trigger onLoadMore.
     */
    public void loadFinish() {
        this.isLoading = false;
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener onLoadMoreListener;
    private boolean isLoading;

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    public void setNoDataTips(boolean isShow) {
        mYRecyclerViewAdapter.setNoDataTips(isShow);
    }

    public boolean isNoDataTips() {
        return mYRecyclerViewAdapter.isNoDataTips();
    }


    @Override
    public void setRefreshing(boolean refreshing) {
        super.setRefreshing(refreshing);
        // With load more enabled, the adapter flag becomes the opposite of refreshing. When load
        // more is disabled, the flag is left as it is.
        if(loadMoreEnabled){
            mYRecyclerViewAdapter.setLoadMore(!refreshing);
        }
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        this.mScrollListener = onScrollListener;
    }

    private OnRefreshListener onRefreshListener;

    @Override
    public void onRefresh() {
        setLoadMore(false);
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh();
        }
    }

    /**
     * isLoading is set before the listener runs, so a listener that calls loadFinish synchronously
     * clears it again.
     */
    private void onLoadMore() {
        isLoading = true;
        if (mYRecyclerViewAdapter != null) {
            mYRecyclerViewAdapter.setLoadMore(isLoading);
        }
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    public void notifyDataSetChanged() {
        mYRecyclerViewAdapter.notifyDataSetChanged();
    }

    public void notifyItemChanged(int position) {
        mYRecyclerViewAdapter.notifyItemChanged(position);
    }

}
