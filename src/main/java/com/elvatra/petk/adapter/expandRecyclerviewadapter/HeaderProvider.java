/*
 * Supplies the header view for a list position and can be invalidated.
 */
package com.elvatra.petk.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public interface HeaderProvider {
	
	View getHeader(RecyclerView recyclerView, int position);
	
	void invalidate();
}
