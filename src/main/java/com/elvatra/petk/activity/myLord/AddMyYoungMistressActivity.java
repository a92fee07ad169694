/*
 * Collects the type and sex of a new pet in a PatInfoEntity and passes that entity on as a sticky
 * EventBus event when SelectVarietyActivity is started. Pet buttons set type_id and the radio
 * group sets sex_id, each changing the same entity instance. onResume closes the screen whenever a
 * sticky MyFamileTabEvent carrying EVENT_ADD is present, so the screen does not stay on the back
 * stack once that event is posted.
 */
package com.elvatra.petk.activity.myLord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.model.event.MyFamileTabEvent;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.view.CircularSelectionView;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_my_youngmistress)
public class AddMyYoungMistressActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

    @ViewInject(R.id.btn_cat)
    CircularSelectionView btn_cat;//猫
    @ViewInject(R.id.btn_dog)
    CircularSelectionView btn_dog;//狗
    @ViewInject(R.id.btn_other)
    CircularSelectionView btn_other;//其他
    @ViewInject(R.id.mRadioGroup)
    RadioGroup mRadioGroup;

    /**
     * One instance for the life of the activity; the selection handlers change it, and the next
     * button posts this same object.
     */
    PatInfoEntity patInfoEntity = new PatInfoEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.add_YoungMistress));
        setBtn_rightText(getString(R.string.next));

        // These defaults are the values the cat and boy branches write, so pressing next without
        // touching anything still sends type "0" and sex "0".
        patInfoEntity.setType_id("0");
        patInfoEntity.setSex_id("0");
        mRadioGroup.setOnCheckedChangeListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MyFamileTabEvent event = EventBus.getDefault().getStickyEvent(MyFamileTabEvent.class);
        if (event != null && event.tab == MyFamileTabEvent.EVENT_ADD) {
            finish();
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right://下一步
                // Every sticky event is cleared first, including any MyFamileTabEvent, so this
                // screen's onResume check no longer fires and the next screen finds only this
                // entity.
                EventBus.getDefault().removeAllStickyEvents();
                EventBus.getDefault().postSticky(patInfoEntity);
                startActivity(new Intent(this, SelectVarietyActivity.class));
                break;
        }
    }


    /**
     * All three buttons are cleared before one is set, so at most one shows selected; an id
     * outside the three cases leaves none selected and type_id unchanged.
     */
    public void onSelectPetBtnClick(View view) {
        btn_cat.setSelected(false);
        btn_dog.setSelected(false);
        btn_other.setSelected(false);
        switch (view.getId()) {
            case R.id.btn_cat:
                btn_cat.setSelected(true);
                patInfoEntity.setType_id("0");
                break;
            case R.id.btn_dog:
                btn_dog.setSelected(true);
                patInfoEntity.setType_id("1");
                break;
            case R.id.btn_other:
                btn_other.setSelected(true);
                patInfoEntity.setType_id("2");
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any other checked id, including -1 when the group is cleared, leaves sex_id as it was.
        switch (checkedId) {
            case R.id.rb_boy:
                //男性
                patInfoEntity.setSex_id("0");
                break;
            case R.id.rb_girl:
                //女性
                patInfoEntity.setSex_id("1");
                break;
        }
    }


}
