/*
 * Renders a single cart entry on the order confirmation screen. It shows the thumbnail, name,
 * price rounded to two decimals, quantity and a spec summary. Views are cached in the constructor
 * and filled in onBindViewHolder from a CartListBean.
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
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SureGoodsHolder extends YViewHolder {
    protected ImageView ivGoodsThumb;
    protected TextView tvGoodsName;
    protected TextView tvGoodsMoney;
    protected TextView tvGoodsSize;
    protected TextView tvGoodsNum;
    private FlyGoodsEntity.CartListBean cartListBean;
    private String specs = "";
    private Context context;

    public SureGoodsHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, null));
        context = parent.getContext();
        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvGoodsMoney = XBaseViewHolder.get(itemView, R.id.tv_goodsMoney);
        tvGoodsSize = XBaseViewHolder.get(itemView, R.id.tv_goodsSize);
        tvGoodsNum = XBaseViewHolder.get(itemView, R.id.tv_goodsNum);
    }

    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);
        cartListBean = (FlyGoodsEntity.CartListBean) bindData;
        if (cartListBean != null) {
            XImageBindUtils.bindImage(ivGoodsThumb, cartListBean.getGoods_log());
            tvGoodsName.setText(cartListBean.getGoods_name());
            // getString applies the format with the price scaled to two places using HALF_UP, so
            // 9.5 shows as 9.50 and 3.14159 as 3.14.
            tvGoodsMoney.setText(String.format(context.getString(R.string.money, new BigDecimal(cartListBean.getGoods_price()).setScale(2, RoundingMode.HALF_UP))));
            tvGoodsNum.setText("×" + cartListBean.getGoods_number());
            // The spec text is reset on every bind because the field outlives a single bind and
            // the loop only appends to it.
            specs = "";
            for (FlyGoodsEntity.CartListBean.SpecBean specBean : cartListBean.getSpec()) {
                specs = specs + specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + "　";
            }
            tvGoodsSize.setText(specs);
        }

    }

}
