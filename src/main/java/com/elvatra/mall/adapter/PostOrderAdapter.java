/*
 * Lists the cart items of an order being placed in a ListView, reusing the item_order_goods row
 * layout that the order detail list also uses. Each row shows the image, name, price rounded
 * half-up to two decimals, quantity after a multiplication sign, and joined specs; the row is
 * inflated only when no recycled view is given and is then rebound in full.
 */
package com.elvatra.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.FlyGoodsEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class PostOrderAdapter extends BaseAdapter {

    private List<FlyGoodsEntity.CartListBean> list;
    private Context context;

    public PostOrderAdapter(Context context, List<FlyGoodsEntity.CartListBean> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public FlyGoodsEntity.CartListBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            // Inflates with the context passed to the constructor, which also supplies the money
            // string resource.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_order_goods, parent, false);
        }
        ImageView ivGoodsThumb = XBaseViewHolder.get(convertView, R.id.iv_goodsThumb);
        TextView tvGoodsName = XBaseViewHolder.get(convertView, R.id.tv_goodsName);
        TextView tvGoodsMoney = XBaseViewHolder.get(convertView, R.id.tv_goodsMoney);
        TextView tvGoodsSize = XBaseViewHolder.get(convertView, R.id.tv_goodsSize);
        TextView tvGoodsNum = XBaseViewHolder.get(convertView, R.id.tv_goodsNum);

        FlyGoodsEntity.CartListBean data = list.get(position);
        // Uses plain bindImage, so unlike the order lists no loading or error placeholder is set.
        XImageBindUtils.bindImage(ivGoodsThumb, data.getGoods_log());
        tvGoodsName.setText(data.getGoods_name());
        // getGoods_priceText() must be numeric; it is rounded half-up to two decimals, e.g. "8" shows as 8.00.
        tvGoodsMoney.setText(String.format(context.getString(R.string.money,new BigDecimal(data.getGoods_priceText()).setScale(2, BigDecimal.ROUND_HALF_UP))));
        // Quantity text is shown as given, for example "×3" for "3".
        tvGoodsNum.setText("×"+data.getGoods_numberText());
        String specs = "";
        // Spec pairs are joined as name:value with a full-width space after each.
        for (FlyGoodsEntity.CartListBean.SpecBean specBean : data.getSpec()) {
            specs += specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + "　";
        }
        tvGoodsSize.setText(specs);

        return convertView;
    }
}
