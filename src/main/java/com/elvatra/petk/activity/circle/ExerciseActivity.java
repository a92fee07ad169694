/*
 * Shows a paged list of activities from FindFactory.getExercise, renders each ExerciseEntity row
 * with ExerciseItemHolder, and opens MyJoinActivity from the right button.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.ItemHolder.circle.ExerciseItemHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.find.ExerciseEntity;

public class ExerciseActivity extends BaseRecyclerActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_right.setVisibility(View.VISIBLE);
        btn_right.setText(R.string.myy);
        setTitle(R.string.exercise);
        bindItemHolder(ExerciseEntity.class, ExerciseItemHolder.class);
        loadData();
    }

    @Override
    public void loadData() {
        super.loadData();
        // page comes from BaseRecyclerActivity, and this activity is passed as the callback that
        // receives the rows.
        FindFactory.getExercise(this, page, this);
    }

    @Override
    public void onBtnClick(View v) {
        // The base handler runs first for every click, and only btn_right is handled here.
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                startActivity(new Intent(this, MyJoinActivity.class));
                break;
        }
    }
}
