/*
 * Binds a pet-care article into a list row and, on a click, opens a web page with its details. The
 * constructor looks up the content, image and title views once. onBindViewHolder fills them and
 * keeps the entity. onClick builds the detail address from that entity's key, so it depends on an
 * earlier bind.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.model.find.PetNurseEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class PetNurseItemHolder extends YViewHolder {
    private Context context;
    private TextView tvContent;
    private ImageView img;
    private TextView title;
    /**
     * The article from the latest bind; onClick reads its key.
     */
    private PetNurseEntity petNurseEntity;

    public PetNurseItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_petnurss, (ViewGroup) parent, false));
        context = itemView.getContext();
        tvContent = itemView.findViewById(R.id.nurse_content);
        img = itemView.findViewById(R.id.nurse_img);
        title = itemView.findViewById(R.id.nurse_title);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        petNurseEntity = (PetNurseEntity) item;
        tvContent.setText(petNurseEntity.getDesc());
        // The image is always bound through the head-image binder and is never hidden, even when
        // the URL is empty.
        XImageBindUtils.bindHeadImage(img, petNurseEntity.getImg_url());
        title.setText(petNurseEntity.getTitle());

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, WebViewActivity.class);
        // The detail address is the base URL plus a key_id query; for example, key 7 gives the
        // base followed by "?key_id=7".
        intent.putExtra("url", ConstHost.GET_DETAILS_PETCUR_URL + "?key_id=" + petNurseEntity.getKey_id());
        intent.putExtra("title", context.getString(R.string.detail));
        context.startActivity(intent);
    }
}
