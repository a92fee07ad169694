/*
 * Renders one product cell from a MallListEntity and opens the product detail screen when tapped.
 * The constructor inflates mall_item_goods and caches its views. onBindViewHolder stores the
 * entity and fills the views. onClick reads that stored entity, so a cell is expected to be bound
 * before it is clicked.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mall.activity.GoodsInfoActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.MallListEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 功能：商品
 */

public class GoodsCellHolder extends YViewHolder {
    private Context context;
    private MallListEntity mallListEntity;
    protected ImageView imageGoods;
    protected TextView tvGoodsName;
    protected TextView tvPrice;
    protected TextView tvCostPrice;

    public GoodsCellHolder(View parent) {
        // Passing the parent with attachToRoot false lets the layout take its layout params from
        // the RecyclerView without being added to it here.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_item_goods, (ViewGroup) parent, false));
        context = parent.getContext();
        imageGoods = XBaseViewHolder.get(itemView, R.id.image_goods);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvPrice = XBaseViewHolder.get(itemView, R.id.tv_price);
        tvCostPrice = XBaseViewHolder.get(itemView, R.id.tv_cost_price);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // An empty or null key_id means there is no product to open, so the tap does nothing
        // beyond the base handling.
        if (TextUtils.isEmpty(mallListEntity.getKey_id()))
            return;
        context.startActivity(new Intent(context, GoodsInfoActivity.class)
                .putExtra("id", mallListEntity.getKey_id()));
    }

    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);
        mallListEntity = (MallListEntity) bindData;
        if (mallListEntity != null) {
            // Only the first image of good_imgs (index 0) is shown.
            XImageBindUtils.bindOssImage(imageGoods,
                    XImageBindUtils.getIms(mallListEntity.getGood_imgs(), 0), 0, 0);
            tvGoodsName.setText(mallListEntity.getGood_name());
            tvPrice.setText(String.format(context.getString(R.string.money),
                    mallListEntity.getGood_price()));
            tvCostPrice.setText(String.format(context.getString(R.string.money),
                    mallListEntity.getOld_price()));
            // Paint.setFlags replaces the whole flag set rather than adding to it, so
            // anti-aliasing has to be switched back on after it.
            tvCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); // 中划线
            tvCostPrice.getPaint().setAntiAlias(true);// 抗锯齿
        }
    }
}
