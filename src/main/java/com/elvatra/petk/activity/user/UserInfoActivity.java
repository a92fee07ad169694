/*
 * Shows the current user's profile (head image, name, sex, birthday, area, signature) and lets
 * each row be edited. Head image, sex and birthday are changed in place: the field userInfoEntity
 * is updated and the whole entity is sent through NumFactory.editPersonInfo. The name, area and
 * signature rows open other activities, and onResume applies any sticky AreaEntity or
 * UserInfoEntity it finds on the bus. Any posted UserInfoEntity or EventEntity reloads every row
 * from UserInfoFactory, which is why the bus registration made in onCreate is undone in onDestroy.
 */
package com.elvatra.petk.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.activity.more.AreaSelectActivity;
import com.elvatra.petk.activity.more.UpdateNameActivity;
import com.elvatra.petk.activity.more.UpdateSignActivity;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.NumFactory;
import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.petk.model.AreaEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.XImageBindUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.model.UserInfoEntity;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.util.LogUtil;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 个人信息
 */
@ContentView(R.layout.activity_user_info)
public class UserInfoActivity extends BaseActivity {
    @ViewInject(R.id.rv_head)
    private RelativeLayout rv_head;// 头像

    @ViewInject(R.id.img_head)
    private SimpleDraweeView img_head;// 头像

    @ViewInject(R.id.tv_user_name)
    private TextImgView tv_name;// 姓名
    @ViewInject(R.id.tv_user_sex)
    private TextImgView tv_sex;// 性别
    @ViewInject(R.id.tv_user_birthday)
    private TextImgView tv_birthday;// 生日
    @ViewInject(R.id.tv_user_place)
    private TextImgView tv_place;// 地区
    @ViewInject(R.id.tv_user_sign)
    private TextImgView tv_sign;// 个性签名
    private Intent intent;
    private UserInfoEntity userInfoEntity;// 个人信息实体类

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        setTitle(getString(R.string.zuzhu_info));
        // loadData overwrites this placeholder with whatever UserInfoFactory returns.
        userInfoEntity = new UserInfoEntity();
        loadData();
    }

    private void loadData() {
        userInfoEntity = UserInfoFactory.getUserInfo();
        // A null user leaves every row as it is in the layout.
        if (userInfoEntity != null) {
            XImageBindUtils.bindHeadImage(img_head, userInfoEntity.getHeard_img());
            tv_name.setText(userInfoEntity.getNameText());
            tv_sex.setText(userInfoEntity.getSexText());
            tv_birthday.setText(userInfoEntity.getDateofbirthYMD());
            tv_place.setText(userInfoEntity.getArea_name_list());
            tv_sign.setText(userInfoEntity.getSignatureText());
        }
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.rv_head:
                DialogShowUtils.showAddPicAlert(this, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode,
                                                 List<PhotoInfo> resultList) {
                        // Only the first picked photo is used. A null or empty result shows a
                        // load-failure toast, and a picker failure is ignored.
                        if (resultList != null && resultList.size() > 0) {
                            upload(resultList.get(0).getPhotoPath());
                        } else {
                            XToastUtil.showToast(UserInfoActivity.this, "加载失败");
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                    }
                });
                break;
            case R.id.tv_user_name:
                intent = new Intent(this, UpdateNameActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_sex:
                DialogShowUtils.showSexDialog(this, userInfoEntity.getSexInt(),
                        new DialogShowUtils.OnResult() {
                            @Override
                            public void getWhich(int which) {
                                // which is the chosen index into sex_arr. It is stored as its
                                // decimal string, e.g. 1 becomes "1", and then the whole entity is
                                // saved.
                                String[] sexNames = getResources().getStringArray(R.array.sex_arr);
                                tv_sex.setText(sexNames[which]);
                                userInfoEntity.setSex(which + "");
                                NumFactory.editPersonInfo(UserInfoActivity.this, userInfoEntity);
                            }
                        });
                break;
            case R.id.tv_user_birthday:
                DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        tv_birthday.setText(date);
                        Date date1 = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // getTime is in milliseconds, so dividing by 1000 stores the birthday as
                        // seconds, e.g. 1000000000000 ms becomes 1000000000.
                        long dateLong = date1.getTime() / 1000;
                        userInfoEntity.setDateofbirth(dateLong);
                        // Saving is skipped when the picker returns an empty string.
                        if (!TextUtils.isEmpty(date))
                            NumFactory.editPersonInfo(UserInfoActivity.this, userInfoEntity);

                    }
                }, userInfoEntity.getDateofbirth1000());
                break;
            case R.id.tv_user_place:
                intent = new Intent(this, AreaSelectActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_user_sign:
                intent = new Intent(this, UpdateSignActivity.class);
                startActivity(intent);
                break;
        }
    }

    private void upload(String path) {
        LogUtil.d(path);
        img_head.setImageURI("file://" + path);
        UploadImgFactory.uploadIcon(this, path, new XCallback<String>() {
            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String result) {
                // The string returned by the upload becomes the new head image, and the entity is
                // saved only on success.
                userInfoEntity.setHeard_img(result);
                NumFactory.editPersonInfo(UserInfoActivity.this, userInfoEntity);
            }
        });
    }

    /**
     * Both handlers ignore the event's contents and reload from UserInfoFactory. The screen shows
     * whatever the factory holds when the event is delivered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UserInfoEntity numEntity) {
        loadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventEntity eventEntity) {
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A pending area choice is applied once: it is shown, stored as area_id on the entity and
        // saved, then removed so a later resume does not apply it again.
        AreaEntity areaEntity = EventBus.getDefault().getStickyEvent(AreaEntity.class);
        if (areaEntity != null) {
            tv_place.setText(areaEntity.getArea_name());
            userInfoEntity.setArea_id(areaEntity.getArea_id());
            NumFactory.editPersonInfo(UserInfoActivity.this, userInfoEntity);
            EventBus.getDefault().removeStickyEvent(AreaEntity.class);
        }
        // This local shadows the field. It only updates the name and signature text, for non-empty
        // values, and nothing is saved from here. The sticky event is then removed.
        UserInfoEntity userInfoEntity = EventBus.getDefault().getStickyEvent(UserInfoEntity.class);
        if (userInfoEntity != null) {
            if (!TextUtils.isEmpty(userInfoEntity.getSignature()))
                tv_sign.setText(userInfoEntity.getSignature());
            if (!TextUtils.isEmpty(userInfoEntity.getName()))
                tv_name.setText(userInfoEntity.getName());
            EventBus.getDefault().removeStickyEvent(UserInfoEntity.class);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate. Without it the bus keeps a reference to the
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
