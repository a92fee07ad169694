/*
 * Binds one cart item in normal list mode: its thumbnail, name, price, quantity, spec and stock
 * state. A checkbox flips the bean's checked flag on each tap and posts the bean on EventBus.
 * Out-of-stock items hide the checkbox, so they cannot be selected from this row. The host must be
 * a CartActivity, since the constructor casts the context to it.
 */
package com.elvatra.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mall.activity.CartActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.ShopCartEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.math.BigDecimal;

import org.greenrobot.eventbus.EventBus;

public class CartListHolder extends YViewHolder {

    protected ImageView ivGoodsThumb;
    protected TextView tvGoodsName;
    protected TextView tvGoodsMoney;
    protected TextView tvGoodsSize;
    protected TextView tvGoodsNum;
    protected CheckBox tvChoice;
    protected TextView tv_outStore;
    private CartActivity context;
    private ShopCartEntity.DataBean dataBean;
    private String specs = "";

    public CartListHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_list, null));
        context = (CartActivity) parent.getContext();

        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvGoodsName = XBaseViewHolder.get(itemView, R.id.tv_goodsName);
        tvGoodsMoney = XBaseViewHolder.get(itemView, R.id.tv_goodsMoney);
        tvGoodsSize = XBaseViewHolder.get(itemView, R.id.tv_goodsSize);
        tvGoodsNum = XBaseViewHolder.get(itemView, R.id.tv_goodsNum);
        tvChoice = XBaseViewHolder.get(itemView, R.id.fv_edit);
        tv_outStore = XBaseViewHolder.get(itemView, R.id.tv_outStore);
        tvChoice.setOnClickListener(this);
    }

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        this.dataBean = (ShopCartEntity.DataBean) data;
        if (null != dataBean) {
            XImageBindUtils.bindImage(ivGoodsThumb, dataBean.getGoods_log());
            tvGoodsName.setText(dataBean.getGoods_name());

            // The price is rounded half-up to two decimals: "9.9" shows as 9.90, "9.999" as 10.00.
            // Non-numeric price text throws here and is shown as it came.
            try {
                tvGoodsMoney.setText(String.format(context.getString(R.string.money,
                        new BigDecimal(dataBean.getGoods_priceText()).setScale(2, BigDecimal.ROUND_HALF_UP))));
                tvGoodsMoney.setTextColor(mContext.getResources().getColor(R.color.colorAccent1));
            } catch (Exception e) {
                tvGoodsMoney.setText(dataBean.getGoods_priceText());
            }
            // The quantity is appended to the num_type string text.
            tvGoodsNum.setText(context.getString(R.string.num_type) + dataBean.getGoods_number());
            // Each spec overwrites the size text, so only the last pair shows as "name:value", and
            // an empty list leaves the text from the previous bind.
            for (ShopCartEntity.DataBean.SpecBean specBean : dataBean.getSpec()) {
                tvGoodsSize.setText(specBean.getAttribute_name() + ":" + specBean.getAttribute_val());
            }
            if (dataBean.getInventory() == 0) {
                tv_outStore.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the space the checkbox takes, so the rest of
                // the row stays in place.
                tvChoice.setVisibility(View.INVISIBLE);
            } else {
                tv_outStore.setVisibility(View.GONE);
                tvChoice.setVisibility(View.VISIBLE);
            }
            // Restored from the bean on each bind, because a recycled checkbox would otherwise
            // keep the last item's state.
            tvChoice.setChecked(dataBean.isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // As in edit mode, the bean holds the selection and the checkbox is set from it after the
        // tap.
        dataBean.setChecked(!dataBean.isChecked());
        tvChoice.setChecked(dataBean.isChecked());
        //通知选中状态变化
        EventBus.getDefault().post(dataBean);
    }
}
