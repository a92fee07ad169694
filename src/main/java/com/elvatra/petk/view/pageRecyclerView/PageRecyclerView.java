/*
 * Lays items out with a horizontal GridLayoutManager of rows rows. PageAdapter pads the item count
 * up to whole pages and remaps each cell position so the data reads across rows within a page.
 * Paging is tracked by hand: onScrolled sums scrollX, fling moves one page toward the swipe, and
 * an idle scroll snaps to the nearest page. scrollToPage clamps the target, scrolls by the pixel
 * difference and updates the indicator. Page size, width, margin and indicator are read when the
 * adapter is set and when cells are created, so set them first.
 */
package com.elvatra.petk.view.pageRecyclerView;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * A horizontally paged grid: each page holds rows x columns cells filled row by row, a swipe moves
 * a whole page, and an optional PageIndicatorView shows the current page. The last page is padded
 * with empty cells.
 */
public class PageRecyclerView extends RecyclerView {

    private int rows = 1;
    private int columns = 1;
    private int pageMargin;
    /**
     * Page width used to convert between pages and scrollX; while it is 0, snapping on idle is
     * skipped and every page target is x = 0.
     */
    private int width;
    /**
     * Horizontal offset summed from the onScrolled deltas; it is reset to 0 in setAdapter.
     */
    private int scrollX;
    private int currentPage;
    private PageIndicatorView indicator;

    public PageRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIndicator(PageIndicatorView indicator) {
        this.indicator = indicator;
    }

    /**
     * Only rows reaches the layout manager; the adapter uses columns to size cells and reorder
     * positions.
     */
    public void setPageSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
        setLayoutManager(new GridLayoutManager(getContext(), rows, GridLayoutManager.HORIZONTAL, false));
    }

    /**
     * Space left on both sides of each page, in pixels.
     */
    public void setPageMargin(int pageMargin) {
        this.pageMargin = pageMargin;
    }

    /**
     * Width of one page, in pixels.
     */
    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        scrollX = 0;
        currentPage = 0;
        if (indicator != null) {
            // With a PageAdapter the count is already padded to whole pages, so this division is
            // exact.
            indicator.initIndicator(adapter.getItemCount() / (rows * columns));
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        scrollX += dx;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // A fling with no horizontal velocity is reported as not handled and leaves the page
        // unchanged.
        if (velocityX == 0) {
            return false;
        }
        // Any horizontal fling moves exactly one page whatever its speed; positive velocity goes
        // toward later pages.
        int page = currentPage + (velocityX > 0 ? 1 : -1);
        scrollToPage(page);
        return true;
    }

    @Override
    public void onScrollStateChanged(int state) {
        // When a drag ends without a fling, snap to the nearest page: with width 1000 and scrollX
        // 1600, round(1.6) = 2, so the view scrolls 400 px forward. Once that scroll settles the
        // condition is false, so it does not repeat.
        if (state == SCROLL_STATE_IDLE && width > 0 && scrollX != currentPage * width) {
            scrollToPage(Math.round((float) scrollX / width));
        }
    }

    private void scrollToPage(int page) {
        // Clamps to 0..pages - 1; e.g. with 3 pages, a forward fling on page 2 stays on page 2 and
        // only re-aligns by 2 * width - scrollX. With no items the target is 0.
        int pages = getAdapter().getItemCount() / (rows * columns);
        currentPage = Math.max(0, Math.min(page, pages - 1));
        smoothScrollBy(currentPage * width - scrollX, 0);
        if (indicator != null) {
            indicator.setSelectedPage(currentPage);
        }
    }

    public interface CallBack {
        RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType);

        void onBindViewHolder(RecyclerView.ViewHolder holder, int position);

        void onItemClickListener(View view, int position);

        void onItemLongClickListener(View view, int position);
    }

    /**
     * Shows the items of dataList through the callback; positions given to the callback are
     * positions in dataList.
     */
    public class PageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final List<?> dataList;
        private final CallBack callBack;

        public PageAdapter(List<?> dataList, CallBack callBack) {
            this.dataList = dataList;
            this.callBack = callBack;
        }

        @Override
        public int getItemCount() {
            int pageSize = rows * columns;
            return (dataList.size() + pageSize - 1) / pageSize * pageSize;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = callBack.onCreateViewHolder(parent, viewType);
            // Each cell is the page width minus both margins, split over the columns; e.g. width
            // 1080, margin 30 and 4 columns give 255 px, and 4 * 255 + 60 = 1080.
            holder.itemView.getLayoutParams().width = (width - 2 * pageMargin) / columns;
            return holder;
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            // Cells run down the columns of a horizontal grid; the data runs along the rows.
            int pageSize = rows * columns;
            // A horizontal grid fills down each column first, so inPage / rows is the column and
            // inPage % rows the row, and the data index is row * columns + column within the page.
            // With 2 rows and 3 columns, position 1 (row 1, column 0) shows item 3 and position 2
            // (row 0, column 1) shows item 1.
            int inPage = position % pageSize;
            final int index = position / pageSize * pageSize + inPage % rows * columns + inPage / rows;
            // Margins go only on the outer columns, so each page spans exactly pageMargin + all
            // its cells + pageMargin.
            int column = inPage / rows;
            ((MarginLayoutParams) holder.itemView.getLayoutParams()).setMargins(
                    column == 0 ? pageMargin : 0, 0, column == columns - 1 ? pageMargin : 0, 0);
            // Padding cells past the data keep their place in the layout but are hidden. Their
            // listeners are cleared so a recycled holder cannot report a stale index.
            if (index >= dataList.size()) {
                holder.itemView.setVisibility(INVISIBLE);
                holder.itemView.setOnClickListener(null);
                holder.itemView.setOnLongClickListener(null);
                return;
            }
            holder.itemView.setVisibility(VISIBLE);
            callBack.onBindViewHolder(holder, index);
            // The listener captures the data index, not the adapter position.
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    callBack.onItemClickListener(v, index);
                }
            });
            holder.itemView.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    callBack.onItemLongClickListener(v, index);
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });
        }
    }
}
