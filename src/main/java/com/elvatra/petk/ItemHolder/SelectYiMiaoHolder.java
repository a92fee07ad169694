/*
 * Shows one vaccine as a radio button in a single-choice list whose selection lives in the host
 * SelectYimiaoActivity's selectedId field. Binding checks the button only when that field equals
 * this row's position, and a click writes the row's position there and posts the vaccine entity on
 * EventBus.
 */
package com.elvatra.petk.ItemHolder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.yimiao.SelectYimiaoActivity;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 选择疫苗
 */
public class SelectYiMiaoHolder extends YViewHolder {
    private RadioButton mRadioButton;
    private YiMiaoEntity yiMiaoEntity;
    private Context mContext;
    private SelectYimiaoActivity selectYimiaoActivity;

    public SelectYiMiaoHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_family_time_filer, (ViewGroup)parent, false));
        mRadioButton = XBaseViewHolder.get(itemView, R.id.mRadioButton);
        mContext = itemView.getContext();
        // Any other host leaves selectYimiaoActivity null, and both bind and click dereference it.
        if(mContext instanceof SelectYimiaoActivity){
            selectYimiaoActivity = (SelectYimiaoActivity)mContext;
        }
    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);
        yiMiaoEntity = (YiMiaoEntity)itemData;
        mRadioButton.setText(yiMiaoEntity.getVaccin_name());
        // Both branches set the state so a reused button drops an old check; with selectedId 2,
        // only the row at position 2 is checked.
        if(selectYimiaoActivity.selectedId == position){
            mRadioButton.setChecked(true);
        }else{
            mRadioButton.setChecked(false);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        selectYimiaoActivity.selectedId = position;
        EventBus.getDefault().post(yiMiaoEntity);

    }
}
