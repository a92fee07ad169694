/*
 * Shows the photos chosen for upload in a grid measured to its full height, backed by an
 * UploadFileAdapter whose trailing cell adds photos. A tap on that cell opens the picker, preset
 * with the current list and a limit of nine, or shows a limit toast once nine photos are held. The
 * picker result is merged with the old list. A picked photo reuses an old entity with the same
 * path, only new ones call upload(), and old entities whose paths begin with http are put back at
 * the front.
 */
package com.elvatra.petk.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.UploadFileAdapter;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.xutils.x;

public class SelectImageUploadView extends GridView implements AdapterView.OnItemClickListener {

    public SelectImageUploadView(Context context) {
        super(context);
        init(null, 0);
    }

    public SelectImageUploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs, 0);
    }

    public SelectImageUploadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public SelectImageUploadView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs, defStyleAttr);
    }

    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    private UploadFileAdapter uploadFileAdapter;

    private void init(AttributeSet attrs, int defStyleAttr) {
        uploadFileAdapter = new UploadFileAdapter(getContext());
        // The add cell stays at 9 photos, where a tap shows the limit message (onItemClick).
        uploadFileAdapter.setMaxCount(10);
        setAdapter(uploadFileAdapter);
        setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no data the size stays 0, so position 0, the only cell, counts as the add cell.
        int size = 0;
        if (uploadFileAdapter.getData() != null) {
            size = uploadFileAdapter.getData().size();
        }
        if (position == size) {
            if (uploadFileAdapter.getData() != null && uploadFileAdapter.getData().size() >= 9) {
                XToastUtil.showToast(getContext(), getContext().getString(R.string.upload_three));
            } else {
                DialogShowUtils.showAddPicAlert(getContext(), "选择图片", 9, uploadFileAdapter.getData(), new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList) {
                        List<PhotoInfoEntity> list = new ArrayList<>();
                        // The cast requires the adapter to hold an ArrayList.
                        ArrayList<PhotoInfoEntity> oldEntities = (ArrayList<PhotoInfoEntity>) uploadFileAdapter.getData();
                        int i = 0;
                        for (PhotoInfo photoInfo : resultList) {
                            PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                            photoInfoEntity.setHeight(photoInfo.getHeight());
                            photoInfoEntity.setWidth(photoInfo.getWidth());
                            photoInfoEntity.setPhotoId(photoInfo.getPhotoId());
                            photoInfoEntity.setPhotoPath(photoInfo.getPhotoPath());
                            boolean found = false;
                            // The search starts at the picked photo's own index, so only old
                            // entries at or after it can match. For example, with old [A, B] and
                            // picked [B, A], B at i=0 finds index 1 and is reused. A at i=1 only
                            // checks index 1 (B), so A gets a fresh entity and upload() runs
                            // again.
                            for (int j = i; j < oldEntities.size(); j++) {
                                if (TextUtils.equals(photoInfoEntity.getPhotoPath(), oldEntities.get(j).getPhotoPath())) {
                                    photoInfoEntity = oldEntities.get(j);
                                    found = true;
                                    break;
                                }
                            }
                            if (!found) {
                                // Only photos without a matching old entity start an upload;
                                // reused entities keep their existing state.
                                photoInfoEntity.upload();
                            }
                            list.add(photoInfoEntity);
                            i++;
                        }
                        // Each http entry is inserted at index 0, so they come back reversed ahead
                        // of the picked photos: old [h1, h2] yields [h2, h1, picked...].
                        for (PhotoInfoEntity photoInfoEntity : oldEntities) {
                            if (!TextUtils.isEmpty(photoInfoEntity.getPhotoPath()) && photoInfoEntity.getPhotoPath().startsWith("http")) {
                                list.add(0, photoInfoEntity);
                            }
                        }
                        uploadFileAdapter.setData(list);
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {
                        // Uses the xUtils application context rather than this view's context.
                        XToastUtil.showToast(x.app(), "错误:" + errorMsg);
                    }
                });
            }
        }
    }

    /**
     * 获取选中的文件
     */
    public List<PhotoInfoEntity> getData() {
        return uploadFileAdapter.getData();
    }

    /**
     * 刷新
     */
    public void notifyDataSetChanged() {
        uploadFileAdapter.notifyDataSetChanged();
    }
}
