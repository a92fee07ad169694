/*
 * Profile page for the user id in the "id" extra: a header entity followed by that user's pets.
 * loadData fetches one MyMsgEntity and builds a mixed list of the entity and then its pet_list.
 * Each element is drawn by the holder bound to its class, and load-more is turned off because the
 * whole page comes in one request.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;

import com.elvatra.petk.ItemHolder.circle.MymsgTitleHolder;
import com.elvatra.petk.ItemHolder.circle.PetListItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.model.circle.MyMsgEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MyMsgActivity extends BaseRecyclerActivity {
    private String uid;
    private String title;
    @ViewInject(R.id.mRecyclerView)
    private YRecyclerView mRecyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        uid = intent.getStringExtra("id");
        title = intent.getStringExtra("title");
        // A title equal to my_zuzhu, as MyCircleActivity sends, is shown as is. Any other title
        // gets main_page appended.
        if (getString(R.string.my_zuzhu).equals(title)) {
            setTitle(title);
        } else {
            setTitle(title + getString(R.string.main_page));
        }
        initView();
        loadData();
    }

    private void initView() {
        bindItemHolder(MyMsgEntity.class, MymsgTitleHolder.class);
        bindItemHolder(MyMsgEntity.PetListBean.class, PetListItemHolder.class);
        mRecyclerView.setLoadMore(false);
    }

    @Override
    public void loadData() {
        super.loadData();
        CircleFactory.getMyInfo(this, uid, new XCallback<MyMsgEntity>() {
            @Override
            public void onSuccess(MyMsgEntity result) {
                if (result != null) {
                    title = result.getName();
                    // Once loaded, the title becomes the returned name plus main_page, even when
                    // the screen opened with my_zuzhu.
                    setTitle(title + getString(R.string.main_page));
                    // The raw list mixes types: index 0 is the MyMsgEntity header and the pets
                    // follow it, each matched to its holder by class.
                    List list = new ArrayList();
                    list.add(result);
                    list.addAll(result.getPet_list());
                    mRecyclerView.setData(list);
                }
            }

            @Override
            public void onFinished() {
                mRecyclerView.setRefreshing(false);
            }
        });
    }

    /**
     * Redraws the current rows without fetching again.
     */
    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }
}
