/*
 * Paged list of the activities the user joined, drawn with MyJoinItemHolder. loadData asks
 * FindFactory for the current page with this activity as the callback, and onRefresh only calls
 * the base refresh.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.MyJoinItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.MyJoinEntity;

public class MyJoinActivity extends BaseRecyclerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.my);
        bindItemHolder(MyJoinEntity.class, MyJoinItemHolder.class);
        loadData();
        onRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        FindFactory.getMyJoinActive(this, page, this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

}
