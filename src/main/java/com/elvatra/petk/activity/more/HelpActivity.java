/*
 * Help-center list: HelpCenterEntity rows are shown through HelpItemHolder. Each loadData call
 * fetches the current page from MsgFactory.getHelpCenter, with this activity as the callback.
 */
package com.elvatra.petk.activity.more;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.more.HelpItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MsgFactory;
import com.elvatra.petk.model.HelpCenterEntity;

public class HelpActivity extends BaseRecyclerActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getString(R.string.help_center));
		bindItemHolder(HelpCenterEntity.class, HelpItemHolder.class);
		// Clears the load-more state before the first request is sent.
		mRecyclerView.setLoadMore(false);
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		MsgFactory.getHelpCenter(this,page,this);
	}

}
