/*
 * Shows one refund reason in RefundActivity and returns the chosen reason on tap. The choice is
 * published as a sticky EventBus event, and the activity is then closed.
 */
package com.elvatra.mall.holder;

import android.view.LayoutInflater;
import android.view.View;

import com.elvatra.mall.activity.RefundActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.RefundEntity;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择退款原因。
 */

public class RefundHolder extends YViewHolder {
    private RefundActivity context;
    protected TextImgView tvRefund;
    private RefundEntity refundEntity;

    public RefundHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_refund, null));
        // The holder must be created with a RefundActivity as its context, or this cast throws
        // ClassCastException.
        context = (RefundActivity) parent.getContext();
        tvRefund = XBaseViewHolder.get(itemView, R.id.tv_refund);
    }

    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);
        refundEntity = (RefundEntity) bindData;
        if (refundEntity != null) {
            tvRefund.setTextTitle(refundEntity.getTitle());
            // The right-arrow icon is given as a string resource, presumably an icon-font glyph,
            // for the TextImgView.
            tvRefund.setTextImg(context.getString(com.elvatra.pay.R.string.ic_icon_arrow_right));
        }
    }
    @Override
    public void onClick(View v) {
        super.onClick(v);
        // A sticky post keeps the entity available to subscribers that register after this
        // activity finishes.
        EventBus.getDefault().postSticky(refundEntity);
        context.finish();
    }
}
