/*
 * Shows the current user's list of pets in a pull-to-refresh RecyclerView, using a plain Fragment
 * whose views are filled by xUtils injection. Each refresh asks MyFamliyFactory for the list,
 * stores it in the static data field, hands the whole result to MyFamliyAdapter, and stops the
 * spinner in onFinished. A refresh runs when the view is created, on a pull, and on EventBus
 * events: MyFamileTabEvent with EVENT_ADD, any PatInfoEntity, and UserInfoEntity with event_type
 * 1. The subscription lasts from onCreate to onDestroy.
 */
package com.elvatra.petk.fragment.mainPage;

import android.app.Fragment;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.MyFamliyAdapter;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.event.MyFamileTabEvent;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.model.mySmallMain.PatListDataEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.SystemBarTintManager;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 首页/家族
 */
public class MyfamilyFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    @ViewInject(R.id.btn_left)
    TextView btn_left;
    @ViewInject(R.id.fi_title)
    TextView mTitle;
    @ViewInject(R.id.mSwipeRefreshLayout)
    SwipeRefreshLayout mSwipeRefreshLayout; //下拉刷新
    @ViewInject(R.id.mRecyclerView)
    RecyclerView mRecyclerView;  //列表
    private View view;
    private MyFamliyAdapter mMyFamliyAdapter;

    /**
     * This field is static, so it is shared by every instance and readable from elsewhere. It
     * stays null until the first successful refresh and is replaced by each later one.
     */
    public static List<PatInfoEntity> data;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_myfamily, container, false);
        // Injection fills the @ViewInject fields, so it must run before any of them is used below.
        x.view().inject(this, view);
        mTitle.setText(getString(R.string.myFamily));
        btn_left.setVisibility(View.GONE);
        initView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) view.findViewById(R.id.statusBar).getLayoutParams();
            layoutParams.height = systemBarTintManager.getConfig().getStatusBarHeight();//状态栏高度
            view.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }

        return view;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //我的Fragment切换
    public void onEvent(MyFamileTabEvent event) {
        if (event.tab == MyFamileTabEvent.EVENT_ADD) {
            onRefresh();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //事件
    public void onEvent(PatInfoEntity patInfoEntity) {
        // Every PatInfoEntity event refreshes the list, whatever its event code.
        onRefresh();
    }

    private void initView() {
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        mMyFamliyAdapter = new MyFamliyAdapter(getActivity());
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(mMyFamliyAdapter);
        // Because initView runs from onCreateView, each new view loads the list once without
        // waiting for a pull.
        onRefresh();
    }

    @Override
    public void onRefresh() {   //刷新
        MyFamliyFactory.getMyLittleLordList(getActivity(), new XCallback<PatListDataEntity>() {
            @Override
            public void onSuccess(PatListDataEntity result) {
                // The static list is updated before the adapter receives the full result object.
                data = result.getData();
                mMyFamliyAdapter.setData(result);
            }
            @Override
            public void onFinished() {
                // This callback, not onSuccess, stops the refresh spinner.
                mSwipeRefreshLayout.setRefreshing(false);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //个人信息
    public void onEvent(UserInfoEntity userInfoEntity) {
        // Only user-info events with event_type 1 refresh the list; null events and other types
        // are ignored.
        if (userInfoEntity != null && userInfoEntity.event_type == 1) {
            onRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
