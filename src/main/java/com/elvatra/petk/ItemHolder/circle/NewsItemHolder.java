/*
 * Binds a news entry into a list row and, on a click, opens a web page with that entry's details.
 * The constructor inflates the row layout and looks up the title, content and image views once.
 * onBindViewHolder fills those views from the bound entity and keeps the entity. onClick then
 * reads the kept entity to build the detail address, so a click relies on a bind having happened
 * first.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.model.find.NewsEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

/**
 * 新闻
 */
public class NewsItemHolder extends YViewHolder {

    private Context context;
    private TextView title;
    private TextView tvContent;
    private ImageView img;
    /**
     * The entry from the latest bind; onClick reads its key.
     */
    private NewsEntity newsEntity;

    public NewsItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, (ViewGroup) parent, false));
        context = itemView.getContext();
        title = itemView.findViewById(R.id.news_title);
        tvContent = itemView.findViewById(R.id.news_content);
        img = itemView.findViewById(R.id.news_img);

    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        newsEntity = (NewsEntity) item;
        title.setText(newsEntity.getTitle());
        tvContent.setText(newsEntity.getDesc());
        // With no image URL the image view is hidden, so a reused row shows no picture space for
        // an entry without one.
        if (!TextUtils.isEmpty(newsEntity.getImg_url())) {
            XImageBindUtils.bindImage(img, newsEntity.getImg_url());
            img.setVisibility(View.VISIBLE);
        } else {
            img.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, WebViewActivity.class);
        // The detail address is the base URL plus a key_id query; for example, key 42 gives the
        // base followed by "?key_id=42".
        intent.putExtra("url", ConstHost.GET_DETAILS_NEW_URL + "?key_id=" + newsEntity.getKey_id());
        intent.putExtra("title", context.getString(R.string.detail));
        context.startActivity(intent);
    }
}
