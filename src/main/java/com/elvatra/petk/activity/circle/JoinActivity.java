/*
 * Join form for an activity: text plus images from SelectImageUploadView, sent with
 * FindFactory.postAddActive behind a loading dialog. Confirming sets isDialog and shows the
 * dialog, and dismissing the dialog clears isDialog. postData waits on any image entry that is not
 * ready by attaching a callback that runs postData again when that entry finishes, but only while
 * isDialog is still true.
 */
package com.elvatra.petk.activity.circle;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.EditText;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.FindFactory;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.view.SelectImageUploadView;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_iwilljoin)
public class JoinActivity extends BaseActivity {

    @ViewInject(R.id.et_content)
    protected EditText etContent;
    @ViewInject(R.id.gv_image)
    private SelectImageUploadView gridView;

    private String activity_id;
    Dialog dialog;
    /**
     * True while a submit is pending. The dialog's dismiss listener resets it, so late upload
     * callbacks stop resubmitting.
     */
    boolean isDialog = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.iwilljoin));
        setBtn_rightText(getString(R.string.sure));
        initView();
    }

    private void initView() {
        Intent intent = getIntent();
        if (!intent.hasExtra(intent.getStringExtra("id"))) {
            activity_id = intent.getStringExtra("id");
        }
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right:
                isDialog = true;
                if (TextUtils.isEmpty(etContent.getText().toString())) {
                    XToastUtil.showToast(this, getString(R.string.input_info));
                    return;
                }
                dialog = CustomDialogUtil.showLoadDialog(this, "正在提交");
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialogInterface) {
                        isDialog = false;
                    }
                });
                postData();
                break;
        }
    }

    private void postData() {
        String image = "";
        for (PhotoInfoEntity photoInfoEntity : gridView.getData()) {
            // An entry whose isUploadEnd flag is set, or whose url is empty, stops the loop here;
            // its callback restarts the whole pass from the first entry.
            if (photoInfoEntity.isUploadEnd || TextUtils.isEmpty(photoInfoEntity.getUrl())) {
                photoInfoEntity.setProgressCallback(new PhotoInfoEntity.ProgressCallback() {
                    @Override
                    public void onFinished() {
                        if (isDialog)
                            postData();
                    }
                });
                return;
            }
            // Joins the urls with a trailing comma, e.g. "a,b,", which the step below trims to
            // "a,b". With no images, image stays "".
            image += photoInfoEntity.getUrl() + ",";
        }
        if (!TextUtils.isEmpty(image)) {
            image = image.substring(0, image.length() - 1);
        }
        BaseAdapter baseAdapter = (BaseAdapter) gridView.getAdapter();
        baseAdapter.notifyDataSetChanged();
        //上传
        FindFactory.postAddActive(this, dialog, activity_id, etContent.getText().toString(), image);
    }
}
