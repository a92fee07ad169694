/*
 * Shows the top of the pet info screen: it inflates its layout, keeps the parent's context, and on
 * each bind loads the entity's background image, with the bgpic resource passed for both drawable
 * arguments, and its avatar. The holder has no per-item state beyond the last bound entity.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.elvatra.petk.R;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

public class YuoungInfoTopHolder extends YViewHolder implements View.OnClickListener {
    protected ImageView ivBg;
    protected XRoundImageView rivHeader;
    protected View rootView;
    PatInfoEntity patInfoEntity;
    Context context;

    public YuoungInfoTopHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.yuoung_info_top, (ViewGroup) parent, false));
        context = parent.getContext();
        initView(itemView);

    }

    private void initView(View rootView) {

        ivBg = rootView.findViewById(R.id.iv_bg);
        rivHeader = rootView.findViewById(R.id.riv_Header);
    }

    @Override
    public void onBindViewHolder(Object item) {
        patInfoEntity = (PatInfoEntity) item;
        XImageBindUtils.bindOssImage(ivBg,patInfoEntity.getBg_img(),R.mipmap.bgpic,R.mipmap.bgpic);
        // The crop scale type is applied after every bind, so the loaded background fills the view
        // and is cropped to its bounds.
        ivBg.setScaleType(ImageView.ScaleType.CENTER_CROP);
        XImageBindUtils.bindHeadImage(rivHeader,patInfoEntity.getHeader_img());
    }


}
