/*
 * Shows one editable pet field as a title with a value or hint, and on tap routes the edit by the
 * bound entity's type. Text, image and variety fields post the entity as a sticky EventBus event
 * and then start a separate activity. Date and sex fields are edited here through a dialog, whose
 * callback updates the same entity's text, value and key and posts it as a normal event. The only
 * shared state is the bound entity, so onBindViewHolder must run before a click is handled.
 */
package com.elvatra.petk.ItemHolder.famliy;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.inputSelect.EditTextInputActivity;
import com.elvatra.petk.activity.myLord.SelectVarietyBackActivity;
import com.elvatra.petk.activity.myLord.UploadImageActivity;
import com.elvatra.petk.model.InputEditTextEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.view.recyclerView.YViewHolder;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;

public class XiaozhuInfoHolder extends YViewHolder<InputEditTextEntity> implements View.OnClickListener {

    /**
     * These codes are compared against getType() in onClick to pick the editor; TYPE_IMG also
     * changes how onBindViewHolder labels a filled field.
     */
    public static final int TYPE_TEXT = 1;
    public static final int TYPE_DATE = 2;
    public static final int TYPE_SEX = 3;
    public static final int TYPE_PZ = 4;
    public static final int TYPE_IMG = 5;

    protected TextImgView mTextImgView;
    /**
     * This is the item from the last bind; onClick and both dialog callbacks mutate this same
     * object rather than a copy.
     */
    InputEditTextEntity xiaozhuInfo;

    public XiaozhuInfoHolder(View parent) {
        super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_xiaozhu_info, (ViewGroup) parent, false));
        mTextImgView = itemView.findViewById(R.id.mTextImgView);
    }

    /**
     * 设置视图
     *
     * @param item 模型
     */
    @Override
    public void onBindViewHolder(InputEditTextEntity item) {
        xiaozhuInfo = item;
        mTextImgView.setTextTitle(xiaozhuInfo.getName());
        // Empty text (null or "") shows the hint. Otherwise an image field shows a fixed label
        // instead of its stored text, and every other type shows the text itself.
        if (TextUtils.isEmpty(xiaozhuInfo.getText())) {
            mTextImgView.setText(xiaozhuInfo.getHint());
        } else {
            if (xiaozhuInfo.getType() == TYPE_IMG) {
                mTextImgView.setText("已上传证书");
            } else {
                mTextImgView.setText(xiaozhuInfo.getText());
            }
        }
    }

    /**
     * 自定义单击事件
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (xiaozhuInfo.getType()) {
            case TYPE_TEXT:
                //输入框
                EventBus.getDefault().postSticky(xiaozhuInfo);
                mContext.startActivity(new Intent(mContext, EditTextInputActivity.class));
                break;
            case TYPE_DATE:
                //日期选择
                Date date = XDateUtil.getDateByFormat(xiaozhuInfo.getText(), "yyyy-MM-dd");
                long birthdayMillis = 0;
                if (date != null) {
                    birthdayMillis = date.getTime();
                }
                DatePickerUtils.showTimeDialogBirthday(mContext, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String time) {
                        mTextImgView.setText(time);
                        Date date = XDateUtil.getDateByFormat(time, "yyyy-MM-dd");
                        // The value is stored in whole seconds by integer division, e.g.
                        // 1000000000123 ms becomes "1000000000", while the text keeps the picked
                        // yyyy-MM-dd string and the key names the field "birthday".
                        xiaozhuInfo.setValue(date.getTime() / 1000+"");
                        xiaozhuInfo.setText(time);
                        xiaozhuInfo.setKey("birthday");
                        EventBus.getDefault().post(xiaozhuInfo);
                    }
                }, birthdayMillis);
                break;
            case TYPE_SEX:
                // The current selection comes from the stored value; a null or non-numeric value
                // makes parseInt throw, and the caught exception leaves 0.
                int sex = 0;
                try {
                    sex = Integer.parseInt(xiaozhuInfo.getValue());
                } catch (Exception e) {
                }
                DialogShowUtils.showSexDialog(mContext, sex, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        // The raw dialog index is kept as the value; index 0 shows "男" and any
                        // other index shows "女", with the key set to "sex_id" before posting.
                        xiaozhuInfo.setValue(which + "");
                        String sex = which == 0 ? "男" : "女";
                        mTextImgView.setText(sex);
                        xiaozhuInfo.setText(sex);
                        xiaozhuInfo.setKey("sex_id");
                        xiaozhuInfo.setValue(which + "");
                        EventBus.getDefault().post(xiaozhuInfo);
                    }
                });
                break;
            case TYPE_PZ:
                EventBus.getDefault().postSticky(xiaozhuInfo);
                // A PatInfoEntity must already be held as a sticky event, because its type id is
                // read here and passed as class_id to the variety screen.
                PatInfoEntity patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
                mContext.startActivity(new Intent(mContext, SelectVarietyBackActivity.class)
                        .putExtra("class_id", patInfoEntity.getType_id()));
                break;
            case TYPE_IMG:
                EventBus.getDefault().postSticky(xiaozhuInfo);
                mContext.startActivity(new Intent(mContext, UploadImageActivity.class));
                break;
        }
    }
}
