/*
 * Sticky-header adapter contract: a header id for each item position, the item count, and creation
 * and binding of header holders.
 */
package com.elvatra.petk.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public interface StickyRecyclerHeadersAdapter<VH extends RecyclerView.ViewHolder> {

	/**
	 * 
	 * @param groupPosition 条目位置
	 *
	 */
	long getHeaderId(int groupPosition);
	
	
	int getItemCount();
	
	
	VH onCreateHeaderViewHolder(ViewGroup parent);
	

	void onBindHeaderViewHolder(VH holder, int position);
}
