/*
 * Collects a new user's profile (name, sex, birthday, area, signature and head image) into one
 * UserInfoEntity and saves it with NumFactory.editPersonInfo. The fields fill in along different
 * routes. Typed and checked values are read on submit, and the birthday is written by the date
 * picker callback. The head image value arrives once UploadImgFactory succeeds. Signature and area
 * come back as sticky EventBus events read in onResume. Any EventEntity event then opens
 * MainActivity and closes this screen.
 */
package com.elvatra.petk.activity.user;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.MainActivity;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.activity.more.UpdateNameActivity;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

/**
 * 完善信息
 */

@ContentView(R.layout.activity_perfect_info)
public class PerfectInfoActivity extends BaseActivity implements View.OnClickListener {
    protected EditText etName;
    protected TextView etBirthday;
    protected TextView etDiqu;
    protected RadioButton rbNan;
    protected RadioButton tbNv;
    protected RadioGroup rg;
    protected LinearLayout btnSign;
    protected SimpleDraweeView roundImage;
    protected Button btnSubmit;
    protected TextView tvSign;
    /**
     * Holds whichever loading dialog was shown last; the upload and submit dialogs overwrite each
     * other, and both the EventEntity handler and the upload's onFinished dismiss the current one.
     */
    private Dialog dialog;
    /**
     * Starts empty and is filled piece by piece; fields never set are sent with their defaults.
     */
    private UserInfoEntity userInfoEntity = new UserInfoEntity();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.perfectInfo));
        initView();
        EventBus.getDefault().register(this);
    }

    /**
     * Views are looked up by hand, and only the sign, image and submit targets are routed to
     * onClick; the birthday and address buttons are handled in onBtnClick instead.
     */
    private void initView() {
        etName = findViewById(R.id.et_name);

        etBirthday = findViewById(R.id.et_Birthday);
        etDiqu = findViewById(R.id.et_diqu);

        rbNan = findViewById(R.id.rb_nan);
        tbNv = findViewById(R.id.tb_nv);
        rg = findViewById(R.id.rg);

        btnSign = findViewById(R.id.btn_sign);
        btnSign.setOnClickListener(this);

        roundImage = findViewById(R.id.round_image);
        roundImage.setOnClickListener(this);

        btnSubmit = findViewById(R.id.btn_Submit);
        btnSubmit.setOnClickListener(this);

        tvSign = findViewById(R.id.tv_sign);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        // Any EventEntity, whatever it carries, leads here; the dialog is null-checked because the
        // event can arrive without a dialog having been shown.
        startActivity(new Intent(this, MainActivity.class));
        if (dialog != null)
            dialog.dismiss();
        finish();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.btn_sign) {
            startActivity(new Intent(this, UpdateNameActivity.class).putExtra("title", getString(R.string.sign_name)));
        } else if (view.getId() == R.id.round_image) {
            DialogShowUtils.showAddPicAlert(this, new GalleryFinal.OnHanlderResultCallback() {
                @Override
                public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                    // Only the first picked photo is used; a null or empty list shows a failure
                    // toast.
                    if (resultList != null && resultList.size() > 0) {
                        upload(resultList.get(0).getPhotoPath());
                    } else {
                        XToastUtil.showToast(PerfectInfoActivity.this, "加载失败");
                    }
                }

                @Override
                public void onHanlderFailure(int requestCode, String errorMsg) {

                }
            });
        } else if (view.getId() == R.id.btn_Submit) {
            userInfoEntity.setName(etName.getText().toString());
            // Sex is "0" only when rb_nan is checked; the other button, or no choice, gives "1".
            if (rbNan.isChecked()) {
                userInfoEntity.setSex("0");
            } else {
                userInfoEntity.setSex("1");
            }
            dialog = CustomDialogUtil.showLoadDialog(this, "保存中...");
            // The head image is included only if its upload has already succeeded; submitting
            // earlier leaves heard_img unset.
            NumFactory.editPersonInfo(this, userInfoEntity);
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_Birthday:
                DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        etBirthday.setText(date);
                        Date mDate = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // Stored as seconds in a long: a Date of 1,500,000,000,000 ms becomes
                        // 1500000000; getDateofbirth1000 seeds the picker with the current value.
                        userInfoEntity.setDateofbirth(mDate.getTime() / 1000);
                    }
                }, userInfoEntity.getDateofbirth1000());
                break;
            case R.id.btn_address:
                startActivity(new Intent(this, AreaSelectActivity.class));
                break;
        }
    }

    /**
     * @param path 选择图片路径
     */
    private void upload(String path) {
        // The local file is shown at once, so the image appears before the upload returns.
        roundImage.setImageURI("file://" + path);
        dialog = CustomDialogUtil.showLoadDialog(this, "上传图片...");
        UploadImgFactory.uploadIcon(this, path, new XCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The returned string becomes the head image value; if the upload fails, the
                // previous value stays.
                userInfoEntity.setHeard_img(result);
            }

            @Override
            public void onFinished() {
                if (dialog != null)
                    dialog.dismiss();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sticky events stay until removed, so each is read and then removed to apply it once; any
        // sticky String present is taken as the signature.
        String content = EventBus.getDefault().getStickyEvent(String.class);
        if (content != null) {
            tvSign.setText(content);
            userInfoEntity.setSignature(content);
            EventBus.getDefault().removeStickyEvent(String.class);
        }
        // The area works the same way: both the displayed name and the id come from the sticky
        // AreaEntity, which is removed after use.
        AreaEntity areaEntity = EventBus.getDefault().getStickyEvent(AreaEntity.class);
        if (areaEntity != null) {
            etDiqu.setText(areaEntity.getArea_name());
            userInfoEntity.setArea_id(areaEntity.getArea_id());
            EventBus.getDefault().removeStickyEvent(AreaEntity.class);
        }
    }

    @Override

    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate, so no events reach this screen after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
