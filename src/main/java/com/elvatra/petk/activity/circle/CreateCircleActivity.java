/*
 * Collects a name, an optional picture and a member list for a new circle, then hands them to
 * CircleFactory.createCircle when the right button is pressed. The name comes back from
 * CircleNameActivity through onActivityResult under request code 99. The picture is shrunk to a
 * cached thumbnail, shown, and uploaded, and the server's reply is kept in imgPath. Members arrive
 * as sticky EventBus events, a JSONArray plus a HashMap of display names, which onResume reads
 * each time the screen comes back to the front. The sticky events are removed when leaving by the
 * left button and in onDestroy, so a later screen does not pick up this selection.
 */
package com.elvatra.petk.activity.circle;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.CircleFactory;
import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.http.XCallback;
import com.elvatra.yanyu.utils.XFileUtil;
import com.elvatra.yanyu.utils.XImageUtil;
import com.elvatra.yanyu.utils.XToastUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_createcircle)
public class CreateCircleActivity extends BaseActivity {

    @ViewInject(R.id.circle_name)
    private TextImgView tvName;
    @ViewInject(R.id.tv_chengyuan)
    private TextView tvAddPeople;
    @ViewInject(R.id.gv_image)
    private ImageView imageView;
    /**
     * Null until CircleNameActivity returns a result, and the right button refuses to create the
     * circle while it is empty.
     */
    private String circleName;
    /**
     * Set only by the upload callback, so it stays null if no picture was chosen or the upload has
     * not yet succeeded.
     */
    private String imgPath;
    /**
     * Starts empty, so creating without picking members sends "[]". onResume replaces it with the
     * sticky array.
     */
    JSONArray jsonArray = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.creat));
        setBtn_rightText(getString(R.string.sure));
    }

    @Override
    public void onBtnClick(View v) {
        if (v.getId() == R.id.btn_left) {
            // Runs before the base handler, so the member selection is also dropped when leaving
            // this way.
            EventBus.getDefault().removeAllStickyEvents();
        }
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.circle_name:
                Intent intent = new Intent(this, CircleNameActivity.class);
                // 99 must match the case in onActivityResult that reads the "name" extra.
                startActivityForResult(intent, 99);
                break;
            case R.id.addpeople:
                startActivity(new Intent(this, AddPeopleActivity.class));
                break;
            case R.id.gv_image:
                DialogShowUtils.showAddPicAlert(this, new GalleryFinal.OnHanlderResultCallback() {
                    @Override
                    public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                        if (resultList != null && resultList.size() > 0) {
                            uploadFile(resultList.get(0).getPhotoPath());
                        } else {
                            XToastUtil.showToast(x.app(), "");
                        }
                    }

                    @Override
                    public void onHanlderFailure(int requestCode, String errorMsg) {

                    }
                });
                break;
            case R.id.btn_right:
                if (TextUtils.isEmpty(circleName)) {
                    XToastUtil.showToast(this, getString(R.string.input_cricleName));
                    return;
                }

                // imgPath is whatever the upload has set by this moment, possibly null.
                CircleFactory.createCircle(this, circleName, jsonArray.toString(), imgPath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 99:
                    circleName = data.getStringExtra("name");
                    tvName.setText(circleName);
                    break;
            }
        }
    }

    private void uploadFile(String path) {
        long time = new Date().getTime();
        // The thumbnail path is the cache download dir plus the current time in milliseconds plus
        // ".jpg".
        String thumbPath = XFileUtil.getCacheDownloadDir(this)
                + "/" + time + ".jpg";

        try {
            // If thumbnailing or decoding throws, the error is swallowed and the upload below
            // still runs with thumbPath.
            XImageUtil.ratioAndGenThumb(path,
                    thumbPath, 512, false);
            Bitmap bm = BitmapFactory.decodeFile(thumbPath);
            imageView.setImageBitmap(bm);
        } catch (Exception e) {
        }

        UploadImgFactory.uploadIcon(this, thumbPath, new XCallback<String>() {
            @Override
            public void onSuccess(String result) {
                imgPath = result;
            }

            @Override
            public void onFinished() {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // getStickyEvent leaves both events in place, so every onResume sees the same selection
        // until removeAllStickyEvents runs.
        JSONArray pickedMembers = EventBus.getDefault().getStickyEvent(JSONArray.class);
        Map<String, String> map = EventBus.getDefault().getStickyEvent(HashMap.class);
        if (pickedMembers != null) {
            this.jsonArray = pickedMembers;
            String names = "";
            try {
                // Joins the map's values with commas in HashMap order, then drops the trailing
                // comma: values A and B give "A,B," and then "A,B". A null or empty map throws
                // inside the try, which leaves names as "".
                for (String v : map.values()) {
                    names += v + ",";
                }
                names = names.substring(0, names.length() - 1);
                names += "";
            } catch (Exception e) {
            }
            tvAddPeople.setText(names);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().removeAllStickyEvents();
    }
}
