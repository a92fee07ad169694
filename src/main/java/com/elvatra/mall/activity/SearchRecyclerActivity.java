/*
 * Base activity for search lists. It injects views, sets a white light status bar, and wires
 * pull-to-refresh, load more and taps on the hot grid. It acts as the XCallback for paged
 * requests. onSuccess takes page and totalPages from an XResultPage and replaces or appends rows.
 * onFinished then updates the refresh and load-more state. Subclasses supply loadData and
 * onItemClick.
 */
package com.elvatra.mall.activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.HotAdapter;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.StatusBarUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerViewAdapter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 商城 搜索列表
 */

@ContentView(R.layout.mall_search_list)
public class SearchRecyclerActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener,
        YRecyclerView.OnLoadMoreListener, XCallback, AdapterView.OnItemClickListener {

    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mRecyclerView;
    protected YRecyclerViewAdapter mAdapter;
    /**
     * One-based number of the page last loaded; loadData reads it for the request.
     */
    protected int page = 1;
    /**
     * Stays 0 until a paged result arrives.
     */
    protected int totalPages = 0;
    protected FontIconView btn_left;
    protected FontIconView btn_right;

    protected EditText etSearch;
    @ViewInject(R.id.gridHot)
    protected GridView gridView;
    @ViewInject(R.id.lin_shot)
    protected LinearLayout linShot;
    protected HotAdapter hotAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which uses mRecyclerView and gridView.
        x.view().inject(this);
        StatusBarUtil.setStatusBarColor(this, R.color.white);
        StatusBarUtil.StatusBarLightMode(this);
        initView();
    }

    private void initView() {
        btn_left = findViewById(R.id.btn_left);
        btn_right = findViewById(R.id.btn_right);
        etSearch = findViewById(R.id.fi_title);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
        gridView.setOnItemClickListener(this);
    }

    public void onBtnClick(View btn) {
        switch (btn.getId()) {
            case R.id.btn_left:
                finish();
                break;
        }
    }

    public void setBtn_rightText(CharSequence btn_rightText) {
        // A layout without btn_right makes this a no-op.
        if (btn_right != null) {
            btn_right.setText(btn_rightText);
            btn_right.setVisibility(View.VISIBLE);
        }
    }

    public void setLoadMore(boolean isPull) {
        mRecyclerView.setLoadMore(isPull);
    }

    public void setAdapter(YRecyclerViewAdapter baseRecyclerViewAdapter) {
        mRecyclerView.setAdapter(baseRecyclerViewAdapter);
        mAdapter = baseRecyclerViewAdapter;
    }

    public void bindItemHolder(Class entityClass, Class viewholderClass) {
        mRecyclerView.bindItemHolder(entityClass, viewholderClass);
        // Keeps an adapter given through setAdapter; otherwise it takes the one the recycler built
        // when binding.
        if (mAdapter == null) {
            mAdapter = mRecyclerView.getAdapter();
        }
    }

    /**
     * Empty hook that subclasses override to issue the request.
     */
    public void loadData() {

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Restarts at the first page, so the result replaces the rows.
        page = 1;
        loadData();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Raised for the request only; the page number in the result then sets it, so after a
        // failed request the same page is asked for again.
        page++;
        loadData();
        page--;
    }

    public void onSuccessSetData(Object result) {
        if (result instanceof XResultPage) {
            XResultPage xResultPage = (XResultPage) result;
            page = xResultPage.data.page;
            totalPages = xResultPage.data.totalPages;
            // Page 1 replaces the rows, and any later page is appended, for example page 3 adds
            // after pages 1 and 2.
            if (xResultPage.data.page == 1) {
                mAdapter.setData(xResultPage.data.data);
            } else {
                mAdapter.addData(xResultPage.data.data);
            }
        } else if (result instanceof XResultList) {
            XResultList xResultList = (XResultList) result;
            // List results always replace the rows and do not touch page or totalPages.
            mAdapter.setData(xResultList.data);
        }
    }

    public void onFinishedEnd() {
        // Example: page 1 of 3 stops the spinner and allows load more, which stays on. Page 3 of 3
        // turns it off. With totalPages 0, any page turns it off.
        if (page < 2) {
            mRecyclerView.setRefreshing(false);
            mRecyclerView.setLoadMore(true);
        }
        if (page >= totalPages) {
            mRecyclerView.setLoadMore(false);
        }
        mRecyclerView.loadFinish();
    }

    @Override
    public void onSuccess(Object result) {
        onSuccessSetData(result);
    }

    @Override
    public void onFinished() {
        onFinishedEnd();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }
}
