/*
 * Edits one height and weight record that arrives as a sticky HeightEntity, with the screen title
 * taken from the "title" intent extra. editData copies the entity into the inputs. Save copies the
 * two text fields back and hands the entity to MyLordFactory.editWeightInfo. The date button opens
 * a picker that shows the chosen day and writes it back into the entity in seconds.
 */
package com.elvatra.petk.activity.myLord;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.lord.HeightEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Description：编辑身高体重
 */
@ContentView(R.layout.activity_edit_height)
public class EditHeightActivity extends BaseActivity {

    @ViewInject(R.id.et_height)
    protected EditText etHeight;
    @ViewInject(R.id.et_weight)
    protected EditText etWeight;
    @ViewInject(R.id.tv_date)
    protected TextView tvDate;

    private String titleName;
    private HeightEntity infoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        btn_right.setVisibility(View.VISIBLE);
        setBtn_rightText(getString(R.string.save));

        // The entity arrives as a sticky HeightEntity and is not removed. When it is missing, only
        // a toast is shown: fields stay empty, no title is set and the buttons do nothing.
        infoEntity = EventBus.getDefault().getStickyEvent(HeightEntity.class);
        if (infoEntity == null) {
            XToastUtil.showToast(this, "参数错误");
        } else {
            editData();
            Intent intent = getIntent();
            if (intent != null) {
                titleName = intent.getStringExtra("title");
                setTitle(titleName);
            }
        }
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        if (infoEntity == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_right: //保存
                // The raw input strings are stored as they are; no number check happens on this
                // screen.
                infoEntity.setWeight(etWeight.getText().toString());
                infoEntity.setHeight(etHeight.getText().toString());
                MyLordFactory.editWeightInfo(this, infoEntity);
                break;


            case R.id.btn_date: //日期
                // The picker is seeded with the entity's current getAdd_time1000() value.
                DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        tvDate.setText(date);
                        Date da = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // The picked "yyyy-MM-dd" string is parsed, and milliseconds are divided
                        // by 1000, so a Date whose getTime() is 1500000000000 stores 1500000000.
                        infoEntity.setAdd_time(da.getTime() / 1000);
                    }
                }, infoEntity.getAdd_time1000());
                break;
        }
    }

    //加载身高体重信息
    private void editData() {
        etHeight.setText(infoEntity.getHeight());
        etWeight.setText(infoEntity.getWeight());
        // The date label is filled only for a positive value; zero or below leaves tvDate with
        // whatever text the layout gives it.
        if (infoEntity.getAdd_time1000() > 0) {
            tvDate.setText(XDateUtil.getStringByFormat(infoEntity.getAdd_time1000(), "yyyy-MM-dd"));
        }
    }

}
