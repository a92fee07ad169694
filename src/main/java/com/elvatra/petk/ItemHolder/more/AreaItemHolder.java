/*
 * Shows one area name in a list used to drill down through areas. A click on an area whose
 * level_end is "0" opens a further AreaSelectActivity for the next level, passing the name as
 * title and area_id as parentid. Any other area is posted as a sticky EventBus event, where a
 * subscriber can read it later.
 */
package com.elvatra.petk.ItemHolder.more;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class AreaItemHolder extends YViewHolder {
	private TextImgView title;
	private Context mContext;
	private AreaEntity areaEntity;


	public AreaItemHolder(View parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_area, (ViewGroup) parent, false));
		title = XBaseViewHolder.get(itemView, R.id.tv_area_name);
		mContext = parent.getContext();
	}

	@Override
	public void onBindViewHolder(Object item) {
		super.onBindViewHolder(item);
		areaEntity = (AreaEntity) item;
		if (areaEntity != null) {
			title.setTextTitle(areaEntity.getArea_name());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Only level_end "0" drills down. Every other value, such as "1", ends the selection at
		// this area.
		if (areaEntity != null && areaEntity.getLevel_end().equals("0")) {
			Intent intent = new Intent(mContext, AreaSelectActivity.class);
			intent.putExtra("title", areaEntity.getArea_name());
			intent.putExtra("parentid", areaEntity.getArea_id());
			mContext.startActivity(intent);
		} else {
			EventBus.getDefault().postSticky(areaEntity);
		}
	}
}
