/*
 * Shows a paged news list: onCreate binds NewsEntity rows to NewsItemHolder and requests the first
 * page, and each loadData call asks FindFactory for the current page after the base class's own
 * loading work, with this activity as the result callback.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.NewsItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.NewsEntity;

public class NewsActivity extends BaseRecyclerActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.news);
		bindItemHolder(NewsEntity.class, NewsItemHolder.class);
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		FindFactory.getnews(this, page, this);
	}
}
