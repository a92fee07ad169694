/*
 * Shows one pet's details: a header item from the sticky PatInfoEntity plus one
 * InputEditTextEntity row per field, each tagged with the server key it saves to. Edited rows come
 * back as EventBus posts to EvenInfo or as a sticky row read in onResume, and both save through
 * MyLordFactory.editPetInfo under the row's key. Header and background pictures are picked with
 * GalleryFinal and uploaded by SubmitImgDataUtils. Its onSubmitData callback then saves the
 * picture to the field chosen by imageTitle. The delete menu is shown only when the pet's uid
 * matches the logged-in user.
 */
package com.elvatra.petk.activity.myLord;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.Const;
import com.elvatra.petk.ItemHolder.famliy.XiaozhuInfoHolder;
import com.elvatra.petk.ItemHolder.famliy.YuoungInfoTopHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyLordFactory;
import com.elvatra.petk.model.InputEditTextEntity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.SubmitImgDataUtils;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.XAppUtil;
import com.elvatra.yanyu.utils.XViewUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_xiaozhuinfo)
public class XiaozhuInfoActivity extends BaseRecyclerActivity implements SubmitImgDataUtils.OnSubmitData {

    PatInfoEntity patInfoEntity;
    protected LinearLayout lineEmbTop;

    List<InputEditTextEntity> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.youngmistress_info));
        setBtn_rightText(getString(R.string.ic_gengduo));
        // Finishing on ACTION_UP and returning true consumes every touch, so the button's normal
        // click handling never runs.
        btn_left.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    finish();
                }
                return true;
            }
        });
        submitImgDataUtils = new SubmitImgDataUtils(this, this);
        submitImgDataUtils.setHint("修改数据");
        mRecyclerView.setEnabled(false);
        bindItemHolder(PatInfoEntity.class, YuoungInfoTopHolder.class);
        bindItemHolder(InputEditTextEntity.class, XiaozhuInfoHolder.class);

        // Unlike YoungMistressInfoActivity, the sticky pet is kept while this screen lives and is
        // removed in onDestroy. A missing pet falls back to an empty entity, so later getters do
        // not hit null.
        patInfoEntity = EventBus.getDefault().getStickyEvent(PatInfoEntity.class);
        if (patInfoEntity != null) {
            mRecyclerView.setHeader(0, patInfoEntity);
        } else {
            patInfoEntity = new PatInfoEntity();
            mRecyclerView.setHeader(0, patInfoEntity);
        }
        // The uid is compared as a string, so the numeric user id is turned into text first.
        if (patInfoEntity != null && TextUtils.equals(patInfoEntity.getUid(), UserInfoFactory.getUserInfo().uid + "")) {
            btn_right.setTextSize(26);
            btn_right.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        DialogShowUtils.showAlertDialog(XiaozhuInfoActivity.this, "更多操作", R.array.xiaozhumore, new DialogShowUtils.OnResult() {
                            @Override
                            public void getWhich(int which) {
                                // Only the first menu item, delete, has an action. Any other
                                // choice does nothing.
                                if (which == 0) {
                                    MyLordFactory.delete(XiaozhuInfoActivity.this, patInfoEntity);
                                }
                            }
                        });
                    }
                    return true;
                }
            });
        } else {
            btn_right.setVisibility(View.GONE);
        }
        initView();

        // The order of these calls fixes each row's id (0 to 9), and onResume uses that id as the
        // list position to replace. Inserting a row shifts every later id.
        add("pet_name", "小名", "请输入小主的小名", 1, patInfoEntity.getPet_name());
        add("sex_id", "性别", "请选择小主性别", 3, patInfoEntity.getSex_name(), patInfoEntity.getSex_id());
        add("birthday", "生日", "请选择小主生日", 2, patInfoEntity.getBirthdayMDY(), patInfoEntity.getBirthday());
        add("kind_id", "品种", "请选择小主品种", 4, patInfoEntity.getKind_name(), patInfoEntity.getKind_id());
        add("id_number", "身份鉴别号码", "请输入小主的身份鉴别号码", 1, patInfoEntity.getId_number());
        add("color", "毛色", "请输入小主的毛色", 1, patInfoEntity.getColor_name());
        add("foreign_number", "国外血统证书号码", "请输入小主的国外血统证书号码", 1, patInfoEntity.getForeign_number());
        add("blood_num", "血统证书号码", "请输入小主的血统证书号码", 1, patInfoEntity.getBlood_id());
        // This row's value is the comma-separated URL list that UploadImageActivity edits.
        add("blood_imgs", "血统证书(图)", "未上传", 5, patInfoEntity.getBlood_img());
        add("breed_name", "繁殖人", "请输入小主的繁殖人", 1, patInfoEntity.getBreed_name());
        mRecyclerView.setData(list);
        //注册事件
        EventBus.getDefault().register(this);
    }

    private void initView() {
        lineEmbTop = findViewById(R.id.line_emb_top);
        mRecyclerView.setLoadMore(false);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // -1 means the fade height is not measured yet. It is computed once, on the first
            // scroll where the header exists.
            float fadeHeight = -1;

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                View header = mRecyclerView.findViewById(R.id.yuoung_top);
                float scrolled;
                if (header != null) {
                    if (fadeHeight == -1)
                        fadeHeight = header.getHeight() - XViewUtil.dip2px(XiaozhuInfoActivity.this, 70);
                    scrolled = -header.getTop();
                    if (scrolled >= 0 && fadeHeight >= scrolled) {
                        // Alpha rises linearly with scroll. With fadeHeight 90, scrolling 45px
                        // gives 255*45/90 = 127.5, cast to 127. Past fadeHeight the bar keeps its
                        // last colour until the header leaves the list.
                        float alpha = 255 * scrolled / fadeHeight;
                        lineEmbTop.setBackgroundColor(Color.argb((int) alpha, 255, 212, 79));
                    }
                } else
                    lineEmbTop.setBackgroundColor(Color.argb(255, 255, 212, 79));
            }
        });
        // The bar starts transparent, matching alpha 0 at zero scroll.
        lineEmbTop.setBackgroundColor(Color.TRANSPARENT);
    }

    /**
     * Used when the displayed text and the stored value differ, e.g. sex name versus sex id.
     */
    private void add(String key, String name, String hint, int type, String text, String value) {
        InputEditTextEntity xiaozhuInfo = new InputEditTextEntity();
        xiaozhuInfo.setName(name);
        xiaozhuInfo.setKey(key);
        xiaozhuInfo.setType(type);
        xiaozhuInfo.setText(text);
        xiaozhuInfo.setValue(value);
        xiaozhuInfo.setHint(hint);
        // The id is the row's index in list at the time it is added.
        xiaozhuInfo.setId(list.size());
        list.add(xiaozhuInfo);
    }

    /**
     * Shorter form for plain fields: the shown text is also the value sent to the server.
     */
    private void add(String key, String name, String hint, int type, String text) {
        InputEditTextEntity xiaozhuInfo = new InputEditTextEntity();
        xiaozhuInfo.setName(name);
        xiaozhuInfo.setKey(key);
        xiaozhuInfo.setType(type);
        xiaozhuInfo.setText(text);
        xiaozhuInfo.setValue(text);
        xiaozhuInfo.setHint(hint);
        xiaozhuInfo.setId(list.size());
        list.add(xiaozhuInfo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Set by onBtnClick and read by onSubmitData. The two strings must match exactly, or the
     * uploaded picture is saved to no field.
     */
    private String imageTitle = "";

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.iv_bg:
                imageTitle = "设置背景图片";
                // The background picker gets the screen width and a 210dp height. The header
                // picker below uses the helper's default size.
                DialogShowUtils.showAddPicAlert(this, XAppUtil.getDisplayMetrics(this).widthPixels, XViewUtil.dip2px(this, 210), onHanlderResultCallback);
                break;
            case R.id.riv_Header:
                imageTitle = "设置头像";
                DialogShowUtils.showAddPicAlert(this, onHanlderResultCallback);
                break;
        }
    }

    private SubmitImgDataUtils submitImgDataUtils; //添加还有编辑信息

    GalleryFinal.OnHanlderResultCallback onHanlderResultCallback = new GalleryFinal.OnHanlderResultCallback() {
        @Override
        public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
            // Only the first selected photo is used. It is uploaded, and submitData (without the
            // path, so it does not upload it again) passes its URL on once the upload ends.
            submitImgDataUtils.uploadIcon(resultList.get(0).getPhotoPath());
            submitImgDataUtils.imgPath = null;
            submitImgDataUtils.submitData();
        }

        @Override
        public void onHanlderFailure(int requestCode, String errorMsg) {

        }
    };

    @Override
    public void onSubmitData(Dialog dialog, String imgUrl) {
        // If neither title is set, nothing is saved, but the list still refreshes.
        if (imageTitle.equals("设置背景图片")) {
            patInfoEntity.setBg_img(imgUrl);
            MyLordFactory.editPetInfo(this, dialog, patInfoEntity.getKey_id(), "bg_img", imgUrl);
        } else if (imageTitle.equals("设置头像")) {
            patInfoEntity.setHeader_img(imgUrl);
            MyLordFactory.editPetInfo(this, dialog, patInfoEntity.getKey_id(), "header_img", imgUrl);
        }
        mRecyclerView.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();

        InputEditTextEntity inputEditTextEntity = EventBus.getDefault().getStickyEvent(InputEditTextEntity.class);
        if (inputEditTextEntity != null) {
            MyLordFactory.editPetInfo(this, null, patInfoEntity.getKey_id(), inputEditTextEntity.getKey(), inputEditTextEntity.getValue());
            // Replaces the row at its id position, so the id must still match that row's index.
            mRecyclerView.getAdapter().getData().set(inputEditTextEntity.getId(), inputEditTextEntity);
            mRecyclerView.notifyDataSetChanged();
            // Removing the row stops the next onResume from saving it again.
            EventBus.getDefault().removeStickyEvent(inputEditTextEntity);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvenInfo(InputEditTextEntity xiaozhuInfo) {
        // Only saves the value. The list is redrawn by EvenFile when an UPDATE_LOAD event follows.
        if (xiaozhuInfo != null) {
            MyLordFactory.editPetInfo(this, null, patInfoEntity.getKey_id(), xiaozhuInfo.getKey(), xiaozhuInfo.getValue());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EvenFile(EventEntity eventEntity) {
        if (eventEntity != null && eventEntity.type == Const.UPDATE_LOAD) {
            mRecyclerView.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the shared pet so another screen does not pick up this one. The bus registration
        // is dropped last.
        EventBus.getDefault().removeStickyEvent(PatInfoEntity.class);
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
