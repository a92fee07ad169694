/*
 * Shows one privacy setting as a named toggle whose state is one or more bits of the user's auth
 * mask. Binding reads the mask to set the toggle. Clicking the toggle sets or clears the item's
 * bits in the mask and saves the new mask through SettingFactory. The click listener is attached
 * once in the constructor and reads yinSiEntity, so it acts on whichever item was bound last.
 */
package com.elvatra.petk.ItemHolder.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.YinSiSetActivity;
import com.elvatra.petk.factory.SettingFactory;
import com.elvatra.petk.model.YinSiEntity;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.view.XBaseViewHolder;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class YinSiItemHolder extends YViewHolder {
    private TextView tv_yinsi_name;
    private ToggleButton switchButton;
    private YinSiEntity yinSiEntity;
    private YinSiSetActivity context;

    public YinSiItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_yinsi, (ViewGroup) parent, false));
        context = (YinSiSetActivity) parent.getContext();
        tv_yinsi_name = XBaseViewHolder.get(itemView, R.id.tv_yinsi_name);
        switchButton = XBaseViewHolder.get(itemView, R.id.switchButton);
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchButton.isChecked()) {
                    // OR turns the item's bits on and AND with the complement turns them off,
                    // leaving the other bits as they are. Auth 5 with key 2 becomes 7 when
                    // checked, and 7 goes back to 5 when unchecked.
                    UserInfoFactory.getUserInfo().auth = UserInfoFactory.getUserInfo().auth | yinSiEntity.getKey();
                } else {
                    UserInfoFactory.getUserInfo().auth = UserInfoFactory.getUserInfo().auth & ~(yinSiEntity.getKey());
                }
                // The mask is saved as its decimal text, for example "7".
                SettingFactory.setPermission(context, UserInfoFactory.getUserInfo().auth + "");
                // the first item affects the others, so the whole list is refreshed
                if (position == 0) {
                    context.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        yinSiEntity = (YinSiEntity) item;
        if (yinSiEntity != null) {
            tv_yinsi_name.setText(yinSiEntity.getName());
            // The toggle shows on only when every bit of the key is set. With key 6 and auth 2, 2
            // & 6 = 2, which is not 6, so the toggle shows off.
            boolean isCheck = (UserInfoFactory.getUserInfo().auth & yinSiEntity.getKey()) == yinSiEntity.getKey();
            switchButton.setChecked(isCheck);
        }
    }
}
