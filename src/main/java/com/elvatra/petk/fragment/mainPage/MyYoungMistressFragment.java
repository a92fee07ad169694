/*
 * Shows one pet, with a header row built from its PatInfoEntity and, when the fetched info has bit
 * 0x20 set in its auth value, a paged timeline of TimeAxisEntity rows. setPat must supply the pet
 * before the view is created, because loadData does nothing when no pet is set or when the page is
 * not the first. loadData shows the cached pet at once and fetches fresh info through PatFactory;
 * load then picks the uid, and refreshTimeLine fetches a page, marks the first row of each date
 * and passes the result to the base class. The title bar fades in as the header scrolls away.
 * EventBus events refresh the header, reload, refresh, or mark the pet as deleted, and onResume
 * acts on that mark.
 */
package com.elvatra.petk.fragment.mainPage;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.elvatra.petk.ItemHolder.famliy.DynamicTimeAxisHolder;
import com.elvatra.petk.ItemHolder.famliy.YuoungHeaderTopHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.MyMsgActivity;
import com.elvatra.petk.activity.myLord.MyYoungMistressActivity;
import com.elvatra.petk.base.BaseRecyclerFragment;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.factory.PatFactory;
import com.elvatra.petk.model.lord.QinYouEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.SystemBarTintManager;
import com.elvatra.yanyu.utils.XViewUtil;
import com.elvatra.yanyu.view.FontIconView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的爱宠Fragment
 */
public class MyYoungMistressFragment extends BaseRecyclerFragment implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    protected FontIconView btnLeft;
    protected FontIconView fiTitle;
    protected FontIconView btnRight;
    protected LinearLayout lineEmbTop;

    protected View statusBar;
    private PatInfoEntity patInfoEntity;
    /**
     * Set by an EVENT_DEL event and read in onResume, so the page closes only when it comes back
     * to the foreground.
     */
    private boolean deleted;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fragment subscribes once per instance here rather than in onCreateView, so
        // re-creating the view does not register it twice.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        initView(inflater, R.layout.activity_myuoung_mistress);
        // This overload uses the rootView that the base-class initView(inflater, layout) call has
        // just set, so the order of these two calls matters.
        initView(rootView);
        // This returns at once unless setPat was called before the view was created.
        loadData();
        return rootView;
    }

    private void initView(View rootView) {
        statusBar = rootView.findViewById(R.id.statusBar);
        btnLeft = rootView.findViewById(R.id.btn_left);
        btnLeft.setOnClickListener(this);
        fiTitle = rootView.findViewById(R.id.fi_title);
        btnRight = rootView.findViewById(R.id.btn_right);
        btnRight.setOnClickListener(this);
        lineEmbTop = rootView.findViewById(R.id.line_emb_top);
        bindItemHolder(PatInfoEntity.class, YuoungHeaderTopHolder.class);//爱宠信息
        bindItemHolder(TimeAxisEntity.class, DynamicTimeAxisHolder.class);//时间轴|| 爱宠时间轴

        btnRight.setText("家族主页");

        // 兼容4.4 Translucent Status
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams =
                    (LinearLayout.LayoutParams) rootView.findViewById(R.id.statusBar).getLayoutParams();
            layoutParams.height = systemBarTintManager.getConfig().getStatusBarHeight();//状态栏高度
            rootView.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }
        // The bar starts transparent over the header, and the scroll listener below gives it
        // alpha.
        lineEmbTop.setBackgroundColor(Color.TRANSPARENT);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // -1 means the fade distance has not been measured yet.
            float fadeHeight = -1;

            /**
             * 根据头部滚动距离调整标题栏背景透明度
             */
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // findViewById finds the header only while its view is attached to the list, so
                // null means it has scrolled out and been recycled.
                View header = mRecyclerView.findViewById(R.id.yuoung_top);
                if (header != null) {
                    if (fadeHeight == -1) {
                        // Computed once, on the first scroll with the header on screen: header
                        // height minus the 70dp title bar. Example: 600px header, 70dp at density
                        // 3 = 210px, so fadeHeight = 390.
                        fadeHeight = header.getHeight() - XViewUtil.dip2px(getActivity(), 70);
                    }
                    // scrolled is how far the header top has scrolled above the list top.
                    float scrolled = -header.getTop();
                    // Outside this range the colour is left unchanged. For example, with
                    // fadeHeight 390 and 195px scrolled, alpha is 127.5, which casts to 127, a
                    // half-opaque bar.
                    if (scrolled >= 0 && fadeHeight >= scrolled) {
                        // 计算alpha从0~FF
                        float alpha = 255 * scrolled / fadeHeight;
                        lineEmbTop.setBackgroundColor(Color.argb((int) alpha, 255, 212, 79));
                    }
                } else {
                    // Once the header is gone, the bar is fully opaque.
                    lineEmbTop.setBackgroundColor(Color.argb(255, 255, 212, 79));
                }
            }
        });
    }

    @Override
    public void loadData() {
        // Only the first page goes through here. On later pages and with no pet set, nothing is
        // requested.
        if (patInfoEntity == null || page != 1) {
            return;
        }
        fiTitle.setText(patInfoEntity.getPet_name());
        // The cached entity gets the current user's uid as its family id before it is shown. After
        // a successful fetch it is replaced by the server's object, whose family id is then used
        // by onClick.
        patInfoEntity.setFamily_id(UserInfoFactory.getUserInfo().uid + "");
        // The cached pet fills the header at once, and the fetched one replaces it at the same
        // position 0.
        mRecyclerView.setHeader(0, patInfoEntity);
        PatFactory.getPatInfo(getActivity(), patInfoEntity.getKey_id(), new XCallback<PatInfoEntity>() {
            @Override
            public void onSuccess(PatInfoEntity result) {
                fiTitle.setText(result.getPet_name());
                // The right button is only ever made visible here, never hidden again.
                if (!result.isRoot()) {
                    btnRight.setVisibility(View.VISIBLE);
                }
                patInfoEntity = result;
                mRecyclerView.setHeader(0, patInfoEntity);
                // Bit 0x20 of auth gates the timeline. For example, auth 0x21 masks to 0x20 and
                // loads it, while auth 0x01 masks to 0 and shows an empty list.
                if ((patInfoEntity.getAuth() & 0x20) == 0x20) {
                    load();
                } else {
                    mRecyclerView.setData(new ArrayList<>());
                    // No timeline request is made on this branch, so the refresh is ended here
                    // instead of in a callback.
                    onFinishedEnd();
                }
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void load() {
        // For the current user's own pet no uid filter is sent; for anyone else's pet, the owner's
        // uid is sent.
        if (TextUtils.equals(patInfoEntity.getUid(), UserInfoFactory.getUserInfo().uid + "")) {
            refreshTimeLine(null);
        } else {
            refreshTimeLine(patInfoEntity.getUid());
        }
    }

    private void refreshTimeLine(String uid) {
        MyFamliyFactory.getFamilyTimeline(getActivity(), page, patInfoEntity.getKey_id(), "", uid, null, new XCallback<XResultPage<TimeAxisEntity>>() {
            @Override
            public void onSuccess(XResultPage<TimeAxisEntity> result) {
                // The date of the previous row starts empty. On later pages it is taken from the
                // last row already shown, so a page that continues the same date does not mark
                // that date again. For example, if the list ended on date D and the new page has
                // D, D, E, only the E row is flagged.
                String addtime = "";
                List list = mRecyclerView.getAdapter().getData();
                if (list != null && list.size() > 0 && page != 1) {
                    // This cast relies on the adapter's data list holding only timeline rows; the
                    // pet header is kept separately through setHeader.
                    TimeAxisEntity timeAxisEntity = (TimeAxisEntity) list.get(list.size() - 1);
                    addtime = timeAxisEntity.getAdd_timeData();
                }
                //标记每个日期的第一条
                for (TimeAxisEntity timeAxisEntity : result.data.data) {
                    // The empty start value never equals a real date, so the first row of page 1
                    // is always flagged, and a null date also counts as a new date.
                    if (!addtime.equals(timeAxisEntity.getAdd_timeData())) {
                        timeAxisEntity.setIs_end(1);
                        addtime = timeAxisEntity.getAdd_timeData();
                    }
                }
                // The base class merges the page into the list, with the date flags already set.
                onSuccessSetData(result);
            }

            @Override
            public void onFinished() {
                // The base class's end-of-load step runs whenever the timeline request finishes.
                onFinishedEnd();
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_left) {
            // When the fragment is hosted directly by its own activity, back closes that activity;
            // otherwise it pops this fragment off the back stack.
            if (getActivity() instanceof MyYoungMistressActivity) {
                getActivity().finish();
            } else {
                getFragmentManager().popBackStack();
            }
        } else if (view.getId() == R.id.btn_right) {
            //家族主页
            startActivity(new Intent(getActivity(), MyMsgActivity.class)
                    .putExtra("id", patInfoEntity.getFamily_id())
                    .putExtra("title", patInfoEntity.getFamily_id()));
        }
    }

    /**
     * Must be called before the view is created, because loadData reads this field there and
     * returns early if it is null.
     */
    public void setPat(PatInfoEntity patInfoEntity) {
        this.patInfoEntity = patInfoEntity;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)  //事件
    public void onEvent(PatInfoEntity patInfoEntity) {
        if (patInfoEntity != null) {
            // Event 3 refreshes the header only and 5 closes this page once it shows again (the
            // info screen is on top, and the activity's state is saved); other codes are ignored.
            switch (patInfoEntity.event) {
                case PatInfoEntity.EVENT_UPDATE:
                    loadPet();
                    break;
                case PatInfoEntity.EVENT_DEL:
                    deleted = true;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(QinYouEntity qinYouEntity) {
        // A reload triggered by action 1 still passes through loadData's first-page check.
        if (patInfoEntity != null && qinYouEntity.action == 1) {
            loadData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)   //刷新
    public void onEvent(TimeAxisEntity timeAxisEntity) {
        // Any TimeAxisEntity event, whatever its content, refreshes the list through the inherited
        // onRefresh.
        onRefresh();
    }

    /**
     * Only the header is refreshed here. The patInfoEntity field keeps the older object, so
     * onClick and later loads still read that object.
     */
    public void loadPet() {
        PatFactory.getPatInfo(getActivity(), patInfoEntity.getKey_id(), new XCallback<PatInfoEntity>() {
            @Override
            public void onSuccess(PatInfoEntity result) {
                fiTitle.setText(result.getPet_name());
                if (!result.isRoot()) {
                    btnRight.setVisibility(View.VISIBLE);
                }
                mRecyclerView.setHeader(0, result);
                // The adapter is notified so that the header row rebinds with the new data.
                mRecyclerView.notifyDataSetChanged();
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Any sticky PatInfoEntity is cleared each time the page resumes, so it is not delivered
        // again to subscribers that register later.
        EventBus.getDefault().removeStickyEvent(PatInfoEntity.class);
        if (deleted) {
            // Closes the page as the back button does.
            onClick(btnLeft);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
