/*
 * Caches the views of a refund-application order row from item_order_show. Binding currently does
 * nothing beyond the base class, so the views keep whatever the layout defines.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 订单申请退款
 */

public class OrderTuiKuanHolder extends YViewHolder {

    protected ImageView ivGoodsThumb;
    protected TextView tvGoodsName;
    protected TextView tvGoodsMoney;
    protected TextView tvGoodsSize;
    protected TextView tvGoodsNum;
    protected TextImgView tvApplyMoney;
    protected LinearLayout linIsApply;
    private Context context;

    public OrderTuiKuanHolder(View parent) {
        // Inflating with a null root means the row's root layout_ attributes are not taken from a
        // parent.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_show, null));
        context = parent.getContext();
        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvGoodsMoney = XBaseViewHolder.get(itemView, R.id.tv_goodsMoney);
        // tvGoodsSize holds the tv_goodsSize view, which shows the specs.
        tvGoodsSize = XBaseViewHolder.get(itemView, R.id.tv_goodsSize);
        tvGoodsNum = XBaseViewHolder.get(itemView, R.id.tv_goodsNum);
        // The tv_applyMoney view in item_order_show must be a TextImgView, or this assignment throws.
        tvApplyMoney = XBaseViewHolder.get(itemView, R.id.tv_applyMoney);
        linIsApply = XBaseViewHolder.get(itemView, R.id.lin_isApply);
    }

    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);

    }

}
