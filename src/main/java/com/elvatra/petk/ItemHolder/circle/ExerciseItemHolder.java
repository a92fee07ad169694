/*
 * Binds an exercise card: two text fields from the entity and its image. On click it opens the
 * exercise detail screen, passing the bound entity's key id as the "id" extra.
 */
package com.elvatra.petk.ItemHolder.circle;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.circle.ExerciseDetailActivity;
import com.elvatra.petk.model.find.ExerciseEntity;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

public class ExerciseItemHolder extends YViewHolder {
    private ImageView img;
    private TextView end_time, people;
    private ExerciseEntity exerciseEntity;
    /**
     * Field initializers run after the super(...) call, so itemView here already holds what that
     * call assigned.
     */
    private Context context = itemView.getContext();

    public ExerciseItemHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_exercise, (ViewGroup) parent, false));
        end_time = itemView.findViewById(R.id.end_time);
        people = itemView.findViewById(R.id.exercise_people);
        img = itemView.findViewById(R.id.exercise_img);
    }

    @Override
    public void onBindViewHolder(Object item) {
        super.onBindViewHolder(item);
        exerciseEntity = (ExerciseEntity)item;
        // A null item leaves the views with whatever a previous bind put there.
        if (exerciseEntity != null) {
            end_time.setText(exerciseEntity.getSurplus());
            people.setText(exerciseEntity.getPartake());
            XImageBindUtils.bindImage(img,exerciseEntity.getImg());
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent = new Intent(context, ExerciseDetailActivity.class);
        // The key id comes from the entity of the latest bind.
        intent.putExtra("id",exerciseEntity.getKey_id());
        context.startActivity(intent);
    }
}
