/*
 * Goods search screen built on SearchRecyclerActivity. While the query is empty it shows hot
 * keywords fetched for the given type. A tap on the search button or on a hot keyword runs a paged
 * goods search with type, text, sort and page. The activity passes itself as the callback, so the
 * base class handles paging. Clearing the text goes back to the hot keywords, with isSearch
 * deciding whether they are fetched.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;

import com.elvatra.mall.holder.GoodsCellHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.adapter.HotAdapter;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.HotSearchEntity;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.List;

public class SearchActivity extends SearchRecyclerActivity implements TextWatcher {
    /**
     * True while the hot-keyword panel should load; loadData clears it and emptying the text sets
     * it again.
     */
    private boolean isSearch = true;
    private String type;
    private String sort;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBtn_rightText(getString(R.string.cancle));
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
            sort = intent.getStringExtra("sort");
        }
        bindItemHolder(MallListEntity.class, GoodsCellHolder.class);
        // Shows the goods as a two-column grid.
        mRecyclerView.setSpanCount(2);
        etSearch.addTextChangedListener(this);

        getSearch();

    }

    public void getSearch() {
        if (isSearch) {
            linShot.setVisibility(View.VISIBLE);
            mRecyclerView.setRefreshing(true);
            MallMainFactory.getSearchKey(this, type, new XCallback<List<HotSearchEntity>>() {
                @Override
                public void onSuccess(List<HotSearchEntity> result) {
                    // Each fetch builds a new adapter, replacing the grid's keywords; onItemClick
                    // reads from it.
                    hotAdapter = new HotAdapter(SearchActivity.this, result);
                    gridView.setAdapter(hotAdapter);
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        linShot.setVisibility(View.GONE);
        // Passes this as the callback, so the base onSuccess and onFinished set page and
        // totalPages and replace or append rows.
        MallMainFactory.getSearchGoods(this, type, etSearch.getText().toString(), sort, page, this);
        isSearch = false;
    }

    @Override
    public void onBtnClick(View btn) {
        super.onBtnClick(btn);
        switch (btn.getId()) {
            case R.id.btn_right:
                // The same button reads "cancel" or "search", but a tap always tries to search;
                // empty text only shows a toast.
                if (!TextUtils.isEmpty(etSearch.getText().toString())) {
                    loadData();
                } else {
                    XToastUtil.showToast(this, getString(R.string.input_info));
                }
                break;

        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        // setText fires afterTextChanged, which relabels the button to "search" for a non-empty
        // keyword, before loadData runs.
        etSearch.setText(hotAdapter.getItem(position).getSearch_key());
        loadData();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Runs on every edit; only an empty field reloads the hot keywords.
        boolean isEmpty = etSearch.getText().toString().equals("");
        if (!isEmpty) {
            btn_right.setText(getString(R.string.search));
        } else {
            btn_right.setText(getString(R.string.cancle));
            isSearch = true;
            getSearch();
        }
    }


}
