/*
 * Lists the members of a circle, whose id comes in the "id" extra, and sends a removal request for
 * a chosen set of them. Two buttons fill map from the rows already loaded in the adapter.
 * bt_delete takes every row whose status is not "0", and btn_right takes only checked rows whose
 * status is not "0". member() then joins the collected uids with "|" for
 * CircleFactory.deleteCircleMember, and an empty result shows a toast instead.
 */
package com.elvatra.petk.activity.circle;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.ItemHolder.circle.DeleteItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.AllPeopleEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_deletepeople)
public class DeletePeopleActivity extends BaseRecyclerActivity {

    private String cId;
    /**
     * Keyed by uid, so repeats collapse. Filled afresh on each click, so it holds only the
     * members queued by that click.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        cId = getIntent().getStringExtra("id");
        initView();
        loadData();
    }

    private void initView() {
        setTitle(R.string.deletepeople);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.sure);
        mRecyclerView.bindItemHolder(AllPeopleEntity.class, DeleteItemHolder.class);
    }

    @Override
    public void loadData() {
        super.loadData();
        // page comes from BaseRecyclerActivity, and this activity is passed as the callback that
        // receives the member rows.
        CircleFactory.getAllpeople(this, page, cId, this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.bt_delete:
                map.clear();
                // Reads only rows already loaded into the adapter, so members on pages not yet
                // fetched are left out.
                for (int i = 0; i < mRecyclerView.getAdapter().getData().size(); i++) {
                    AllPeopleEntity allPeople = (AllPeopleEntity) mRecyclerView.getAdapter().getData().get(i);
                    if (!allPeople.getStatus().equals("0")) {
                        map.put(allPeople.getUid(), allPeople.getUid());
                    }
                }
                if (!TextUtils.isEmpty(member())) {
                    CircleFactory.deleteCircleMember(this, cId, member());
                } else {
                    XToastUtil.showToast(this,getString(R.string.no_merbers));
                }
                break;
            case R.id.btn_right:
                getData();
                break;
        }

    }


    private void getData() {
        map.clear();
        for (int i = 0; i < mRecyclerView.getAdapter().getData().size(); i++) {
            AllPeopleEntity allPeople = (AllPeopleEntity) mRecyclerView.getAdapter().getData().get(i);
            if (allPeople.isCheck() && !allPeople.getStatus().equals("0")) {
                map.put(allPeople.getUid(), allPeople.getUid());
            }
        }
        if (!TextUtils.isEmpty(member())) {
            CircleFactory.deleteCircleMember(this, cId, member());
        } else {
            XToastUtil.showToast(this, getString(R.string.choice_member));
        }
    }

    /**
     * Joins the map's uids with "|" and trims the trailing bar: uids 12 and 15 give "12|15|" and
     * then "12|15", in HashMap iteration order. With an empty map, substring(0, -1) throws, the
     * catch swallows it and "" is returned, which callers treat as nothing selected.
     */
    private String member() {
        String uids = "";
        try {
            for (String v : map.values()) {
                uids += v + "|";
            }
            uids = uids.substring(0, uids.length() - 1);
            uids += "";
        } catch (Exception e) {
        }
        return uids;
    }
}
