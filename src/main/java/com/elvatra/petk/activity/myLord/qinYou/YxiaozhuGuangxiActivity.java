/*
 * Relationship picker listing QinYouGXEntity rows from QinYouFactory.getQinYouGXList. The chosen
 * row index is kept in the public selectedId field, where -1 means nothing is selected. The
 * "petId" extra decides the mode. Without it, the choice is posted as a sticky event and the
 * screen closes, which is how QinyouInfoActivity receives it. With it, SendYaoqingActivity opens
 * with the chosen relationship's key_id.
 */
package com.elvatra.petk.activity.myLord.qinYou;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.ItemHolder.load.QinYouGXHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.QinYouFactory;
import com.elvatra.petk.model.lord.QinYouGXEntity;
import com.elvatra.yanyu.utils.XToastUtil;

import org.greenrobot.eventbus.EventBus;

public class YxiaozhuGuangxiActivity extends BaseRecyclerActivity {
    /**
     * This class never changes it from -1, so any selection must be set from outside.
     */
    public int selectedId = -1;
    String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.lord_guanxi));
        setBtn_rightText(getString(R.string.next));
        petId = getIntent().getStringExtra("petId");

        bindItemHolder(QinYouGXEntity.class, QinYouGXHolder.class);

        loadData();
        // The right-button label is first set to "next" and replaced with "finish" when no petId
        // was given.
        if (TextUtils.isEmpty(petId))
            setBtn_rightText(getString(R.string.finish));
    }

    @Override
    public void loadData() {
        super.loadData();
        QinYouFactory.getQinYouGXList(this, this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                // The bounds check also rejects an index left over from a longer list; selectedId
                // 5 with 3 rows shows the toast.
                if (selectedId < 0 || selectedId >= mRecyclerView.getAdapter().getData().size()) {
                    XToastUtil.showToast(this, "请选择与小主的关系");
                } else {
                    if (TextUtils.isEmpty(petId)) {
                        QinYouGXEntity qinYouGXEntity = (QinYouGXEntity) mRecyclerView.getAdapter().getData().get(selectedId);
                        // Sticky so that the caller's onResume, which runs after this screen
                        // finishes, can still read it.
                        EventBus.getDefault().postSticky(qinYouGXEntity);
                        finish();
                    } else {
                        QinYouGXEntity qinYouGXEntity = (QinYouGXEntity) mRecyclerView.getAdapter().getData().get(selectedId);
                        // In invite mode the picker stays open under SendYaoqingActivity.
                        startActivity(new Intent(this, SendYaoqingActivity.class).putExtra("petId", petId).putExtra("relationship", qinYouGXEntity.getKey_id()));
                    }
                }
                break;
        }
    }

    /**
     * Public redraw hook with no caller in this class.
     */
    public void notifyDataSetChanged() {
        mRecyclerView.notifyDataSetChanged();
    }
}
