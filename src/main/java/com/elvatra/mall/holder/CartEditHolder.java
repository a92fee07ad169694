/*
 * Binds one cart item in edit mode: its thumbnail, its quantity with minus and plus buttons, an
 * out-of-stock label and a selection checkbox. Each quantity button changes the shown count at
 * once, sends addReduceCartNum for the item's key and disables itself until the request ends. The
 * checkbox flips the bean's checked flag and posts the bean on EventBus so a subscriber can react
 * to the new selection. The host must be a CartActivity, since the constructor casts the context
 * to it.
 */
package com.elvatra.mall.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.mall.activity.CartActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.factory.CartShopFactory;
import com.elvatra.petk.model.mall.ShopCartEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultNoData;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class CartEditHolder extends YViewHolder {

    protected CheckBox tvChoice;
    protected ImageView ivGoodsThumb;
    protected TextView tvOutStore;
    protected TextView fvReduce;
    protected TextView etNumber;
    protected FontIconView fvAdd;
    private CartActivity context;
    /**
     * This is a local copy of the quantity, reset from goods_number on each bind. The +/- buttons
     * change it before the server answers; it is written back to dataBean when the server takes it.
     */
    private int number = 1;

    /**
     * Type codes sent with addReduceCartNum: the plus button sends "1" and the minus button "2".
     */
    private final String ADD_TYPE = "1";
    private final String REDUCE_TYPE = "2";

    public CartEditHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cart_edit, null));
        context = (CartActivity) parent.getContext();

        tvChoice = XBaseViewHolder.get(itemView, R.id.fv_edit);
        ivGoodsThumb = XBaseViewHolder.get(itemView, R.id.iv_goodsThumb);
        tvOutStore = XBaseViewHolder.get(itemView, R.id.tv_outStore);
        fvReduce = XBaseViewHolder.get(itemView, R.id.fv_reduce);
        etNumber = XBaseViewHolder.get(itemView, R.id.et_number);
        fvAdd = XBaseViewHolder.get(itemView, R.id.fv_add);
        tvChoice.setOnClickListener(this);

        fvReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The count never drops below 1: at 3 a tap shows 2 and sends one reduce request,
                // and at 1 the tap does nothing.
                if (number > 1) {
                    etNumber.setText("" + (--number));
                    // The button stays disabled until the request ends, so repeated taps cannot
                    // stack changes.
                    fvReduce.setEnabled(false);
                    CartShopFactory.addReduceCartNum(context, dataBean.getKey_id(), REDUCE_TYPE, new XCallback<XResultNoData>() {
                        @Override
                        public void onSuccess(XResultNoData result) {
                            fvReduce.setEnabled(true);
                            // The bean's goods_number setter takes text, so the count is written
                            // back as a string.
                            dataBean.setGoods_number("" + number);
                        }

                        @Override
                        public void onFinished() {
                            // A refused or failed change shows the quantity the server kept.
                            fvReduce.setEnabled(true);
                            // If onSuccess already stored the new count, reading goods_number back
                            // keeps it; otherwise the view and the local count return to the last
                            // stored value.
                            etNumber.setText("" + (number = dataBean.getGoods_number()));
                        }
                    });
                }
            }
        });
        fvAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper check here; each tap adds one locally and sends one add
                // request.
                number += 1;
                etNumber.setText("" + number);
                fvAdd.setEnabled(false);
                CartShopFactory.addReduceCartNum(context, dataBean.getKey_id(), ADD_TYPE, new XCallback<XResultNoData>() {
                    @Override
                    public void onSuccess(XResultNoData result) {
                        fvAdd.setEnabled(true);
                        dataBean.setGoods_number("" + number);
                    }

                    @Override
                    public void onFinished() {
                        // Same restore as for minus, with the bean holding the value the server
                        // last accepted.
                        fvAdd.setEnabled(true);
                        etNumber.setText("" + (number = dataBean.getGoods_number()));
                    }
                });
            }
        });
    }

    /**
     * The cart item last bound; the buttons and the checkbox read and update it.
     */
    private ShopCartEntity.DataBean dataBean;

    @Override
    public void onBindViewHolder(Object data) {
        super.onBindViewHolder(data);
        this.dataBean = (ShopCartEntity.DataBean) data;
        if (null != dataBean) {
            XImageBindUtils.bindImage(ivGoodsThumb, dataBean.getGoods_log());
            // The local count restarts from the bean, dropping any count still on screen from a
            // previous item.
            number = dataBean.getGoods_number();
            etNumber.setText("" + number);
            // An inventory of 0 shows the out-of-stock label, but in edit mode the checkbox stays
            // usable.
            if (dataBean.getInventory() == 0) {
                tvOutStore.setVisibility(View.VISIBLE);
            } else {
                tvOutStore.setVisibility(View.GONE);
            }
            tvChoice.setChecked(dataBean.isChecked());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A CheckBox flips itself on a tap before this runs; setting it from the bean keeps the
        // two in step.
        dataBean.setChecked(!dataBean.isChecked());
        tvChoice.setChecked(dataBean.isChecked());
        //通知选中状态变化
        EventBus.getDefault().post(dataBean);
    }
}
