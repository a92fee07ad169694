/*
 * Shows a paged list of MsgEntity items under a title bar whose right button opens the dialog from
 * DialogShowUtils.cleanAllMsgDialog. onCreateView builds the title and list, calls the inherited
 * onRefresh, and then subscribes to the EventBus. Any MsgEntity posted afterwards makes loadData
 * ask MsgFactory again for the base class's current page, with this fragment as the callback. Each
 * MsgEntity row is drawn by MsgHolder when its type id reads "5", and by MsgItemHolder otherwise.
 */
package com.elvatra.petk.fragment.mainPage;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.petk.ItemHolder.MsgHolder;
import com.elvatra.petk.ItemHolder.MsgItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.MsgFactory;
import com.elvatra.petk.model.MsgEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.utils.SystemBarTintManager;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerViewAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资讯页面
 */
public class MsgFragment extends BaseRecyclerFragment implements
        View.OnClickListener, SwipeRefreshLayout.OnRefreshListener,
        YRecyclerView.OnLoadMoreListener {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.fragment_msg);
        //标题
        initTop();
        //列表
        initView();
        //刷新
        onRefresh();
        // Registered here (once, as the view may be created again) and unregistered in onDestroy;
        // events posted before this line are not received.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private void initTop() {
        FontIconView btn_left = rootView.findViewById(R.id.btn_left);
        FontIconView btn_right = rootView.findViewById(R.id.btn_right);
        FontIconView tv_title = rootView.findViewById(R.id.fi_title);
        btn_left.setVisibility(View.GONE);
        btn_right.setVisibility(View.VISIBLE);

        // The right button is a FontIconView, so its text is an icon glyph taken from a string
        // resource, and the text size sets the icon size.
        btn_right.setText(getString(R.string.ic_gengduo));
        btn_right.setTextSize(26);
        tv_title.setText(getString(R.string.information));
        btn_right.setOnClickListener(this);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        // 兼容4.4 Translucent Status
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.KITKAT ) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) rootView.findViewById(R.id.statusBar).getLayoutParams();
            // The statusBar view is a spacer whose height is set to the system status bar height,
            // so the title bar sits below the status bar on KitKat and later.
            layoutParams.height = systemBarTintManager.getConfig().getStatusBarHeight();//状态栏高度
            rootView.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }

        // Both holders are bound to the same entity class, so the view-type selector below picks
        // one of them for each item.
        bindItemHolder(MsgEntity.class, MsgItemHolder.class);
        bindItemHolder(MsgEntity.class, MsgHolder.class);

        mRecyclerView.setOnItemViewType(MsgEntity.class, new YRecyclerViewAdapter.OnItemViewType<MsgEntity>() {
            @Override
            public Class getViewTypeHolderClass(MsgEntity itemData, int position) {
                // String.valueOf lets the id be compared as text whatever its type, so type_id 5
                // gives "5" and MsgHolder, and any other value gives MsgItemHolder.
                return "5".equals(String.valueOf(itemData.getType_id())) ? MsgHolder.class : MsgItemHolder.class;
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //消息
    public void onEvent(final MsgEntity entity) {
        // The event carries no data that is used here, and it reloads the current page number
        // without going back to the first page.
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // page is the base class's page counter, and this fragment is passed in as the callback
        // that receives the result.
        MsgFactory.getMsgData(getActivity(), page, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_right:  //更多
                DialogShowUtils.cleanAllMsgDialog(getActivity());
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the guarded register in onCreateView, so the subscription lasts until
        // the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
