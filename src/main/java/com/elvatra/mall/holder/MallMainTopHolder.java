/*
 * Builds the mall home header: a banner carousel, a search entry, a filter button and a sort
 * toggle. Views and click listeners are set up once in the constructor. onBindViewHolder stores
 * the header entity and rebuilds the banner pages from its adverts. The filter and search
 * listeners read the stored entity's type, so they depend on a prior bind. The sort toggle keeps
 * its state in isCheck and sort, passes sort to the search screen, and announces each change on
 * the default EventBus.
 */
package com.elvatra.mall.holder;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elvatra.mall.activity.FilterActivity;
import com.elvatra.mall.activity.SearchActivity;
import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.model.mall.AdvEntity;
import com.elvatra.petk.model.mall.MallMainTopEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.sliding.XSlidingPlayView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 功能：商城首页头部
 */

public class MallMainTopHolder extends YViewHolder<MallMainTopEntity> {
    private MallMainTopEntity mMallMainTopEntity;
    private Intent intent;
    /**
     * Sort toggle state. false is the starting state, in which sort is "1" and the up icon
     * applies.
     */
    private boolean isCheck = false;
    /**
     * Sort code passed to SearchActivity. It is "1" at first and flips between "1" and "2" on each
     * sort tap.
     */
    private String sort = "1";
    /**
     * Field initializers run after the super constructor returns, so itemView is already set when
     * this and xSlidingPlayView are read.
     */
    Context context = itemView.getContext();
    private List<AdvEntity> data;
    XSlidingPlayView xSlidingPlayView = itemView.findViewById(R.id.xSlidingPlayView);
    protected TextView etSearch;
    protected TextView bt_choice;
    protected ImageView ivPaiXu;
    protected LinearLayout bt_paixu;

    public MallMainTopHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.mall_holder_top, (ViewGroup) parent, false));
        xSlidingPlayView.setNavPageResources(R.drawable.bg_circle_colorprimary, com.elvatra.pay.R.drawable.xy_circle_red_gray);
        xSlidingPlayView.setNavHorizontalGravity(Gravity.CENTER | Gravity.CENTER_HORIZONTAL);
        // Playback starts before any pages exist. Pages are added later in onBindViewHolder.
        xSlidingPlayView.startPlay();
        etSearch = itemView.findViewById(R.id.et_search);
        bt_choice = itemView.findViewById(R.id.bt_choice);
        ivPaiXu = itemView.findViewById(R.id.iv_paiXu);
        bt_paixu = itemView.findViewById(R.id.bt_paixu);
        bt_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, FilterActivity.class).putExtra("type", mMallMainTopEntity.type));
            }
        });

        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                intent = new Intent(context, SearchActivity.class);
                intent.putExtra("type", mMallMainTopEntity.type);
                intent.putExtra("sort", sort);
                context.startActivity(intent);
            }
        });
        bt_paixu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First tap: isCheck is false, so the down icon is shown and sort becomes "2". The
                // next tap restores the up icon and "1".
                if (isCheck == false) {
                    ivPaiXu.setImageResource(R.mipmap.ic_douwn);
                    sort = "2";
                } else {
                    ivPaiXu.setImageResource(R.mipmap.ic_up);
                    sort = "1";
                }
                EventEntity eventEntity = new EventEntity();
                eventEntity.type = Const.EVENT_SORT_TYPE;
                // The event carries isCheck as it was before this tap, since the flip happens only
                // after posting. The first tap posts false while sort has already become "2".
                eventEntity.data = isCheck;
                EventBus.getDefault().post(eventEntity);
                isCheck = isCheck == true ? false : true;

            }
        });

    }

    @Override
    public void onBindViewHolder(MallMainTopEntity bindData) {
        super.onBindViewHolder(bindData);

        mMallMainTopEntity = bindData;
        // Clears the old pages first, so rebinding replaces the carousel instead of appending
        // duplicate banners.
        xSlidingPlayView.removeAllViews();
        data = bindData.getAdvsEntities();
        // With no advert list the carousel stays empty.
        if (data != null) {
            for (AdvEntity advsEntity : data) {
                View mPlayView = LayoutInflater.from(context).inflate(com.elvatra.pay.R.layout.xy_play_view_item, null);
                ImageView mPlayImage = mPlayView.findViewById(com.elvatra.pay.R.id.mPlayImage);
                XImageBindUtils.bindImage(mPlayImage, advsEntity.getBannerimg());
                xSlidingPlayView.addView(mPlayView);
            }
        }
    }
}
