/*
 * Inflates the item_reply_reply layout and adds it to this LinearLayout. setPostChildEntity keeps
 * the given reply entity in a field and does not touch the views.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.model.circle.HotTalkEntity;

public class TalkReplyView extends LinearLayout {

    Context mContext;

    public TalkReplyView(Context context) {
        super(context);
        mContext = context;
        View view = View.inflate(context, R.layout.item_reply_reply, null);
        addView(view);
        initView(context);

    }

    private void initView(Context context) {
    }

    HotTalkEntity.ChildBean entity;

    public void setPostChildEntity(HotTalkEntity.ChildBean entity) {
        this.entity = entity;
    }
}
