/*
 * Lists a circle's topics in pages through CircleFactory.getAlltalk. The circle's detail is
 * fetched separately and placed in header slot 0. The two requests are independent, so the header
 * may appear before or after the first page of topics.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.AllTalkHolder;
import com.elvatra.petk.ItemHolder.circle.CircleDetailHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.AllTalkEntity;
import com.elvatra.petk.model.circle.CircleDetailEntity;
import com.elvatra.yanyu.http.XCallback;

/**
 * 描述：所有话题
 */
public class AllTalkActivity extends BaseRecyclerActivity {

    private String circle_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setTitle(R.string.alltalk);

        Intent intent = getIntent();
        if (intent != null) {
            circle_id = intent.getStringExtra("id");
        }

        // Each entity class is bound to its holder before any data arrives, so the header entity
        // and the topic entities each render with their own layout.
        bindItemHolder(CircleDetailEntity.class, CircleDetailHolder.class);
        bindItemHolder(AllTalkEntity.class, AllTalkHolder.class);
        loadTitle();
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // The circle id comes from the "id" extra and page from BaseRecyclerActivity; the circle
        // id stays null if the extra is missing.
        CircleFactory.getAlltalk(this, circle_id, page, this);
    }

    private void loadTitle() {
        CircleFactory.getCircleDetail(this, circle_id, new XCallback<CircleDetailEntity>() {
            @Override
            public void onSuccess(CircleDetailEntity result) {
                // The header is set only on success; onFinished does nothing, so a failed request
                // simply leaves the list without a header.
                mRecyclerView.setHeader(0, result);
            }

            @Override
            public void onFinished() {
            }
        });

    }

}
