/*
 * Base activity for paged lists in a YRecyclerView, acting as its refresh and load-more listener
 * and as the XCallback for requests. Refresh resets page to 1 and load-more asks for the next
 * page; both go through loadData, which is empty here, so a subclass must override it to fetch.
 * onSuccess stores the reported page and total and fills the list. onFinished then settles the
 * spinner and load-more state.
 */
package com.elvatra.petk.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

import com.elvatra.petk.R;
import com.elvatra.yanyu.activity.XActivity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_base_list)
public class BaseRecyclerActivity extends XActivity implements SwipeRefreshLayout.OnRefreshListener, YRecyclerView.OnLoadMoreListener, XCallback {
    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mRecyclerView;
    /**
     * The 1-based page last loaded, or the page about to be requested.
     */
    protected int page = 1;
    /**
     * Stays 0 until a paged response arrives, so list-only results leave load-more off.
     */
    protected int totalPages = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
    }

    public void bindItemHolder(Class entityClass, Class viewholderClass) {
        mRecyclerView.bindItemHolder(entityClass, viewholderClass);
    }


    public void loadData() {
    }

    @Override
    public void onRefresh() {
        page = 1;
        loadData();
    }

    @Override
    public void onLoadMore() {
        // page is advanced for the request only. A paged response then sets it to the page the
        // server reports, so after a failed request the same page is asked for again.
        page++;
        loadData();
        page--;
    }

    public void onSuccessSetData(Object result) {
        if (result instanceof XResultPage) {
            XResultPage xResultPage = (XResultPage) result;
            page = xResultPage.data.page;
            totalPages = xResultPage.data.totalPages;
            // Example: a response for page 1 replaces the list, while one for page 3 appends to
            // it.
            if (xResultPage.data.page == 1) {
                mRecyclerView.setData(xResultPage.data.data);
            } else {
                mRecyclerView.addData(xResultPage.data.data);
            }
        } else if (result instanceof XResultList) {
            XResultList xResultList = (XResultList) result;
            mRecyclerView.setData(xResultList.data);
        }
    }

    public void onFinishedEnd() {
        // Example: page 1 with totalPages 1 first re-enables load-more, then the next check turns
        // it off, because there is nothing further to fetch.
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
}
