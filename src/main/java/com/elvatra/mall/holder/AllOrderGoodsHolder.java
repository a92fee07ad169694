/*
 * Binds one goods line of an order: its thumbnail, name, price formatted through the money string,
 * its spec pairs and its quantity. The item arrives as a plain Object and is cast to
 * OrderInfoEntity.DataBean, so the adapter must supply that type.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.OrderInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class AllOrderGoodsHolder extends YViewHolder {

    protected ImageView ivGoodsThumb;
    protected TextView tvGoodsName;
    protected TextView tvGoodsMoney;
    protected TextView tvGoodsSize;
    protected TextView tvGoodsNum;
    private Context context;

    public AllOrderGoodsHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, null));
        context = parent.getContext();

        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvGoodsMoney = XBaseViewHolder.get(itemView, R.id.tv_goodsMoney);
        tvGoodsSize = XBaseViewHolder.get(itemView, R.id.tv_goodsSize);
        tvGoodsNum = XBaseViewHolder.get(itemView, R.id.tv_goodsNum);

    }

    private OrderInfoEntity.DataBean cartBean;

    @Override
    public void onBindViewHolder(Object data) {
        // A null item sets nothing, so the row keeps whatever the previous bind left in its views.
        this.cartBean = (OrderInfoEntity.DataBean) data;
        if (null != cartBean) {
            XImageBindUtils.bindTimeImage(ivGoodsThumb, cartBean.getGoods_log());
            tvGoodsName.setText(cartBean.getGoods_name());
            // The price is passed as the format argument of the money string resource.
            tvGoodsMoney.setText(context.getString(R.string.money, cartBean.getGoods_price()));

            // Each spec adds "name:value " with a trailing space, so colour red and size M give
            // "colour:red size:M "; an empty list shows an empty string.
            String specs = "";
            for (OrderInfoEntity.DataBean.SpecBean specBean : cartBean.getSpec()) {
                specs = specs + specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + " ";
            }
            tvGoodsSize.setText(specs);
            // The quantity is shown after a multiplication sign, e.g. ×3.
            tvGoodsNum.setText("×" + cartBean.getNumber());

        }
    }

}
