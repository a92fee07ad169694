package com.elvatra.yanyu.view.recyclerView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * YRecyclerViewAdapter 的条目. 子类只有一个 (View parent) 构造方法, 由适配器按 bindItemHolder 给出的类创建,
 * 自己加载布局后传给 super. 点击条目时调用 onClick.
 */
public class YViewHolder<T> extends RecyclerView.ViewHolder implements View.OnClickListener {

    protected Context mContext;
    /**
     * 条目在适配器中的位置 (包括头部), 绑定时设置
     */
    protected int position;

    public YViewHolder(View itemView) {
        super(itemView);
        mContext = itemView.getContext();
        itemView.setOnClickListener(this);
    }

    /**
     * 绑定条目数据
     */
    public void onBindViewHolder(T itemData) {
    }

    @Override
    public void onClick(View v) {
    }
}
