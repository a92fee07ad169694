/*
 * Collects a refund request for one order. The order id, QQ, phone and order time come from the
 * launching Intent. The service type and reason come back from RefundActivity as a sticky
 * RefundEntity, which onResume reads. Up to three photos are picked through GalleryFinal and
 * uploaded one by one. The right button calls postData, which joins the upload results held in map
 * into a comma-separated string, fills applyEntity and sends it through OrderFactory.applyRefund.
 */
package com.elvatra.mall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elvatra.mall.BaseMallActivity;
import com.elvatra.petk.R;
import com.elvatra.petk.adapter.UploadFileAdapter;
import com.elvatra.petk.factory.OrderFactory;
import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.petk.model.mall.ApplyEntity;
import com.elvatra.petk.model.mall.RefundEntity;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.petk.view.TextInfoView;
import com.elvatra.petk.view.XGridViewForScrollView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/***
 * 申请退款
 *
 */
@ContentView(R.layout.activity_apply_refund)
public class ApplyRefundActivity extends BaseMallActivity implements AdapterView.OnItemClickListener {

    @ViewInject(R.id.bt_applyService)
    protected TextImgView btApplyService;//申请服务
    @ViewInject(R.id.bt_reason)
    protected TextImgView btReason;//退款原因

    @ViewInject(R.id.gridView)
    protected XGridViewForScrollView gridView;

    private UploadFileAdapter uploadFileAdapter;

    /**
     * Keyed by local photo path and valued by the string each upload returns. Picking the same
     * file again replaces its entry instead of adding a second one. postData sends only the
     * values, in HashMap order, which need not match the order the photos were picked.
     */
    private Map<String, String> map = new HashMap<>();

    @ViewInject(R.id.tv_qq)
    protected TextInfoView tvQq;
    @ViewInject(R.id.tv_tell)
    protected TextInfoView tvTell;
    @ViewInject(R.id.tv_orderTime)
    protected TextInfoView tvOrderTime;

    private String orderId;
    /**
     * Reason id chosen in the picker. postData will not submit while this or orderId is empty.
     */
    private String reason;


    private ApplyEntity applyEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.apply_refund));
        setBtn_rightText(getString(R.string.tijiao));

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order");
        tvQq.setTextInfo(intent.getStringExtra("qq"));
        tvTell.setTextInfo(intent.getStringExtra("tel"));
        // If the Intent has no "time" extra, the value 0 is formatted instead.
        tvOrderTime.setTextInfo(XDateUtil.getStringByFormat(intent.getLongExtra("time", 0), "yyyy-MM-dd HH:mm:ss"));

        initView();
    }

    private void initView() {
        // Created in onCreate, so it already exists when onResume first writes a service id into
        // it.
        applyEntity = new ApplyEntity();
        uploadFileAdapter = new UploadFileAdapter(this);
        gridView.setAdapter(uploadFileAdapter);
        gridView.setOnItemClickListener(this);
    }

    @Override
    public void onBtnClick(View view) {
        super.onBtnClick(view);
        switch (view.getId()) {
            case R.id.bt_applyService:
                // Both buttons open the same RefundActivity and differ only in the title extra.
                // The choice returns as a sticky event that onResume picks up.
                startActivity(new Intent(this, RefundActivity.class)
                        .putExtra("title", getString(R.string.apply_service)));
                break;
            case R.id.bt_reason:
                startActivity(new Intent(this, RefundActivity.class)
                        .putExtra("title", getString(R.string.backGoodsReason)));
                break;
            case R.id.btn_right:
                postData();
                break;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // The picker's selection is applied once and then removed, so it does not reach a later
        // refund screen. A service type is kept apart from the reason that postData sends.
        RefundEntity refundEntity = EventBus.getDefault().getStickyEvent(RefundEntity.class);
        if (refundEntity != null) {
            if (refundEntity.isCheck()) {
                btApplyService.setText(refundEntity.getTitle());
                applyEntity.setService_id(refundEntity.getId());
            } else {
                btReason.setText(refundEntity.getTitle());
                reason = refundEntity.getId();
            }
            EventBus.getDefault().removeStickyEvent(refundEntity);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last cell shows the three-image limit toast once 3 images are held; before that it
        // is the add cell: the picked images are shown and uploaded.
        if (position == uploadFileAdapter.getCount() - 1) {
            //只支持三张
            if (uploadFileAdapter.getData() != null && uploadFileAdapter.getData().size() >= 3) {
                XToastUtil.showToast(this, getString(R.string.upload_three));
            } else {
                DialogShowUtils.showAddPicAlert(this, "选择图片", 3, uploadFileAdapter.getData(), new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        List<PhotoInfoEntity> photos = new ArrayList<>();
                        for (PhotoInfo photoInfo : resultList) {
                            PhotoInfoEntity photo = new PhotoInfoEntity();
                            photo.setPhotoPath(photoInfo.getPhotoPath());
                            // Progress is set to 100 straight away, so the grid shows the photo as
                            // complete before its upload has finished.
                            photo.setProgress(100);
                            photos.add(photo);
                            // Each upload runs on its own, and its result reaches map only on
                            // success. Submitting before the uploads end sends fewer URLs, and a
                            // failed upload adds nothing.
                            upLoadFile(photoInfo.getPhotoPath());
                        }
                        // The grid now holds only this pick's list. Entries in map from earlier
                        // picks stay, so postData still sends them.
                        uploadFileAdapter.setData(photos);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        XToastUtil.showToast(ApplyRefundActivity.this, errorMsg);
                    }
                });
            }
        }
    }

    private void upLoadFile(final String imgFile) {
        UploadImgFactory.uploadIcon(this, imgFile, new XCallback<String>() {
            @Override
            public void onSuccess(String result) {
                map.put(imgFile, result);
            }

            @Override
            public void onFinished() {

            }
        });
    }

    private void postData() {
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(reason)) {
            XToastUtil.showToast(this, getString(R.string.choice_reson));
        } else {
            // Worked example: values "a" and "b" give "a,b,", and the substring trims this to
            // "a,b". With an empty map, substring(0, -1) throws, the catch swallows it, and the
            // value stays "".
            String value = "";
            try {
                for (String url : map.values()) {
                    value += (url + ",");
                }
                value = value.substring(0, value.length() - 1);
            } catch (Exception e) {
            }
            value += "";

            applyEntity.setOrder_id(String.valueOf(orderId));
            applyEntity.setReason_id(String.valueOf(reason));
            applyEntity.setImg_urls(value);
            OrderFactory.applyRefund(this, applyEntity);
        }
    }


}
