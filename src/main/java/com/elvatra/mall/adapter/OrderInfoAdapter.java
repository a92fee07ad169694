/*
 * Fills a ListView with the goods of one order's details: image, name, price rounded half-up to
 * two decimals, quantity with the num_type prefix, and the joined spec text. getView inflates
 * item_order_goods only when no row is offered for reuse and then rebinds every field, so a
 * recycled row carries nothing over from its previous item.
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
import com.elvatra.petk.model.mall.OrderInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;

import java.math.BigDecimal;
import java.util.List;

public class OrderInfoAdapter extends BaseAdapter {

    private List<OrderInfoEntity.DataBean> list;
    /**
     * Supplied by the caller and used for the price and quantity strings; inflation uses the
     * parent's context instead.
     */
    private Context context;

    public OrderInfoAdapter(Context context, List<OrderInfoEntity.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public OrderInfoEntity.DataBean getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an id follows the row position rather than the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null){
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_goods, parent, false);
        }
        ImageView ivGoodsThumb = XBaseViewHolder.get(convertView, R.id.iv_goodsThumb);
        TextView tvGoodsName = XBaseViewHolder.get(convertView, R.id.tv_goodsName);
        TextView tvGoodsMoney = XBaseViewHolder.get(convertView, R.id.tv_goodsMoney);
        TextView tvGoodsSize = XBaseViewHolder.get(convertView, R.id.tv_goodsSize);
        TextView tvGoodsNum = XBaseViewHolder.get(convertView, R.id.tv_goodsNum);
        OrderInfoEntity.DataBean data = list.get(position);
        XImageBindUtils.bindOssImage(ivGoodsThumb,data.getGoods_log(), R.mipmap.default_loading, R.mipmap.default_error);
        tvGoodsName.setText(data.getGoods_name());
        // getGoods_price() must parse as a BigDecimal; it is rounded half-up to two decimals.
        tvGoodsMoney.setText(String.format(context.getString(R.string.money,new BigDecimal(data.getGoods_price()).setScale(2, BigDecimal.ROUND_HALF_UP))));
        tvGoodsNum.setText(context.getString(R.string.num_type)+data.getNumber());
        String specs = "";
        // Each spec becomes name:value plus a full-width space; an empty spec list leaves the size
        // text empty.
        for(OrderInfoEntity.DataBean.SpecBean specBean : data.getSpec()){
            specs += specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + "　";
        }
        tvGoodsSize.setText(specs);

        return convertView;
    }
}
