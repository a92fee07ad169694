/*
 * Reports a RecyclerView's orientation and whether its layout is reversed.
 */
package com.elvatra.petk.adapter.expandRecyclerviewadapter;

import android.support.v7.widget.RecyclerView;

public interface OrientationProvider {
	
	
	boolean isReverseLayout(RecyclerView recyclerView);
	
	int getOrientation(RecyclerView recyclerView);
}
