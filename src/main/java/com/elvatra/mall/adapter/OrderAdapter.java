/*
 * Shows one order line per row in a RecyclerView: product image, name, price rounded to two
 * decimals, quantity and spec text, plus a refund area whose label and enabled state come from the
 * order's shipping, pay and return status codes. The context is taken from the parent in
 * onCreateViewHolder and reused by onBindViewHolder for string resources and for starting
 * ApplyRefundActivity, so binding relies on a holder having been created first. Tapping the refund
 * area passes the order's contact details, order number and time to that activity as extras.
 */
package com.elvatra.mall.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.mall.activity.ApplyRefundActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.OrderEntity;
import com.elvatra.petk.utils.XImageBindUtils;

import java.math.BigDecimal;
import java.util.List;

public class OrderAdapter extends RecyclerView.Adapter<OrderAdapter.MyHolder> {

    private List<OrderEntity> list;
    /**
     * Set from the parent view in onCreateViewHolder rather than in the constructor, so it is null
     * until the first holder is created.
     */
    private Context context;

    public OrderAdapter(List<OrderEntity> list) {
        this.list = list;
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_order_show, parent, false);
        MyHolder holder = new MyHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        final OrderEntity data = list.get(position);
        // Loads the thumbnail with the default loading and error images as placeholders.
        XImageBindUtils.bindOssImage(holder.ivGoodsThumb, data.getGoods_log(), R.mipmap.default_loading, R.mipmap.default_error);
        holder.tvGoodsName.setText(data.getGoods_name());
        // The price must be a numeric string; it is rounded half-up to two decimals. For example,
        // "12.5" shows as 12.50, and "12.345" as 12.35.
        holder.tvGoodsMoney.setText(String.format(context.getString(R.string.money, new BigDecimal(data.getGoods_price()).setScale(2, BigDecimal.ROUND_HALF_UP))));
        // Prefixes the count with the num_type string resource.
        holder.tvGoodsNum.setText(context.getString(R.string.num_type) + data.getNumber());
        String specs = "";
        for (OrderEntity.SpecBean specBean : data.getSpec()) {
            specs += specBean.getAttribute_name() + ":" + specBean.getAttribute_val() + "　";
        }
        holder.tvGoodsSize.setText(specs);

        // Refund state is only shown for shipped orders, or unshipped ones with pay status 3
        if (data.getHipping_status().equals("2") || (data.getHipping_status().equals("1") && data.getPay_status().equals("3"))) {
            // Return status 1, 2 and 3 each set their own label and disable the refund button; any
            // other value only shows the area and leaves the button state as it was.
            if (data.getReturn_status().equals("1")) {
                holder.linIsApply.setVisibility(View.VISIBLE);
                holder.tvApplyMoney.setText("已申请退款");
                holder.re_apply.setEnabled(false);
            } else if (data.getReturn_status().equals("2")) {
                holder.linIsApply.setEnabled(false);
                holder.linIsApply.setVisibility(View.VISIBLE);
                holder.tvApplyMoney.setText("同意退款");
                holder.re_apply.setEnabled(false);
            } else if (data.getReturn_status().equals("3")) {
                holder.linIsApply.setEnabled(false);
                holder.linIsApply.setVisibility(View.VISIBLE);
                holder.tvApplyMoney.setText("驳回退款");
                holder.re_apply.setEnabled(false);
            } else {
                holder.linIsApply.setVisibility(View.VISIBLE);
            }
        }

        // A new listener is attached on every bind and captures this row's order, so a recycled
        // holder opens the refund screen for the order it currently shows.
        holder.re_apply.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ApplyRefundActivity.class);
                intent.putExtra("qq", data.getContact().getQq());
                intent.putExtra("tel", data.getContact().getTel());
                intent.putExtra("order", data.getOrder_sn());
                intent.putExtra("time", data.getAdd_time1000());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Looks up the row's child views once per inflated layout, so binding does no id lookups.
     */
    class MyHolder extends RecyclerView.ViewHolder {
        protected ImageView ivGoodsThumb;

        protected TextView tvGoodsName;
        protected TextView tvGoodsMoney;
        protected TextView tvGoodsSize;
        protected TextView tvGoodsNum;
        protected LinearLayout linIsApply;
        protected TextView tvApplyMoney;
        private RelativeLayout re_apply;

        public MyHolder(View view) {
            super(view);
            ivGoodsThumb = view.findViewById(R.id.iv_goodsThumb);
            tvGoodsName = view.findViewById(R.id.tv_goodsName);
            tvGoodsMoney = view.findViewById(R.id.tv_goodsMoney);
            tvGoodsSize = view.findViewById(R.id.tv_goodsSize);
            tvGoodsNum = view.findViewById(R.id.tv_goodsNum);
            tvApplyMoney = view.findViewById(R.id.tv_applyMoney);
            linIsApply = view.findViewById(R.id.lin_isApply);
            re_apply = view.findViewById(R.id.re_apply);
        }
    }
}
