/*
 * Shows a pet in a training list with its head image, name, age and a sex icon, and on a click
 * opens the task list for that pet. onClick passes the pet's key as an intent extra. It also posts
 * the bound DataBean as a sticky EventBus event. TaskListItemHolder reads that sticky event to
 * learn which pet its task changes belong to, so opening that screen from here also supplies the
 * selected pet.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.TaskListActivity;
import com.elvatra.petk.model.find.TaskEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;
import com.elvatra.yanyu.view.round.XRoundImageView;

import org.greenrobot.eventbus.EventBus;

public class TaskItemHolder extends YViewHolder {
    private Context context;
    /**
     * Stored on bind; onClick both passes its key and posts it as the sticky event.
     */
    private TaskEntity.DataBean taskEntity;
    private XRoundImageView img;
    private TextView name;
    private TextView time;
    private FontIconView imgSex;

    public TaskItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_train, (ViewGroup) parent, false));
        context = itemView.getContext();
        img = itemView.findViewById(R.id.trin_img);
        name = itemView.findViewById(R.id.trin_name);
        time = itemView.findViewById(R.id.trin_time);
        imgSex = itemView.findViewById(R.id.img_sex);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        taskEntity = (TaskEntity.DataBean) item;
        if (taskEntity != null) {
            XImageBindUtils.bindHeadImage(img, taskEntity.getHeader_img());
            name.setText(taskEntity.getPet_name());
            time.setText(taskEntity.getPet_age());
            // Only "0" selects the male icon and color, and any other value, such as "1", selects
            // the female one. A null sex id would throw here.
            if (taskEntity.getSex_id().equals("0")) {
                imgSex.setText(context.getString(R.string.ic_man));
                imgSex.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
            } else {
                imgSex.setText(context.getString(R.string.ic_nv));
                imgSex.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark1));
            }
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, TaskListActivity.class);
        intent.putExtra("key_id", taskEntity.getKey_id());
        // Posted sticky so the event stays in the bus after delivery and can be fetched later with
        // getStickyEvent.
        EventBus.getDefault().postSticky(taskEntity);
        context.startActivity(intent);
    }
}
