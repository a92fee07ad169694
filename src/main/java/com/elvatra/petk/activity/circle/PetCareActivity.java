/*
 * Pet-care list with a search box and pull-to-refresh. loadData sends the stored page and search
 * key to FindFactory.getPetNurse. It then stores the page and total the server reports. A first
 * page replaces the list and any later page is appended. Every text change stores the new key and
 * reloads, and a swipe reloads with the current key.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.elvatra.petk.ItemHolder.circle.PetNurseItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.PetNurseEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 宠物护理
 */
@ContentView(R.layout.activity_petnurss)
public class PetCareActivity extends BaseActivity implements SwipeRefreshLayout.OnRefreshListener, TextWatcher {


    @ViewInject(R.id.mSwipeRefreshLayout)
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mRecyclerView;
    @ViewInject(R.id.pet_ed)
    private EditText editText;
    /**
     * Starts at 1 and is then overwritten by the page number the server returns. Nothing in this
     * class increments it.
     */
    protected int page = 1;
    /**
     * Recorded from each response but not read anywhere in this class.
     */
    protected int totalPages = 0;
    /**
     * Stays null until the user first edits the search box, so the first request carries a null
     * key.
     */
    private String key ;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.nurse);
        initView();
        mSwipeRefreshLayout.setEnabled(true);
        loadData();
    }

    private void initView() {
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mRecyclerView.bindItemHolder(PetNurseEntity.class, PetNurseItemHolder.class);
        editText.addTextChangedListener(this);
    }


    /**
     * The callback decides between replace and append from the returned page rather than the
     * requested one. For example, a response with page 1 resets the list, and page 3 adds rows
     * after the existing ones.
     */
    private void loadData() {
        FindFactory.getPetNurse(this, page,key, new XCallback<XResultPage<PetNurseEntity>>() {
            @Override
            public void onSuccess(XResultPage<PetNurseEntity> result) {
                page = result.data.page;
                totalPages = result.data.totalPages;
                if (result.data.page == 1) {
                    mRecyclerView.setData(result.data.data);
                } else {
                    mRecyclerView.addData(result.data.data);
                }
            }

            @Override
            public void onFinished() {
                mSwipeRefreshLayout.setRefreshing(false);
                mRecyclerView.setLoadMore(false);
            }
        });
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Fires on every edit, deletions included. Each edit sends a request with the current page
        // value.
        key = editText.getText().toString();
        loadData();
    }

    @Override
    public void onRefresh() {
        // Reuses the stored page, which is the last page the server returned, rather than
        // resetting to 1.
        loadData();
    }
}
