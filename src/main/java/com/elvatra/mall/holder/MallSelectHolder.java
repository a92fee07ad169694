/*
 * Shows one filter tag as a checkbox inside FilterActivity and toggles the tag's checked flag on
 * tap. The checked state lives in the MallAFilterEntity, not in the CheckBox, and the activity
 * refreshes the list after each change.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.elvatra.mall.activity.FilterActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.MallAFilterEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 筛选
 */

public class MallSelectHolder extends YViewHolder {
    private Context mContext;
    private MallAFilterEntity aFilterEntity;
    protected CheckBox fvChoice;

    private FilterActivity filterActivity;

    public MallSelectHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_mall_filer, (ViewGroup) parent, false));
        mContext = itemView.getContext();
        fvChoice = XBaseViewHolder.get(itemView, R.id.fv_choice);
        // The cast requires this holder to be created with a FilterActivity as its context. Any
        // other host throws ClassCastException.
        filterActivity = (FilterActivity) mContext;
    }

    @Override
    public void onBindViewHolder(Object bindData) {
        super.onBindViewHolder(bindData);
        aFilterEntity = (MallAFilterEntity) bindData;
        if (aFilterEntity != null) {
            fvChoice.setText(aFilterEntity.getTag_name());
            fvChoice.setChecked(aFilterEntity.isCheck());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        //主意顺序 下面两条不能乱
        fvChoice.setChecked(aFilterEntity.isCheck());
        aFilterEntity.setCheck(!aFilterEntity.isCheck());
        filterActivity.notifyDataSetChanged();
    }

}
