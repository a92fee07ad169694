/*
 * Fills the order confirmation block from a list of cart entries. The block shows one goods row,
 * the goods count, and a running money total. All views are cached in the constructor.
 * onBindViewHolder walks the list, rewriting the same views for each entry.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.FlyGoodsEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.util.List;

/**
 * 订单确认页的holder。
 */

public class OrderSureHolder extends YViewHolder {
    protected YRecyclerView mBaseRecyclerView;
    protected TextView tvYunfei;
    protected TextView tvTotalGoods;
    protected TextView tvTotalMoney;
    protected ImageView ivGoodsThumb;
    protected TextView tvGoodsName;
    protected TextView tvGoodsMoney;
    protected TextView tvGoodsSize;
    protected TextView tvGoodsNum;

    private List<FlyGoodsEntity.CartListBean> cartList;
    private String specs = "";
    private Context context;

    public OrderSureHolder(View parent) {
        // Inflating with a null root means the layout's root layout_ attributes are not applied
        // from a parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_sure, null));
        context = parent.getContext();
        mBaseRecyclerView = XBaseViewHolder.get(itemView, R.id.mBaseRecyclerView);
        tvYunfei = XBaseViewHolder.get(itemView, R.id.tv_yunfei);
        tvTotalGoods = XBaseViewHolder.get(itemView, R.id.tv_totalGoods);
        tvTotalMoney = XBaseViewHolder.get(itemView, R.id.tv_totalMoney);
        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvGoodsMoney = XBaseViewHolder.get(itemView, R.id.tv_goodsMoney);
        tvGoodsSize = XBaseViewHolder.get(itemView, R.id.tv_goodsSize);
        tvGoodsNum = XBaseViewHolder.get(itemView, R.id.tv_goodsNum);
    }


    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);
        // Unchecked cast: bindData must be a List of CartListBean, or using its elements fails.
        cartList = (List<FlyGoodsEntity.CartListBean>) bindData;
        if (cartList != null) {
            double totalM = 0;
            // Each pass writes the same views, so after the loop they show the last entry, and the
            // total money the sum of all entries. An empty list sets nothing and keeps the previous
            // text.
            for (FlyGoodsEntity.CartListBean cartListBean : cartList) {
                XImageBindUtils.bindImage(ivGoodsThumb, cartListBean.getGoods_log());
                tvGoodsName.setText(cartListBean.getGoods_name());
                tvGoodsMoney.setText(String.format(context.getString(R.string.money), cartListBean.getGoods_price()));
                tvGoodsNum.setText("X" + cartListBean.getGoods_number());
                specs = "";
                for (FlyGoodsEntity.CartListBean.SpecBean specBean : cartListBean.getSpec()) {
                    // Each spec becomes "name:value" followed by a full-width space. Two specs
                    // produce two such pairs, with a trailing space left at the end.
                    specs = specs + specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + "　";
                }
                tvGoodsSize.setText(specs);
                // The count is the number of list entries, not the sum of quantities. Two entries
                // with quantities 3 and 1 still show a count of 2.
                tvTotalGoods.setText("共" + cartList.size() + "件商品");
                //合计钱数
                totalM += cartListBean.getGoods_number() * cartListBean.getGoods_price();
                tvTotalMoney.setText(String.format(context.getString(R.string.money), totalM));
            }
        }
    }

}
