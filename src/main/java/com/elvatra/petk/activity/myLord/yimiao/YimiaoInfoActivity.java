/*
 * Shows one vaccination record for a pet and adds, edits or deletes it. The entity arrives
 * serialized under the "yimiao" extra. An empty key_id marks a record not yet saved: the right
 * button then reads add and sends the whole entity through YimiaoFractory.editYiMiaoInfo.
 * Otherwise the right button opens a delete dialog. When action is not EVENT_ADD, each state or
 * date change is sent at once through the same call. loadData only renders the entity into the
 * views.
 */
package com.elvatra.petk.activity.myLord.yimiao;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.YimiaoFractory;
import com.elvatra.petk.model.lord.YiMiaoEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.utils.XDateUtil;

import java.util.Date;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 疫苗详细
 */

@ContentView(R.layout.activity_yimiao_info)
public class YimiaoInfoActivity extends BaseActivity {

    @ViewInject(R.id.bt_date)
    protected TextImgView btDate;
    @ViewInject(R.id.bt_age)
    protected TextImgView btAge;
    @ViewInject(R.id.bt_state)
    protected TextImgView btState;
    @ViewInject(R.id.tv_yimiao_info)
    protected TextView tvYimiaoInfo;
    private YiMiaoEntity yiMiaoEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.getSerializable("yimiao") != null) {
            yiMiaoEntity = (YiMiaoEntity) bundle.getSerializable("yimiao");
            setTitle(yiMiaoEntity.getVaccin_name());
        }
        // The same key_id test picks the right button's behaviour in onBtnClick, so the label and
        // the action stay matched.
        if (TextUtils.isEmpty(yiMiaoEntity.getKey_id())) {
            setBtn_rightText(getString(R.string.add));
        } else {
            setBtn_rightText(getString(R.string.delete));

        }
        loadData();
    }

    private void loadData() {
        //疫苗 接种日期
        if (TextUtils.isEmpty(yiMiaoEntity.getVaccin_time())) {
            btDate.setText("请选择接种日期");
            btDate.setTextColor(getResources().getColor(R.color.textTintGray));
        } else {
            btDate.setText(XDateUtil.getStringByFormat(yiMiaoEntity.getVaccin_time1000(),
                    "yyyy-MM-dd"));
            btDate.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));
        }
        btAge.setText(yiMiaoEntity.getPet_age());
        tvYimiaoInfo.setText(yiMiaoEntity.getVaccin_detail());
        // Status "1" is drawn in the dark primary color and any other status in gray; with no
        // status, a placeholder is shown in the default color.
        if (!TextUtils.isEmpty(yiMiaoEntity.getStatus_id())) {
            if (yiMiaoEntity.getStatus_id().equals("1")) {
                btState.setText(yiMiaoEntity.getStatus_name());
                btState.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));
            } else {
                btState.setText(yiMiaoEntity.getStatus_name());
                btState.setTextColor(getResources().getColor(R.color.textTintGray));
            }
        } else {
            btState.setText("请选择状态");
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {

            case R.id.btn_right:
                if (TextUtils.isEmpty(yiMiaoEntity.getKey_id())) {
                    updateInfo();
                } else {
                    DialogShowUtils.deletYimiaoDialog(this, yiMiaoEntity);
                }
                break;
            case R.id.bt_state:
                DialogShowUtils.showYiMiaoState(this, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        // The chosen index maps to a status id by adding one: the first entry of
                        // state_arr gives "1" and the second gives "2", so the highlighted status
                        // in loadData is the first array entry.
                        String[] stateNames = getResources().getStringArray(R.array.state_arr);
                        btState.setText(stateNames[which]);
                        yiMiaoEntity.setStatus_id("" + (which + 1));
                        btState.setTextColor(getResources().getColor(R.color.colorPrimaryDark2));
                        // Records built by SelectYimiaoActivity carry EVENT_ADD and are saved only
                        // when the add button is pressed; any other record is saved on each
                        // change.
                        if(yiMiaoEntity.action!=YiMiaoEntity.EVENT_ADD) {
                            updateInfo();
                        }
                    }
                });
                break;
            case R.id.bt_date:
                DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        btDate.setText(date);
                        Date mDate = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // Stored in seconds: a picked day whose Date is 1,500,000,000,000 ms
                        // becomes "1500000000".
                        yiMiaoEntity.setVaccin_time(mDate.getTime() / 1000 + "");
                        if(yiMiaoEntity.action!=YiMiaoEntity.EVENT_ADD) {
                            updateInfo();
                        }
                    }
                }, yiMiaoEntity.getVaccin_time1000());
                break;
        }
    }

    /**
     * The same call serves the add button and the immediate saves; only the entity's fields differ
     * between them.
     */
    private void updateInfo() {
        YimiaoFractory.editYiMiaoInfo(this,yiMiaoEntity);
    }
}
