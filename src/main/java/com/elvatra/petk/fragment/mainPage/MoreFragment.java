/*
 * Builds the profile tab: avatar, name, sex icon and signature from UserInfoFactory's cached user,
 * plus buttons for shop, orders, advice, account, privacy, sharing, about and logout. xUtils fills
 * the @ViewInject fields when onCreateView injects them into the inflated view. After that,
 * listeners are attached and the header is loaded. The fragment is on the default EventBus from
 * onCreate to onDestroy. User-info and generic events reload the header, and red-dot events toggle
 * the mall badge. Every click first checks the cached user id and logs out instead of navigating
 * when it is not positive.
 */
package com.elvatra.petk.fragment.mainPage;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.activity.MallListActivity;
import com.elvatra.mall.activity.OrderListActivity;
import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AboutUsActivity;
import com.elvatra.petk.activity.more.AdviceActivity;
import com.elvatra.petk.activity.more.NumInfoActivity;
import com.elvatra.petk.activity.more.YinSiSetActivity;
import com.elvatra.petk.activity.user.UserInfoActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.RedDotEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.SystemBarTintManager;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.round.XRoundImageView;
import com.mitario.mob.share.share.ShareAllUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class MoreFragment extends Fragment implements View.OnClickListener {
    /**
     * Injected fields stay null until x.view().inject runs in onCreateView.
     */
    @ViewInject(R.id.bt_userInfo)
    private LinearLayout bt_userInfo;
    @ViewInject(R.id.round_image)
    private XRoundImageView img_icon;
    @ViewInject(R.id.tv_username)
    private TextView tv_username;
    @ViewInject(R.id.iv_user_sex)
    private ImageView iv_sex;
    @ViewInject(R.id.tv_sign)
    private TextView tv_sign;
    @ViewInject(R.id.bt_order)
    private TextView bt_order;
    @ViewInject(R.id.bt_shop)
    private TextView bt_shop;
    @ViewInject(R.id.tv_advice)
    private TextImgView tv_advice;
    @ViewInject(R.id.tv_number)
    private TextImgView tv_number;
    @ViewInject(R.id.tv_privacy)
    private TextImgView tv_privacy;
    @ViewInject(R.id.tv_about_lord)
    private TextImgView tv_about;
    @ViewInject(R.id.tv_recommend)
    private TextImgView tv_recommend;
    @ViewInject(R.id.tv_exitApp)
    private TextImgView tv_exitApp;
    @ViewInject(R.id.tv_mall_num)
    private TextView tv_mall_num;

    private View view;
    /**
     * Last user read by loadData, replaced on each reload.
     */
    UserInfoEntity userInfoEntity;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_more, null);
        // Must come before initView, which uses the injected fields directly.
        x.view().inject(this, view);
        initTop();
        initView();
        loadData();
        return view;
    }

    private void initTop() {
        FontIconView btn_left = view.findViewById(R.id.btn_left);
        FontIconView tv_title = view.findViewById(R.id.fi_title);
        // This is a top-level tab, so the back button is hidden.
        btn_left.setVisibility(View.GONE);
        tv_title.setText(getString(R.string.more));
    }

    private void initView() {
        // Sizes the statusBar placeholder to the status bar height from KitKat on, as FindFragment
        // does.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            SystemBarTintManager tintManager = new SystemBarTintManager(getActivity());
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.findViewById(R.id.statusBar).getLayoutParams();
            layoutParams.height = tintManager.getConfig().getStatusBarHeight();
            view.findViewById(R.id.statusBar).setLayoutParams(layoutParams);
        }
        bt_userInfo.setOnClickListener(this);
        bt_order.setOnClickListener(this);
        bt_shop.setOnClickListener(this);
        tv_advice.setOnClickListener(this);
        tv_number.setOnClickListener(this);
        tv_privacy.setOnClickListener(this);
        tv_about.setOnClickListener(this);
        tv_recommend.setOnClickListener(this);
        tv_exitApp.setOnClickListener(this);
        // These two views are looked up by id instead of injected, and onClick routes them to the
        // same screens as bt_shop and bt_order.
        view.findViewById(R.id.btn_mall).setOnClickListener(this);
        view.findViewById(R.id.btn_order).setOnClickListener(this);
    }

    private void loadData() {
        userInfoEntity = UserInfoFactory.getUserInfo();
        // With no cached user, the header keeps whatever the layout or the last load set.
        if (userInfoEntity != null) {
            XImageBindUtils.bindHeadImage(img_icon, userInfoEntity.getHeard_img());
            tv_username.setText(userInfoEntity.getNameText());
            // Sex codes: "0" shows the man icon and "1" the woman icon. Null or any other value
            // passes resource 0, which clears the image.
            if (userInfoEntity.sex == null) {
                iv_sex.setImageResource(0);
            } else if (userInfoEntity.sex.equals("0")) {
                iv_sex.setImageResource(R.mipmap.ic_man);
            } else if (userInfoEntity.sex.equals("1")) {
                iv_sex.setImageResource(R.mipmap.ic_woman);
            } else {
                iv_sex.setImageResource(0);
            }
            tv_sign.setText(userInfoEntity.getSignatureText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity userInfoEntity) {   //刷新
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RedDotEntity redDotEntity) {
        // The badge is only shown or hidden and the count is never written, so an A6 of 3 and an
        // A6 of 1 look the same.
        if (redDotEntity.getA6() == 0) {
            tv_mall_num.setVisibility(View.GONE);
        } else {
            tv_mall_num.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        // Checked before any routing, so a cached uid of 0 leads to logout on every tap, whichever
        // button it was.
        if (UserInfoFactory.getUserInfo().uid <= 0) {
            UserInfoFactory.logout();
        } else {
            switch (v.getId()) {
                case R.id.bt_userInfo:
                    startActivity(new Intent(getActivity(), UserInfoActivity.class));
                    break;
                // Both shop entry points open the mall list and clear red-dot key "6", the count
                // behind the getA6 badge.
                case R.id.bt_shop:
                case R.id.btn_mall:
                    startActivity(new Intent(getActivity(), MallListActivity.class));
                    MyFamliyFactory.cancelRedDot(getActivity(), "6", null);
                    break;
                // Both order entry points open the order list and clear no red-dot key.
                case R.id.bt_order:
                case R.id.btn_order:
                    startActivity(new Intent(getActivity(), OrderListActivity.class));
                    break;
                case R.id.tv_advice:
                    startActivity(new Intent(getActivity(), AdviceActivity.class));
                    break;
                case R.id.tv_number:
                    startActivity(new Intent(getActivity(), NumInfoActivity.class));
                    break;
                case R.id.tv_privacy:
                    startActivity(new Intent(getActivity(), YinSiSetActivity.class));
                    break;
                case R.id.tv_recommend:
                    // Shares the app name as title and text, along with the ConstHost share link
                    // and a fixed image address.
                    ShareAllUtils.showShare(getActivity(), getString(R.string.app_name), ConstHost.SHARE_LINK_URL, "http://oss.example/2016-08-25/57be63654d4f0.jpg", getString(R.string.app_name));
                    break;
                case R.id.tv_about_lord:
                    startActivity(new Intent(getActivity(), AboutUsActivity.class));
                    break;
                case R.id.tv_exitApp:
                    // Logout here goes through DialogShowUtils rather than calling
                    // UserInfoFactory.logout directly.
                    DialogShowUtils.showExitLogin(getActivity());
                    break;
                default:
                    break;
            }
        }
    }
}
