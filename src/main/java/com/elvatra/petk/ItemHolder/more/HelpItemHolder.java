/*
 * Shows one help-centre entry as a titled row and, on click, opens WebViewActivity on its detail
 * page. It matches HeightHelpHolder except that it builds the URL from GET_DETAILS_PTHELP_URL and
 * titles the page with the entry's own title.
 */
package com.elvatra.petk.ItemHolder.more;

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

public class HelpItemHolder extends YViewHolder {
private TextView tv_title;
    private Context mContext;
    private HelpCenterEntity centerEntity;

    public HelpItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_help, (ViewGroup) parent, false));
        tv_title = XBaseViewHolder.get(itemView, R.id.tv_help_title);
        mContext = itemView.getContext();
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        // onClick reads the stored entity later, so a click relies on an earlier bind.
        centerEntity = (HelpCenterEntity) item;
        if (centerEntity != null) {
            tv_title.setText(centerEntity.getTitle());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(mContext, WebViewActivity.class);
        // For key_id "12" the extra becomes GET_DETAILS_PTHELP_URL + "?key_id=12".
        intent.putExtra("url", ConstHost.GET_DETAILS_PTHELP_URL
                + "?key_id="+centerEntity.getKey_id());
        intent.putExtra("title", centerEntity.getTitle());
        mContext.startActivity(intent);
    }
}
