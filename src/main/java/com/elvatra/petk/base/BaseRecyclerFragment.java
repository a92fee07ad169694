package com.elvatra.petk.base;

import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultList;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class BaseRecyclerFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener, YRecyclerView.OnLoadMoreListener, XCallback {
    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mRecyclerView;
    protected View rootView;
    /**
     * page is the next page to request, starting at 1. totalPages stays 0 until a paged response
     * arrives.
     */
    protected int page = 1;//要请求的页数
    protected int totalPages = 0;//总页数
    private int layoutResID;//布局ID


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returns null unless initView ran before this.
        return rootView;
    }

    public void initView(LayoutInflater inflater) {
        // A layoutResID of 0 selects the default layout. A custom layout must contain
        // R.id.mRecyclerView.
        if (layoutResID == 0) {
            // The view is inflated without a parent, so the root's layout params are ignored.
            rootView = inflater.inflate(R.layout.activity_base_list, null);
        } else {
            rootView = inflater.inflate(layoutResID, null);
        }
        // Injection must come before the listener calls, because mRecyclerView is null until then.
        x.view().inject(this, rootView);
        mRecyclerView.setOnLoadMoreListener(this);
        mRecyclerView.setOnRefreshListener(this);
    }

    public void initView(LayoutInflater inflater, int layoutResID) {
        this.layoutResID = layoutResID;
        initView(inflater);
    }

    public void bindItemHolder(Class entityClass, Class viewholderClass) {
        mRecyclerView.bindItemHolder(entityClass, viewholderClass);
    }


    /**
     * Subclasses override this to request the page numbered page, with this as the callback.
     */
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
            // Page 1 replaces the list and later pages append.
            if (xResultPage.data.page == 1) {
                mRecyclerView.setData(xResultPage.data.data);
            } else {
                mRecyclerView.addData(xResultPage.data.data);
            }
        } else if (result instanceof XResultList) {
            // A plain list result always replaces the data.
            XResultList xResultList = (XResultList) result;
            mRecyclerView.setData(xResultList.data);
        }
    }

    public void onFinishedEnd() {
        // A page below 2 means a refresh, a first load or a failed load of page 2 ended. That
        // stops the spinner and re-enables load-more. The next check turns it off again once page
        // reaches totalPages.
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
