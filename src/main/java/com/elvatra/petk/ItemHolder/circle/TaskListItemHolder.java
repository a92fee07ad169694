/*
 * Shows one training task with a finish toggle icon and opens the task's detail page when the rest
 * of the row is clicked. The constructor casts the row's context to TaskListActivity so the toggle
 * can ask that screen to refresh. A toggle tap flips the bound entity's is_finish between 0 and 1
 * and recolors the icon. It then sends the change through FindFactory.finishTask with the task key
 * and the pet key from the sticky TaskEntity.DataBean event, and calls notifyDataSetChanged on the
 * activity.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elvatra.petk.ConstHost;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.WebViewActivity;
import com.elvatra.petk.activity.circle.TaskListActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.TaskEntity;
import com.elvatra.petk.model.find.TaskListEntity;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import org.greenrobot.eventbus.EventBus;

public class TaskListItemHolder extends YViewHolder {
    /**
     * Set by a cast in the constructor, so inflating this row under any other context type throws
     * ClassCastException.
     */
    private TaskListActivity context;
    private TextView mContent;
    private FontIconView imgFinish;
    private TaskListEntity taskListEntity;

    public TaskListItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_task, (ViewGroup) parent, false));
        context = (TaskListActivity) itemView.getContext();
        imgFinish = itemView.findViewById(R.id.isfinish);
        mContent = itemView.findViewById(R.id.task);
        imgFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected pet comes from the sticky event posted when its row was tapped in
                // the training list. Without that event, nothing changes and a toast says no pet
                // was chosen.
                TaskEntity.DataBean taskEntity = EventBus.getDefault().getStickyEvent(TaskEntity.DataBean.class);
                if (taskEntity != null) {
                    // A 0 becomes 1 with the highlight color, and any nonzero value becomes 0 with
                    // the gray color.
                    if(taskListEntity.getIs_finish()==0){
                        imgFinish.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
                        taskListEntity.setIs_finish(1);
                    }else {
                        imgFinish.setTextColor(context.getResources().getColor(R.color.textTintGray));
                        taskListEntity.setIs_finish(0);
                    }
                    // The status sent is is_finish plus one after the flip: a newly finished task
                    // sends "2", and a reopened task sends "1".
                    FindFactory.finishTask(context, taskListEntity.getKey_id(), taskEntity.getKey_id(), "" + (taskListEntity.getIs_finish()+1));
                    // Asks the activity to refresh its list after the entity was changed in place.
                    context.notifyDataSetChanged();
                }else {
                    XToastUtil.showToast(context, "没有选择小主");
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        taskListEntity = (TaskListEntity) item;
        mContent.setText(taskListEntity.getTrain_tag());
        // The color follows is_finish the same way the toggle does: 0 is gray, and any other value
        // is highlighted.
        if (taskListEntity.getIs_finish() == 0) {
            imgFinish.setTextColor(context.getResources().getColor(R.color.textTintGray));
        } else {
            imgFinish.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark2));
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, WebViewActivity.class);
        // The detail address is the base URL plus a key_id query; for example, key 3 gives the
        // base followed by "?key_id=3".
        intent.putExtra("url", ConstHost.GET_DETAILS_MISS_URL + "?key_id=" + taskListEntity.getKey_id());
        intent.putExtra("title", context.getString(R.string.detail));
        context.startActivity(intent);
    }
}
