/*
 * Cloud photo album of a pet. It pages through the family timeline for petId and uid and turns
 * each entry into one grid cell per image, inserting a month header string whenever the yyyy-MM
 * month changes. The grid has 4 columns, and header strings span all 4. The right button is
 * visible to everyone but is labelled "导入" only for the owner, and its click handler does not
 * check ownership. Tapping it opens LocalAlbum, and the picked photos are packed into a sticky
 * TimeAxisEntity before SendAxisChangeActivity opens.
 */
package com.elvatra.petk.activity.myLord;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.elvatra.petk.ItemHolder.TextViewHolder;
import com.elvatra.petk.ItemHolder.famliy.PhotoHolder;
import com.elvatra.petk.R;
import com.elvatra.petk.activity.myFamliy.SendAxisChangeActivity;
import com.elvatra.petk.base.BaseRecyclerActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.selectphotos.common.LocalImageHelper;
import com.elvatra.selectphotos.ui.LocalAlbum;
import com.elvatra.yanyu.factory.UserInfoFactory;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.http.XResultPage;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XFileUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class xiaozhuYunPhotoActivity extends BaseRecyclerActivity {
    private String petId;
    private String uid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.xiaozhuyunxiangce));
        btn_right.setVisibility(View.VISIBLE);
        petId = getIntent().getStringExtra("petId");
        uid = getIntent().getStringExtra("uid");
        if (TextUtils.equals(uid, "" + UserInfoFactory.getUserInfo().uid)) {
            setBtn_rightText("导入");
        }
        bindItemHolder(TimeAxisEntity.class, PhotoHolder.class);
        bindItemHolder(String.class, TextViewHolder.class);

        mRecyclerView.setSpanCount(4);//设置每行列数
        mRecyclerView.setCellSpanCount(String.class, 4);//设置某个类型的列宽
        // 4为宽度跨度
        onRefresh();
    }

    //把时间轴按月分开
    private void handle(List<TimeAxisEntity> data) {
        // A null page of data changes nothing in the list.
        if (data != null) {
            // On page 1 the month starts as "", so the first entry always gets a header.
            String date = "";
            List list = mRecyclerView.getAdapter().getData();
            // On later pages, the month of the last shown photo seeds the loop, so a page that
            // continues the same month adds no second header. If the list ends with a header
            // string, the seed stays "" and that month's header repeats.
            if (list != null && list.size() > 0 && page > 1 && list.get(list.size() - 1) instanceof TimeAxisEntity)
                date = XDateUtil.getStringByFormat(((TimeAxisEntity) (list.get(list.size() - 1))).getApp_timeLong(), "yyyy-MM");

            List list_chuli = new ArrayList();

            for (TimeAxisEntity timeAxisEntity : data) {
                String date2 = XDateUtil.getStringByFormat(timeAxisEntity.getApp_timeLong(), "yyyy-MM");

                if (!date.equals(date2)) {
                    list_chuli.add(date2);//添加标题
                    date = date2;
                }
                // An entry without images can still add a month header but adds no cell.
                if (!TextUtils.isEmpty(timeAxisEntity.getImage_url())) {
                    // "a.jpg,b.jpg" gives two cells; String.split drops trailing empty parts, so
                    // "a.jpg," gives one.
                    String[] imgs = timeAxisEntity.getImage_url().split(",");
                    for (int i = 0; i < imgs.length; i++) {
                        try {
                            // Each image gets its own clone so every cell holds a different
                            // imgUrl; a failed clone skips only that image.
                            TimeAxisEntity axisEntity = timeAxisEntity.clone();
                            axisEntity.setImgUrl(imgs[i]);
                            list_chuli.add(axisEntity);
                        } catch (CloneNotSupportedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Page 1 replaces the whole list (a refresh), later pages append.
            if (page == 1)
                mRecyclerView.setData(list_chuli);
            else
                mRecyclerView.addData(list_chuli);
        }
    }

    @Override
    public void loadData() {
        super.loadData();
        MyFamliyFactory.getFamilyTimeline(this, page, petId, null, uid, "1", new XCallback<XResultPage<TimeAxisEntity>>() {
            @Override
            public void onSuccess(XResultPage<TimeAxisEntity> result) {
                // page and totalPages are overwritten from the response, and the base class uses
                // them to page further.
                page = result.data.page;
                totalPages = result.data.totalPages;
                handle(result.data.data);
            }

            @Override
            public void onFinished() {
                // Runs after success or failure, so the base class's loading state always ends.
                onFinishedEnd();
            }
        });
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        if (v.getId() == R.id.btn_right) {
            // Request code 2 is the one handled in onActivityResult.
            startActivityForResult(new Intent(this, LocalAlbum.class), 2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 2://相册返回
                // Success is read from the LocalImageHelper singleton flag, not from resultCode or
                // data. Resetting it keeps a later return from re-sending the same selection.
                if (LocalImageHelper.getInstance().isResultOk()) {
                    LocalImageHelper.getInstance().setResultOk(false);
                    List<LocalImageHelper.LocalFile> files = LocalImageHelper.getInstance().getCheckedItems();
                    String paths = "";
                    for (int i = 0; i < files.size(); i++) {
                        Uri uri = Uri.parse(files.get(i).getThumbnailUri());
                        // Paths are joined with a trailing comma that is trimmed below; two files
                        // give "p1,p2," and then "p1,p2". With no files the string stays "".
                        paths += XFileUtil.getRealFilePath(this, uri) + ",";
                    }
                    if (!TextUtils.isEmpty(paths))
                        paths = paths.substring(0, paths.length() - 1);
                    TimeAxisEntity timeAxisEntity = new TimeAxisEntity();
                    timeAxisEntity.setImage_url(paths);
                    // The same object is posted twice. Subscribers registered at this first post
                    // see only image_url. The second post, after privacy "1" and the pet id are
                    // set, leaves that completed object as the stored sticky TimeAxisEntity.
                    EventBus.getDefault().postSticky(timeAxisEntity);
                    timeAxisEntity.setPrivacy_id("1");
                    timeAxisEntity.setPet_id(petId);
                    EventBus.getDefault().postSticky(timeAxisEntity);
                    // The receiving screen gets the pet id under the key "pat_id", not "petId".
                    startActivity(new Intent(this, SendAxisChangeActivity.class).putExtra("pat_id", petId));
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns the adapter's live list of mixed header strings and TimeAxisEntity cells.
     */
    public List getData() {
        return mRecyclerView.getAdapter().getData();
    }

}
