/*
 * Shows the shopping cart in two modes: a checkout list and an edit list for deleting rows. It
 * keeps a running total price (sum) and a selected count (num) in step with the rows' checked
 * flags. loadData fetches the cart, and sumAll recounts everything from the select-all box; in
 * edit mode sumRAll does the same for counts only. Single-row ticks arrive as DataBean events on
 * the event bus and adjust sum and num one row at a time, so both fields must already match the
 * rows before any event arrives. The bottom button either passes the chosen ids to order
 * confirmation or deletes them.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.mall.holder.CartEditHolder;
import com.elvatra.mall.holder.CartListHolder;
import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.factory.MallMainFactory;
import com.elvatra.petk.model.mall.ShopCartEntity;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.recyclerView.YRecyclerViewAdapter;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.mall_activity_cart)
public class CartActivity extends BaseMallActivity {

    @ViewInject(R.id.mRecyclerView)
    protected YRecyclerView mBaseRecyclerView;
    @ViewInject(R.id.lin_price)
    protected LinearLayout linPrice;
    @ViewInject(R.id.bt_bottom)
    protected LinearLayout btBottom;
    @ViewInject(R.id.bt_jiesuan)
    protected Button btJiesuan;
    @ViewInject(R.id.tv_money)
    protected TextView tvMoney;
    @ViewInject(R.id.re_noShop)
    protected RelativeLayout reNoShop;
    @ViewInject(R.id.iv_allChoice)
    protected CheckBox checkAll;

    //是否在编辑状态
    private boolean isEdit = false;

    /**
     * Last cart fetched; every handler reads its data list, and the checked flags live on these
     * row objects rather than in the adapter.
     */
    private ShopCartEntity shopCartEntity;

    /**
     * sumAll adds onto sum instead of resetting it, so callers zero it before a full recount;
     * onEvent moves it by one row's amount at a time.
     */
    private float sum = 0;//总价
    private int num = 0;//总数量
    /**
     * Reference for the select-all box: onEvent ticks it only when num equals count. sumAll sets it
     * to the in-stock rows, sumRAll to all rows.
     */
    private int count = 0;//总数量

    /**
     * Ids for the current checkout or delete press, keyed and valued by key_id so a repeated id
     * counts once; cleared at the start of each press.
     */
    private Map<String, String> selects = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cart);

        mBaseRecyclerView.bindItemHolder(ShopCartEntity.DataBean.class, CartListHolder.class);
        // The holder class is chosen from isEdit each time a row is bound, so flipping isEdit and
        // calling notifyDataSetChanged swaps every row between the list and edit layouts.
        mBaseRecyclerView.setOnItemViewType(ShopCartEntity.DataBean.class, new YRecyclerViewAdapter.OnItemViewType<ShopCartEntity.DataBean>() {
            @Override
            public Class getViewTypeHolderClass(ShopCartEntity.DataBean itemData, int position) {
                return isEdit ? CartEditHolder.class : CartListHolder.class;
            }
        });

        loadData();

        // Registered here and unregistered in onDestroy, so row and cart-update events reach this
        // screen only while it exists.
        EventBus.getDefault().register(this);
    }

    private void loadData() {
        MallMainFactory.getShopCartList(this, new XCallback<ShopCartEntity>() {
            @Override
            public void onSuccess(ShopCartEntity entity) {
                shopCartEntity = entity;
                // A null or empty cart shows the empty view and hides both the list and the bottom
                // bar.
                if (entity == null || entity.getData().size() <= 0) {
                    reNoShop.setVisibility(View.VISIBLE);
                    mBaseRecyclerView.setVisibility(View.GONE);
                    btBottom.setVisibility(View.GONE);
                } else {
                    setBtn_rightText(getString(R.string.edit));
                    btBottom.setVisibility(View.VISIBLE);
                    mBaseRecyclerView.setData(shopCartEntity.getData());
                    // Checkout mode: recount from the select-all box, which ticks or unticks every
                    // row.
                    sumAll();
                }
            }

            @Override
            public void onFinished() {
                mBaseRecyclerView.setLoadMore(false);
            }
        });
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.btn_right:
                // Leaving edit mode: zero sum and refetch the cart, whose onSuccess recounts with
                // sumAll, so rows and prices come back from the server after deletions.
                if (isEdit) {
                    setBtn_rightText(getString(R.string.edit));
                    linPrice.setVisibility(View.VISIBLE);
                    sum = 0;
                    loadData();
                } else {
                    // Entering edit mode hides the price and re-applies the select-all state to
                    // every row as a delete selection.
                    linPrice.setVisibility(View.GONE);
                    btn_right.setText(getString(R.string.finish));
                    sumRAll();
                }
                isEdit = isEdit ? false : true;
                mBaseRecyclerView.notifyDataSetChanged();
                break;
            case R.id.tv_allChoice:
                // The label toggles the box and then falls through to the box's own case, so both
                // run the same recount.
                checkAll.setChecked(checkAll.isChecked() ? false : true);
            case R.id.iv_allChoice:
                // Checkout mode zeroes sum before sumAll adds onto it; edit mode needs no price.
                if (!isEdit) {
                    sum = 0;
                    sumAll();
                } else {
                    sumRAll();
                }
                break;

            case R.id.bt_jiesuan:// 结算
                List<ShopCartEntity.DataBean> dataBeen = shopCartEntity.getData();
                selects.clear();
                // Checkout takes only checked rows that have stock; an out-of-stock row is skipped
                // even when ticked.
                if (!isEdit) {//结算
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if (dataBeen.get(i).isChecked() && dataBeen.get(i).getInventory() != 0) {
                            selects.put(dataBeen.get(i).getKey_id(), dataBeen.get(i).getKey_id());
                        }
                    }

                    // getGoodsIds yields empty text when nothing was picked, and then the
                    // choose-goods toast is shown instead.
                    if (!TextUtils.isEmpty(getGoodsIds())) {
                        Intent intent = new Intent(this, OrderConfirmationActivity.class);
                        intent.putExtra("ids", getGoodsIds());
                        startActivity(intent);
                    } else {
                        XToastUtil.showToast(this, getString(R.string.choice_goods));
                    }
                } else {//删除商品
                    // Delete takes every checked row, whether it has stock or not.
                    for (int i = 0; i < dataBeen.size(); i++) {
                        if (dataBeen.get(i).isChecked()) {
                            selects.put(dataBeen.get(i).getKey_id(), dataBeen.get(i).getKey_id());
                        }
                    }

                    if (!TextUtils.isEmpty(getGoodsIds())) {
                        CartShopFactory.deleteCartGoods(this, getGoodsIds());
                    } else {
                        XToastUtil.showToast(this, getString(R.string.choice_goods));
                    }
                }

                break;
            case R.id.btn_goShop://去逛逛按钮
                finish();
                break;
        }
    }

    /**
     * Checkout-mode recount: sets every row to the select-all box's state and counts the rows with
     * stock into count. When the box is ticked, each in-stock row adds number × price to sum and 1
     * to num. For example, rows (2 × 9.5, stock 5) and (1 × 4, stock 0) give count 1, num 1 and
     * sum 19.0. When the box is unticked, sum is forced to 0 and num stays 0. The method needs sum
     * at 0 on entry and a loaded shopCartEntity.
     */
    private void sumAll() {
        List<ShopCartEntity.DataBean> dataBeen = shopCartEntity.getData();
        if (dataBeen != null) {
            num = 0;
            count = 0;
            for (int i = 0; i < dataBeen.size(); i++) {
                ShopCartEntity.DataBean bean = dataBeen.get(i);
                bean.setChecked(checkAll.isChecked());
                if (bean.getInventory() != 0) {
                    count++;
                }
                if (checkAll.isChecked()) {
                    if (bean.getInventory() != 0) {
                        sum = sum + bean.getGoods_number() * bean.getGoods_price();
                        num++;
                    }
                }
            }
            btJiesuan.setText(getString(R.string.jiesuan) + "(" + num + ")");

            if (!checkAll.isChecked()) {
                sum = 0;
            }

            // The float total goes through BigDecimal, rounded half-up to two places; for example
            // 19.5 shows as 19.50 in the money format.
            tvMoney.setText(getString(R.string.money, new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP)));
            mBaseRecyclerView.notifyDataSetChanged();
        }
    }

    /**
     * Edit-mode counterpart of sumAll. It counts every row regardless of stock, leaves the price
     * alone and sets count to the number of rows.
     */
    private void sumRAll() {
        List<ShopCartEntity.DataBean> dataBeen = shopCartEntity.getData();
        if (dataBeen != null) {
            num = 0;
            count = dataBeen.size();
            for (int i = 0; i < dataBeen.size(); i++) {
                ShopCartEntity.DataBean bean = dataBeen.get(i);
                bean.setChecked(checkAll.isChecked());
                if (checkAll.isChecked()) {
                    num++;
                }
            }
            btJiesuan.setText(getString(R.string.delete) + "(" + num + ")");

            if (!checkAll.isChecked()) {
                sum = 0;
            }

            mBaseRecyclerView.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ShopCartEntity.DataBean bean) {
        if (!isEdit) {
            if (bean.isChecked() && bean.getInventory() != 0) {
                sum = sum + bean.getGoods_number() * bean.getGoods_price();
                num++;
                btJiesuan.setText(getString(R.string.jiesuan) + "(" + num + ")");
            } else if (bean.getInventory() != 0) {
                sum = sum - bean.getGoods_number() * bean.getGoods_price();
                num--;
                btJiesuan.setText(getString(R.string.jiesuan) + "(" + num + ")");
            }

            if (count == num) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }

            tvMoney.setText(getString(R.string.money, new BigDecimal(sum).setScale(2, BigDecimal.ROUND_HALF_UP)));
        } else {
            if (bean.isChecked()) {
                num++;
                btJiesuan.setText(getString(R.string.delete) + "(" + num + ")");
            } else {
                num--;
                btJiesuan.setText(getString(R.string.delete) + "(" + num + ")");
            }

            if (count == num) {
                checkAll.setChecked(true);
            } else {
                checkAll.setChecked(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        // On a cart-count update, the cart is refetched and recounted with sumRAll, which writes
        // the delete label and the all-row count whichever mode is showing.
        if (eventEntity != null && eventEntity.type == Const.CART_NUM_UPDATE) {
            MallMainFactory.getShopCartList(this, new XCallback<ShopCartEntity>() {
                @Override
                public void onSuccess(ShopCartEntity entity) {
                    shopCartEntity = entity;
                    if (entity == null || entity.getData().size() <= 0) {
                        reNoShop.setVisibility(View.VISIBLE);
                        mBaseRecyclerView.setVisibility(View.GONE);
                        btBottom.setVisibility(View.GONE);
                    } else {
                        btBottom.setVisibility(View.VISIBLE);
                        mBaseRecyclerView.setData(shopCartEntity.getData());
                        sumRAll();
                    }
                }

                @Override
                public void onFinished() {
                    mBaseRecyclerView.setLoadMore(false);
                }
            });
        }
    }

    /**
     * 获得属性 id
     */
    private String getGoodsIds() {
        // Joins the selected ids with '|'; for example, 12 and 15 give 12|15, in HashMap order
        // rather than list order. With no ids the substring call gets -1 and throws; the catch
        // swallows it and the empty string is returned.
        String strIds = "";
        try {
            for (String id : selects.values()) {
                strIds += id + "|";
            }
            strIds = strIds.substring(0, strIds.length() - 1);
        } catch (Exception e) {
        }

        return strIds + "";
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
