/*
 * Shows one vaccination record as a row with name, date and a coloured status, and lets the pet's
 * owner open it for editing. Binding fills the views and also fetches the current sticky
 * PatInfoEntity from EventBus. The click handler uses that pet to check ownership before passing
 * the record, marked for update, to YimiaoInfoActivity inside a Bundle.
 */
package com.elvatra.petk.ItemHolder;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.myLord.yimiao.YimiaoInfoActivity;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * 疫苗记录表列表
 */
public class YimiaoListItemHolder extends YViewHolder {
    private YiMiaoEntity yiMiaoEntity;
    protected TextView tvYimiaoName;
    protected TextView tvYimiaoTime;
    protected TextView tvIsJieZ;

    private Context mContext;

    private PatInfoEntity patInfoEntity;
    public YimiaoListItemHolder(View parent) {
        // Inflating with a null root means the layout's own root layout parameters are not applied
        // to itemView.
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yimiao_list, null));

        tvYimiaoName = XBaseViewHolder.get(itemView, R.id.tv_yimiaoName);
        tvYimiaoTime = XBaseViewHolder.get(itemView, R.id.tv_yimiaoTime);
        tvIsJieZ = XBaseViewHolder.get(itemView, R.id.tv_isJieZ);
        mContext = parent.getContext();

    }

    @Override
    public void onBindViewHolder(Object itemData) {
        super.onBindViewHolder(itemData);

        yiMiaoEntity = (YiMiaoEntity) itemData;
        if (yiMiaoEntity!= null){
            tvYimiaoName.setText(yiMiaoEntity.getVaccin_name());
            // A date is shown only when the vaccination time is positive; otherwise no time.
            if (yiMiaoEntity.getVaccin_time1000() > 0) {
                tvYimiaoTime.setText(XDateUtil.getStringByFormat(yiMiaoEntity.getVaccin_time1000(), "yyyy-MM-dd"));
            } else {
                tvYimiaoTime.setText("");
            }
            // Status id "1" colours the status text with colorPrimaryDark2; any other value,
            // including null or empty, uses textTintGray.
            if(!TextUtils.isEmpty(yiMiaoEntity.getStatus_id()) && yiMiaoEntity.getStatus_id().equals("1")){
                tvIsJieZ.setTextColor(mContext.getResources().getColor(R.color.colorPrimaryDark2));
            }else{
                tvIsJieZ.setTextColor(mContext.getResources().getColor(R.color.textTintGray));
            }
            tvIsJieZ.setText(yiMiaoEntity.getStatus_name());
        }

        // The pet is read on every bind, so a click sees whichever PatInfoEntity was sticky at the
        // last bind, or null if none was posted.
        patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Without a pet, or when the pet's uid differs from the signed-in user's uid as a string,
        // the click does nothing.
        if(patInfoEntity == null || !TextUtils.equals(patInfoEntity.getUid(), UserInfoFactory.getUserInfo().uid + "")){
            return;
        }

        Intent intent = new Intent(mContext,YimiaoInfoActivity.class);
        Bundle bundle = new Bundle();
        yiMiaoEntity.action = YiMiaoEntity.EVENT_UPDDATE;
        // The entity goes under the key "yimiao" as a Serializable, with its action set to the
        // update value first.
        bundle.putSerializable("yimiao",yiMiaoEntity);
        intent.putExtras(bundle);
        mContext.startActivity(intent);
    }
}
