/*
 * Creates a new pet from a form: a name field, a birthday picker, a relationship radio group and
 * an optional avatar, on top of a sticky PatInfoEntity. Type, sex and kind are never set here, so
 * they must already be in that entity, or the submit check stops with a toast. Once every required
 * field is present, SubmitImgDataUtils.submitData leads to onSubmitData, which stores the avatar
 * URL and sends MyLordFactory.addLord.
 */
package com.elvatra.petk.activity.myLord;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.SubmitImgDataUtils;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.round.XRoundImageView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_youngmistress_info)
public class YoungMistressInfoActivity extends BaseActivity implements SubmitImgDataUtils.OnSubmitData {

    PatInfoEntity patInfoEntity;

    protected RadioGroup radioGroup;
    protected EditText etName;
    protected TextView etBirthday;

    protected XRoundImageView roundImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.youngmistress_info));
        patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
        // The entity is taken once, so a later screen does not reuse this pet.
        EventBus.getDefault().removeStickyEvent(PatInfoEntity.class);
        if (patInfoEntity == null) {
            patInfoEntity = new PatInfoEntity();
        }
        // Starts at "0", the value the rb_skaikh button sets, so the relationship check passes
        // even if the radio group is never touched.
        patInfoEntity.setRelationship_id("0");
        submitImgDataUtils = new SubmitImgDataUtils(this, this);
        initView();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {

            case R.id.btn_Submit:
                // The name is read only at submit time. Typing alone does not update the entity.
                patInfoEntity.setPet_name(etName.getText().toString());
                // The fields are checked in order, and only the first missing one shows a toast.
                if (TextUtils.isEmpty(patInfoEntity.getType_id())) {
                    XToastUtil.showToast(this, "请选择种类");
                } else if (TextUtils.isEmpty(patInfoEntity.getSex_id())) {
                    XToastUtil.showToast(this, "请选择性别");
                } else if (TextUtils.isEmpty(patInfoEntity.getKind_id())) {
                    XToastUtil.showToast(this, "请选择品种");
                } else if (TextUtils.isEmpty(patInfoEntity.getPet_name())) {
                    XToastUtil.showToast(this, "请输入小主名字");
                } else if (TextUtils.isEmpty(patInfoEntity.getBirthday())) {
                    XToastUtil.showToast(this, "请选择生日");
                } else if (TextUtils.isEmpty(patInfoEntity.getRelationship_id())) {
                    XToastUtil.showToast(this, "请选择与小主的关系");
                } else {
                    //发送添加宝宝的请求
                    submitImgDataUtils.submitData();
                }
                break;
            case R.id.round_image:
                DialogShowUtils.showAddPicAlert(YoungMistressInfoActivity.this, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        // Only the first chosen photo is used. It is decoded at full size for the
                        // preview, and its upload starts at once, before submit.
                        Bitmap bm = BitmapFactory.decodeFile(resultList.get(0).getPhotoPath());
                        roundImage.setImageBitmap(bm);
                        roundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        submitImgDataUtils.uploadIcon(resultList.get(0).getPhotoPath());
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                break;
            case R.id.btn_birthday:
                DatePickerUtils.showTimeDialogBirthday(YoungMistressInfoActivity.this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        etBirthday.setText(date);
                        Date date1 = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // getTime is in milliseconds, so dividing by 1000 stores Unix seconds as a
                        // string, e.g. 1577836800000 becomes "1577836800".
                        patInfoEntity.setBirthday(date1.getTime() / 1000 + "");
                    }
                }, 0);
                break;
        }
    }

    private void initView() {
        etName = findViewById(R.id.et_name);
        etBirthday = findViewById(R.id.et_birthday);
        radioGroup = findViewById(R.id.radioGroup);
        roundImage = findViewById(R.id.round_image);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any button other than rb_skaikh sets "1".
                switch (checkedId) {
                    case R.id.rb_skaikh:
                        patInfoEntity.setRelationship_id("0");
                        break;
                    default:
                        patInfoEntity.setRelationship_id("1");
                        break;
                }
            }
        });
    }

    private SubmitImgDataUtils submitImgDataUtils; //添加还有编辑信息

    @Override
    public void onSubmitData(Dialog dialog, String imgUrl) {
        //发送添加宝宝的请求
        patInfoEntity.setHeader_img(imgUrl);
        MyLordFactory.addLord(this, dialog, patInfoEntity);
    }


}
