/*
 * Lists filter options for the "type" extra and, on confirm, posts the ticked options' key_ids
 * joined by '|' as a sticky MallAFilterEntity that carries the same type. Options load through
 * MallMainFactory.getProductOptions with this activity as the callback. Confirm reads back each
 * row's isCheck flag.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.mall.BaseMallRecyclerActivity;
import com.elvatra.mall.holder.MallSelectHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.MallAFilterEntity;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FilterActivity extends BaseMallRecyclerActivity {
    private String selects = "";//属性id

    /**
     * Ticked ids, keyed and valued by key_id, so a repeated id appears once in the filter text.
     */
    private HashMap<String, String> map = new HashMap<>();

    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.filter));
        setBtn_rightText(getString(R.string.sure));
        Intent intent = getIntent();
        if (intent != null) {
            type = intent.getStringExtra("type");
        }
        bindItemHolder(MallAFilterEntity.class, MallSelectHolder.class);
        mRecyclerView.setLoadMore(false);

        loadData();
    }


    @Override
    public void loadData() {
        MallMainFactory.getProductOptions(this, type, this);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right://确定
                // finish only schedules closing, so the selection is still collected and posted
                // after it.
                finish();
                getSelects();
                break;
        }
    }

    private void getSelects() {
        List<MallAFilterEntity> list = mRecyclerView.getAdapter().getData();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).isCheck()) {
                map.put(list.get(i).getKey_id(), list.get(i).getKey_id());
            }
        }
        getFilter();
    }

    /**
     * 获得属性 id
     */
    private void getFilter() {
        // Joins the ids with '|'; for example, 3 and 7 give 3|7 in HashMap order. With nothing
        // ticked the substring gets -1, the exception is swallowed, and an empty filter is still
        // posted rather than none.
        String strIds = "";
        try {
            for (String id : map.values()) {
                strIds += id + "|";
            }
            strIds = strIds.substring(0, strIds.length() - 1);
        } catch (Exception e) {
        }
        strIds = strIds + "";
        MallAFilterEntity eventEntity = new MallAFilterEntity();
        eventEntity.setFilter(strIds);
        eventEntity.setType(type);
        EventBus.getDefault().postSticky(eventEntity);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Backing out removes every sticky event on the default bus, not only filter events.
        EventBus.getDefault().removeAllStickyEvents();
    }

    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }

}
