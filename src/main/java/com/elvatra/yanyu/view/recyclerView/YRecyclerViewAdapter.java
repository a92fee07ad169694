/*
 * Maps each position to an entity, a view type and a YViewHolder class. getItem walks the headers
 * and then the data, getItemViewType turns the entity into a key of holderClasses, and
 * onCreateViewHolder builds the holder by reflection from that key. The one extra trailing row is
 * load-more while loadMore is true, or otherwise no-data when the list is empty and noDataTips is
 * set. Header and data changes call notifyDataSetChanged, so the whole list is redrawn.
 */
package com.elvatra.yanyu.view.recyclerView;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 列表适配器: 条目依次为头部 (headers)、数据 (data), 最后是加载更多 (YLoadMoreHolder).
 * 每种实体类用 bindItemHolder 绑定一个 YViewHolder 类, 条目的 viewType 是实体类的 hashCode;
 * setOnItemViewType 可以按条目选择 YViewHolder 类, 这时 viewType 是 YViewHolder 类的 hashCode.
 */
public class YRecyclerViewAdapter extends RecyclerView.Adapter<YViewHolder> {

    /**
     * Built-in view types, registered in the constructor so that onCreateViewHolder can find their
     * holder classes.
     */
    private static final int TYPE_LOAD_MORE = YLoadMoreHolder.class.hashCode();
    private static final int TYPE_NO_DATA = NoDataHolder.class.hashCode();

    /**
     * Raw lists accept any entity; the runtime class of each item picks its view type.
     */
    private List headers = new ArrayList();
    private List data = new ArrayList();
    /**
     * viewType -> YViewHolder 类
     */
    private Map<Integer, Class<? extends YViewHolder>> holderClasses = new HashMap<>();
    /**
     * Entity class to number of grid columns; classes not listed take 1 column.
     */
    private Map<Class, Integer> cellSpanCounts = new HashMap<>();
    private Map<Class, OnItemViewType> onItemViewTypes = new HashMap<>();
    /**
     * Starts true, so a new adapter shows a load-more row even before any data arrives.
     */
    private boolean loadMore = true;
    private boolean noDataTips;

    /**
     * 按条目数据选择 YViewHolder 类
     */
    public interface OnItemViewType<T> {
        Class getViewTypeHolderClass(T itemData, int position);
    }

    public YRecyclerViewAdapter() {
        holderClasses.put(TYPE_LOAD_MORE, YLoadMoreHolder.class);
        holderClasses.put(TYPE_NO_DATA, NoDataHolder.class);
    }

    public void bindItemHolder(Class entityClass, Class<? extends YViewHolder> viewholderClass) {
        // Keyed by the entity class's hashCode, which matches what getItemViewType returns for
        // items without an OnItemViewType; binding the same class again replaces the holder.
        holderClasses.put(entityClass.hashCode(), viewholderClass);
    }

    /**
     * 实体类的条目在网格中占几列
     */
    public void setCellSpanCount(Class entityClass, int spanSize) {
        // Stored as given; getSpanSize caps it at the grid's span count, so 5 on a 3-column grid
        // gives 3.
        cellSpanCounts.put(entityClass, spanSize);
    }

    public void setOnItemViewType(Class entityClass, OnItemViewType onItemViewType) {
        // Used before bindItemHolder for items of exactly this class; subclasses do not match,
        // because lookup uses getClass().
        onItemViewTypes.put(entityClass, onItemViewType);
    }

    /**
     * 替换数据, 几个列表依次连在一起
     */
    public void setData(List... lists) {
        // A new list is built, so a list returned earlier by getData is no longer the adapter's
        // data; null arguments are skipped.
        data = new ArrayList();
        for (List list : lists) {
            if (list != null) {
                data.addAll(list);
            }
        }
        notifyDataSetChanged();
    }

    public void addData(List list) {
        if (list != null) {
            data.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItemData(Object entity) {
        data.add(entity);
        notifyDataSetChanged();
    }

    /**
     * 数据 (不包括头部)
     */
    public List getData() {
        // Returns the live list; changes made through it appear only after the caller notifies the
        // adapter.
        return data;
    }

    public void setHeaderList(List headerList) {
        // Copies headerList, so later changes to the caller's list have no effect; a null argument
        // throws.
        headers = new ArrayList(headerList);
        notifyDataSetChanged();
    }

    /**
     * 替换第 pos 个头部; pos 等于头部个数时添加
     */
    public void setHeader(int pos, Object header) {
        // A pos beyond the header count also appends, at the end rather than at pos: with 2
        // headers, pos 5 becomes the third header. A negative pos throws.
        if (pos < headers.size()) {
            headers.set(pos, header);
        } else {
            headers.add(header);
        }
        notifyDataSetChanged();
    }

    public void addHeader(Object header) {
        headers.add(header);
        notifyDataSetChanged();
    }

    public void addHeader(int headerIndex, Object header) {
        // headerIndex must be between 0 and the header count, as List.add requires.
        headers.add(headerIndex, header);
        notifyDataSetChanged();
    }

    /**
     * 是否在最后显示加载更多
     */
    public void setLoadMore(boolean isLoadMore) {
        // Notifies only on an actual change, since that is when the extra row appears or
        // disappears.
        if (loadMore != isLoadMore) {
            loadMore = isLoadMore;
            notifyDataSetChanged();
        }
    }

    public boolean isLoadMore() {
        return loadMore;
    }

    /**
     * 没有数据 (也不在加载) 时是否显示 "暂无数据"
     */
    public void setNoDataTips(boolean isShow) {
        noDataTips = isShow;
        notifyDataSetChanged();
    }

    public boolean isNoDataTips() {
        return noDataTips;
    }

    /**
     * 头部和数据中的第 position 个, 超出时为 null
     */
    private Object getItem(int position) {
        // Positions past the headers and data return null, which marks the load-more or no-data
        // row.
        if (position < headers.size()) {
            return headers.get(position);
        }
        position -= headers.size();
        return position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        int count = headers.size() + data.size();
        // With 2 headers, 3 data items and loadMore set, the count is 6. With nothing, loadMore
        // off and noDataTips on, it is 1, and with both off it is 0.
        if (loadMore || (count == 0 && noDataTips)) {
            count++;
        }
        return count;
    }

    @Override
    @SuppressWarnings("unchecked")
    public int getItemViewType(int position) {
        // Checked first, because with loadMore the last position is always the load-more row.
        if (loadMore && position == getItemCount() - 1) {
            return TYPE_LOAD_MORE;
        }
        Object item = getItem(position);
        // A null item comes from the no-data row, or from a null entry in the lists, and uses the
        // no-data holder.
        if (item == null) {
            return TYPE_NO_DATA;
        }
        OnItemViewType onItemViewType = onItemViewTypes.get(item.getClass());
        if (onItemViewType != null) {
            Class holderClass = onItemViewType.getViewTypeHolderClass(item, position);
            // Registers the chosen class on the fly so that onCreateViewHolder finds it under the
            // returned hashCode; the callback must not return null.
            holderClasses.put(holderClass.hashCode(), holderClass);
            return holderClass.hashCode();
        }
        // Default case: the entity class's hashCode, which needs a matching bindItemHolder call,
        // or onCreateViewHolder throws.
        return item.getClass().hashCode();
    }

    @Override
    public YViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Class<? extends YViewHolder> holderClass = holderClasses.get(viewType);
        if (holderClass == null) {
            throw new IllegalStateException("no YViewHolder bound for view type " + viewType);
        }
        try {
            // Each holder class needs a constructor taking one View. It receives the parent
            // ViewGroup, not an inflated item view, and setAccessible allows non-public
            // constructors such as NoDataHolder's.
            Constructor<? extends YViewHolder> constructor = holderClass.getDeclaredConstructor(View.class);
            constructor.setAccessible(true);
            return constructor.newInstance(parent);
        } catch (Exception e) {
            throw new IllegalStateException("can't create " + holderClass.getName(), e);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(YViewHolder holder, int position) {
        // Counts headers, so for a data item it is headers.size() higher than the data index; it
        // is set before binding so the holder can read it.
        holder.position = position;
        // The load-more and no-data rows receive null here.
        holder.onBindViewHolder(getItem(position));
    }

    /**
     * 网格布局时: 头部和数据按 setCellSpanCount 占列 (默认 1 列), 加载更多和暂无数据占满一行.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            final GridLayoutManager layoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
            // Replaces any SpanSizeLookup already on the manager; the grid layout manager has to
            // be set before the adapter for this branch to run.
            layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    Object item = getItem(position);
                    if (item == null) {
                        // A null item is a special row, or a null entry, so it spans the full row
                        // width.
                        return layoutManager.getSpanCount();
                    }
                    Integer spanSize = cellSpanCounts.get(item.getClass());
                    return spanSize == null ? 1 : Math.min(spanSize, layoutManager.getSpanCount());
                }
            });
        }
    }

    /**
     * 没有数据时的一行, isNoDataTips 时显示 "暂无数据"
     */
    static class NoDataHolder extends YViewHolder {
        NoDataHolder(View parent) {
            // Builds its own TextView instead of inflating a layout; parent is used only for its
            // Context.
            super(new TextView(parent.getContext()));
            TextView textView = (TextView) itemView;
            textView.setGravity(Gravity.CENTER);
            // Takes the full width and height offered, so the text centres in the whole area.
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

        @Override
        public void onBindViewHolder(Object itemData) {
            ((TextView) itemView).setText("暂无数据");
        }
    }
}
