/*
 * Shows the mall as four tabbed pages, each a MallFragment built with the argument "1" to "4", and
 * keeps a cart-count badge current. onCreate registers with the default EventBus, binds the views,
 * asks the server for the cart count and then wires the pager to the tab strip. Any EventEntity of
 * type Const.CART_NUM_UPDATE posted while the activity is registered triggers another count
 * request. The cart button opens CartActivity, and onDestroy unregisters from the bus.
 */
package com.elvatra.mall.activity;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.fragment.MallFragment;
import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.model.mall.ShopCartNumEntity;
import com.elvatra.yanyu.adapter.TabFragmentPagerAdapter;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * initView finds these views by id, so it can only run after super.onCreate has set this layout.
 */
@ContentView(R.layout.activity_mall_list)
public class MallListActivity extends BaseMallActivity implements View.OnClickListener {
    protected ViewPager mViewPager;
    protected FrameLayout btnCart;
    protected TextView textnum;
    protected LinearLayout lineEmbTop;
    protected TabLayout mTabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; the default bus otherwise keeps a reference to
        // this activity after it is destroyed.
        EventBus.getDefault().register(this);
        initView();
        // The count request is asynchronous, so the badge stays as laid out until onSuccess
        // arrives, possibly after the pager is set up.
        loadData();
        // The fragment arguments and the titles below are built in the same order, so page i gets
        // title i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new MallFragment("1"));
        fragments.add(new MallFragment("2"));
        fragments.add(new MallFragment("3"));
        fragments.add(new MallFragment("4"));
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.shangxing));
        titles.add(getString(R.string.hotMai));
        titles.add(getString(R.string.zuihoufenqiang));
        titles.add(getString(R.string.haiwaigou));

        mViewPager.setAdapter(new TabFragmentPagerAdapter(getFragmentManager(), fragments, titles));
        mTabLayout.setupWithViewPager(mViewPager);
        // With exactly four pages, a limit of 4 keeps every page alive, so switching tabs never
        // recreates a MallFragment.
        mViewPager.setOffscreenPageLimit(4);
    }

    private void initView() {
        mTabLayout = findViewById(R.id.mTabLayout);
        // This id comes from the pay module's R class, not from this app's R.
        textnum = findViewById(com.elvatra.pay.R.id.textnum);
        lineEmbTop = findViewById(R.id.line_emb_top);
        mViewPager = findViewById(R.id.mViewPager);
        btnCart = findViewById(R.id.btn_cart);
        // The cart button is the only view using this activity as its click listener.
        btnCart.setOnClickListener(this);
    }

    private void loadData() {
        CartShopFactory.getCartNum(this, new XCallback<ShopCartNumEntity>() {
            @Override
            public void onSuccess(ShopCartNumEntity result) {
                // Only the exact string "0" hides the badge. For example, "3" shows "3", while
                // "00" or an empty string would still be shown.
                if (!TextUtils.equals(result.getNumber(), "0")) {
                    textnum.setVisibility(View.VISIBLE);
                    textnum.setText(result.getNumber());
                } else {
                    textnum.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * MAIN mode delivers the event on the UI thread, so loadData and the badge update run there
     * even if the event is posted from a background thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        // Other event types are ignored; only a cart-number update refreshes the count.
        if (eventEntity != null && eventEntity.type == Const.CART_NUM_UPDATE) {
            loadData();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_cart://购物车
                startActivity(new Intent(this, CartActivity.class));
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
