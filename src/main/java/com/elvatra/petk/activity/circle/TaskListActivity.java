/*
 * Lists tasks for one pet, which is identified by the "key_id" intent extra. Each loadData call
 * asks FindFactory for that pet's tasks at the current page, with this activity as the callback.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.TaskListItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.TaskListEntity;

/**
 * 小主人任务列表
 */
public class TaskListActivity extends BaseRecyclerActivity {

	private String petId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(R.string.task);
		bindItemHolder(TaskListEntity.class, TaskListItemHolder.class);
		// May be null if the caller sent no "key_id"; it is passed to the request unchanged.
		petId = getIntent().getStringExtra("key_id");
		onRefresh();
		loadData();
	}

	@Override
	public void loadData() {
		super.loadData();
		FindFactory.getTaskList(this, petId, page, this);
	}

	/**
	 * Lets other code redraw the current rows without sending a new request.
	 */
	public void notifyDataSetChanged() {
		mRecyclerView.notifyDataSetChanged();
	}
}
