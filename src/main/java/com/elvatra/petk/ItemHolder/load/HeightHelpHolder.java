/*
 * Shows one help-centre entry as a row holding its title and, on click, opens WebViewActivity on
 * that entry's detail page. onBindViewHolder stores the bound HelpCenterEntity so that onClick can
 * later read its key_id, so a row must be bound before it is clicked.
 */
package com.elvatra.petk.ItemHolder.load;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.model.HelpCenterEntity;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class HeightHelpHolder extends YViewHolder {
	private TextView tv_title;
	private Context mContext;
	private HelpCenterEntity centerEntity;

	public HeightHelpHolder(View parent) {
		super(LayoutInflater.from(parent.getContext()).inflate(
				R.layout.item_help, (ViewGroup) parent, false));
		tv_title = XBaseViewHolder.get(itemView, R.id.tv_help_title);
		mContext = itemView.getContext();
	}

	@Override
	public void onBindViewHolder(Object item) {
		super.onBindViewHolder(item);
		// The cast assumes the adapter binds only HelpCenterEntity items here. A null item leaves
		// the title text from the previous bind in place.
		centerEntity = (HelpCenterEntity) item;
		if (centerEntity != null) {
			tv_title.setText(centerEntity.getTitle());
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		Intent intent = new Intent(mContext, WebViewActivity.class);
		// The detail URL is the base address plus a key_id query: key_id 7 gives
		// GET_DETAILS_HELP_URL + "?key_id=7". The page title is the fixed help string, not the
		// entry's own title.
		intent.putExtra("url", ConstHost.GET_DETAILS_HELP_URL
				+ "?key_id="+centerEntity.getKey_id());
		intent.putExtra("title",mContext.getResources().getString(R.string.help));
		mContext.startActivity(intent);
	}
}
