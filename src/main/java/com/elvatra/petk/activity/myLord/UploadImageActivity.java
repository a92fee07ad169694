/*
 * Lets the user edit the certificate images of one pet form row, carried in as a sticky
 * InputEditTextEntity whose value is a comma-separated list of image URLs. initLoad splits that
 * value into grid items. The save button runs submit, which joins the grid's URLs back into the
 * value, posts the row and an UPDATE_LOAD event, and finishes. If a grid photo is not ready,
 * submit hooks that photo's progress callback and returns, then runs again when the photo
 * finishes.
 */
package com.elvatra.petk.activity.myLord;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.Const;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.model.InputEditTextEntity;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.view.SelectImageUploadView;
import com.elvatra.yanyu.model.EventEntity;
import com.elvatra.yanyu.utils.CustomDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_uploadimage)
public class UploadImageActivity extends BaseActivity {

    protected SelectImageUploadView xGridView;

    InputEditTextEntity inputEditTextEntity;

    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("血统证书");
        setBtn_rightText("保存");
        xGridView = findViewById(R.id.xGridView);
        // The row is read once and then removed, so XiaozhuInfoActivity.onResume does not find the
        // unchanged row and save it again when the user returns. initLoad uses it without a null
        // check, so it must be posted before launch.
        inputEditTextEntity = EventBus.getDefault().getStickyEvent(InputEditTextEntity.class);
        EventBus.getDefault().removeStickyEvent(InputEditTextEntity.class);
        initLoad();
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {

            case R.id.btn_right:
                //保存
                submit();
                break;
        }
    }

    /**
     * Stays true while the loading dialog is shown. Dismissing the dialog clears it, so a photo
     * that finishes afterwards no longer restarts submit.
     */
    boolean isDialog = false;

    private void submit() {
        dialog = CustomDialogUtil.showLoadDialog(this, "上传图片");
        isDialog = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialog = false;
            }
        });

        String urls = "";

        for (PhotoInfoEntity photoInfoEntity : xGridView.getData()) {
            // Stops at the first photo that has isUploadEnd set or has no URL yet. Only that photo
            // gets the callback, and a later submit pass finds the next one.
            if (photoInfoEntity.isUploadEnd || TextUtils.isEmpty(photoInfoEntity.getUrl())) {
                photoInfoEntity.setProgressCallback(new PhotoInfoEntity.ProgressCallback() {

                    @Override
                    public void onFinished() {
                        if (isDialog) {
                            submit();
                        }
                    }
                });
                return;
            }
            // Builds a string with a trailing comma, e.g. "u1,u2,".
            urls += photoInfoEntity.getUrl() + ",";
        }
        // With an empty grid, nothing is posted and the activity stays open.
        if (!TextUtils.isEmpty(urls)) {
            // Drops the trailing comma, so "u1,u2," becomes "u1,u2".
            urls = urls.substring(0, urls.length() - 1);
            inputEditTextEntity.setValue(urls);
            inputEditTextEntity.setText("已上传证书");
            // XiaozhuInfoActivity.EvenInfo saves the row to the pet (editPetInfo blood_imgs).
            EventBus.getDefault().post(inputEditTextEntity);
            EventEntity eventEntity = new EventEntity();
            // XiaozhuInfoActivity.EvenFile refreshes its list on this type.
            eventEntity.type = Const.UPDATE_LOAD;
            EventBus.getDefault().post(eventEntity);
            finish();
        }
    }


    private void initLoad() {
        if (!TextUtils.isEmpty(inputEditTextEntity.getValue())) {
            String[] img = inputEditTextEntity.getValue().split(",");
            // Empty pieces from ",," or a trailing comma are skipped, but the id is still the
            // split index. "a,,b" gives ids 0 and 2.
            for (int i = 0; i < img.length; i++) {
                if (!TextUtils.isEmpty(img[i])) {
                    PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                    photoInfoEntity.setUrl(img[i]);
                    photoInfoEntity.setPhotoPath(photoInfoEntity.getPhotoPath());
                    photoInfoEntity.setPhotoId(i);
                    xGridView.getData().add(photoInfoEntity);
                }
            }
            xGridView.notifyDataSetChanged();
        }
    }
}
