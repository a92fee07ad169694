/*
 * Region picker. It loads the child areas of parentid through AreaFactory, stores the list in the
 * local XDB database and shows it. It closes when an AreaEntity event is delivered. The intent may
 * supply the title and the parent id, and a fixed title is used when none is given.
 */
package com.elvatra.petk.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elvatra.petk.ItemHolder.more.AreaItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseEventBusActivity;
import com.elvatra.petk.factory.AreaFactory;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.yanyu.db.XDB;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_base_list)
public class AreaSelectActivity extends BaseEventBusActivity implements SwipeRefreshLayout.OnRefreshListener {

    private String title_name;
    private Intent intent;
    /**
     * Starts as the "parentid" extra, which may be null, and can be rewritten to "0" by a
     * response.
     */
    private String parentid;
    @ViewInject(R.id.mRecyclerView)
    private YRecyclerView mRecycler;
    @ViewInject(R.id.mSwipeRefreshLayout)
    private SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intent = getIntent();
        if (intent != null) {
            title_name = intent.getStringExtra("title");
            parentid = intent.getStringExtra("parentid");
            // Default title, used when the intent has no "title" extra.
            if (title_name == null) {
                title_name = "选择地区";
            }
            title.setText(title_name);
        }
        mRecycler.bindItemHolder(AreaEntity.class, AreaItemHolder.class);
        addData();
    }

    private void addData() {
        AreaFactory.getAreaList(this, parentid, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                XResultList<AreaEntity> list = XResultList.fromJson(result, AreaEntity.class);
                // Responses with zero or one entry are ignored entirely: nothing is saved and the
                // list shown is left unchanged.
                if (list.data != null && list.data.size() > 1) {
                    // If the last entry's area_id equals the first entry's parent_id, parentid
                    // becomes "0". For example, a first entry with parent_id "12" and a last entry
                    // with area_id "12" sets it to "0".
                    if (list.data.get(list.data.size() - 1).getArea_id().
                            equals(list.data.get(0).getParent_id())) {
                        parentid = "0";
                    }
                    // The rows are saved locally before they are shown.
                    XDB.save(list.data);
                    mRecycler.setData(list.data);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                // Only the load-more state is cleared; the swipe spinner is not reset here.
                mRecycler.setLoadMore(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AreaEntity e) {
        finish();
    }

    @Override
    public void onRefresh() {
        addData();
    }
}
