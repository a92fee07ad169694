/*
 * Shows the list returned by FindFactory.getMyLittleLordList as TaskItemHolder rows. Every load
 * fetches the whole list and replaces what is shown.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.TaskItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.TaskEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResult;

public class TrainActivity extends BaseRecyclerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.train);
        // Binds the nested DataBean type because the rows shown are result.data.getData(), not
        // TaskEntity itself.
        bindItemHolder(TaskEntity.DataBean.class, TaskItemHolder.class);
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // No page is passed, so a load-more request fetches the same full list again and setData
        // replaces rather than appends it.
        FindFactory.getMyLittleLordList(this, new XCallback<XResult<TaskEntity>>() {
            @Override
            public void onSuccess(XResult<TaskEntity> result) {
                mRecyclerView.setData(result.data.getData());
            }

            @Override
            public void onFinished() {
                mRecyclerView.setRefreshing(false);
                mRecyclerView.setLoadMore(false);
            }
        });
    }


}
