/*
 * Paged list of the user's interests, drawn with InterestItemHolder. onCreate calls loadData and
 * then onRefresh, which calls the base refresh and then loadData again.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.InterestItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.InterestEntity;

public class MyFollowActivity extends BaseRecyclerActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title.setText(R.string.my_interest);
        bindItemHolder(InterestEntity.class, InterestItemHolder.class);
        loadData();
        onRefresh();
    }

    @Override
    public void loadData() {
        super.loadData();
        // Passes the current page and this activity as the callback, so the base class handles the
        // result.
        FindFactory.getMyInterest(this, page, this);
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        loadData();
    }

}
