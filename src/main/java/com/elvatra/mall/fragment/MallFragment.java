/*
 * Shows a two-column grid of goods for one mall category under a full-width header that holds its
 * banner ads. The list request carries the category type, a sort code and a filter id; a sort
 * event changes the code and a sticky filter event read in onResume sets the filter, each followed
 * by a reload. The header entity is kept for the fragment's life, so banner results are written
 * into it and the grid redrawn.
 */
package com.elvatra.mall.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.mall.holder.GoodsCellHolder;
import com.elvatra.mall.holder.MallMainTopHolder;
import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.AdvEntity;
import com.elvatra.petk.model.mall.MallAFilterEntity;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.petk.model.mall.MallMainTopEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ValidFragment")
public class MallFragment extends BaseRecyclerFragment {
    private String type;
    /**
     * Filter id sent with the list request; starts empty and is replaced by the filter from a
     * matching sticky event.
     */
    private String selectId = "";
    /**
     * Sort code for the list request: "1" when the sort event's data is true, "2" when it is
     * false.
     */
    private String sort = "1";
    private MallMainTopEntity mallMainTopEntity = new MallMainTopEntity();

    public MallFragment(String type) {
        this.type = type;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.mall_fragment_main);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindItemHolder(MallMainTopEntity.class, MallMainTopHolder.class);
        bindItemHolder(MallListEntity.class, GoodsCellHolder.class);

        mRecyclerView.setSpanCount(2);
        mRecyclerView.setCellSpanCount(MallMainTopEntity.class, 2);
        mallMainTopEntity.type = type;
        mRecyclerView.addHeader(mallMainTopEntity);

        loadBanner();
        loadData();
        return rootView;
    }

    @Override
    public void loadData() {
        super.loadData();
        // Passes the fragment itself as the callback for the list result, along with the current
        // page.
        MallMainFactory.getMallList(getActivity(), type, sort, selectId, page, this);

    }

    public void loadBanner() {
        // Banners are fetched only when the current page is the first one.
        if (page == 1) {
            MallMainFactory.getMallBanner(getActivity(), type, new XCallback<List<AdvEntity>>() {
                @Override
                public void onSuccess(List<AdvEntity> result) {
                    mallMainTopEntity.setAdvsEntities(result);
                    mRecyclerView.notifyDataSetChanged();
                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MallAFilterEntity mallAFilterEntity = EventBus.getDefault().getStickyEvent(MallAFilterEntity.class);
        if (mallAFilterEntity != null) {
            // Only a filter for this fragment's type is applied and then removed, so it takes
            // effect once; a filter for another type stays pending for the fragment showing that
            // type.
            if (TextUtils.equals(type, mallAFilterEntity.getType())) {
                selectId = mallAFilterEntity.getFilter();
                type = mallAFilterEntity.getType();
                mRecyclerView.setRefreshing(true);
                loadData();
                EventBus.getDefault().removeStickyEvent(mallAFilterEntity);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        // Every registered MallFragment gets this event and each reloads with the new sort.
        if (eventEntity.type == Const.EVENT_SORT_TYPE) {
            boolean sortUp = (boolean) eventEntity.getData();
            if (sortUp) {
                sort = "1";
            } else {
                sort = "2";
            }
            loadData();
            mRecyclerView.setRefreshing(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
