/*
 * Shows a list of filter options for one pet's timeline. The options are fetched through
 * MyFamliyFactory using the pat_id from the launching intent, with this activity receiving the
 * result. The right button closes the screen, and the left button clears every sticky EventBus
 * event before the base class handles the click.
 */
package com.elvatra.petk.activity.myFamliy;

import android.os.Bundle;
import android.view.View;

import com.elvatra.petk.ItemHolder.famliy.FamilyTimeAFilterHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.yanyu.view.recyclerView.YRecyclerView;

import org.greenrobot.eventbus.EventBus;

public class FamilyTimeAFilterActivity extends BaseRecyclerActivity {
    public int selectedId=-1;
    private String pat_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.filter));
        setBtn_rightText(getString(R.string.sure));
        bindItemHolder(FamilyTimeAFilterEntity.class, FamilyTimeAFilterHolder.class);
        // May be null if the launcher omitted the extra; it is handed to the factory as is.
        pat_id = getIntent().getStringExtra("pat_id");
        loadData();
    }

    @Override
    public void loadData() {
        MyFamliyFactory.getFamilyTimeAxisFilter(this, pat_id, "1", this);
    }

    public YRecyclerView getmRecyclerView() {
        return mRecyclerView;
    }

    @Override
    public void onBtnClick(View v) {
        if (v.getId() == R.id.btn_left){
            // Dropping sticky events means backing out leaves no pending FamilyTimeAFilterEntity
            // for FamilyTimeAxisActivity to consume in onResume.
            EventBus.getDefault().removeAllStickyEvents();
        }
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
