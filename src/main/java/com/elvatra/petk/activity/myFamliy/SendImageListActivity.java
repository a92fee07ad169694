/*
 * Shows a grid of pets under a camera button whose rotation animates in when the screen opens and
 * back out when it closes. Tapping a pet opens the camera through GalleryFinal. The first photo
 * taken is placed, with that pet's id and public privacy, in a sticky TimeAxisEntity, and
 * SendAxisChangeActivity is opened to take that entry as its draft in load().
 */
package com.elvatra.petk.activity.myFamliy;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import cn.finalteam.galleryfinal.FunctionConfig;
import cn.finalteam.galleryfinal.GalleryFinal;
import cn.finalteam.galleryfinal.model.PhotoInfo;

import com.elvatra.petk.R;
import com.elvatra.petk.adapter.GridAdapter;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.model.mySmallMain.PatInfoEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.yanyu.utils.StatusBarUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.xutils.view.annotation.ContentView;

/**
 * 相机选择宠物
 */
@ContentView(R.layout.activity_send_image)
public class SendImageListActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    protected ImageView btnCamera;
    protected GridView mGridView;
    private GridAdapter gridAdapter;
    /**
     * Used only to delay finish() until the closing animation has run.
     */
    private Handler handler = new Handler();
    /**
     * Stored when a pet is tapped and read later in the camera callback.
     */
    private String petId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, android.R.color.transparent);
        gridAdapter = new GridAdapter(this);
        initView();
        showMenu();
    }

    public void showMenu() {
        // Rotates the camera button from -135° back to 0 as the screen opens; hideMenu runs the
        // reverse rotation.
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnCamera, "rotation", -135f, 0f);
        animator.setDuration(200);
        animator.start();
    }

    public void hideMenu() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(btnCamera, "rotation", 0f, -135f);
        animator.setDuration(200);
        animator.start();
        // The 200 ms delay matches the animation length, so the screen closes only after the
        // button has turned fully. overridePendingTransition(0, 0) removes the system exit
        // animation.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
                overridePendingTransition(0, 0);
            }
        }, 200);
    }

    private void initView() {
        mGridView = findViewById(R.id.mGridView);
        btnCamera = findViewById(R.id.btn_camera);
        mGridView.setAdapter(gridAdapter);
        mGridView.setOnItemClickListener(this);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_camera:
                hideMenu();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
        // Grid items must be PatInfoEntity, or reading one fails.
        PatInfoEntity patInfoEntity = gridAdapter.getData().get(position);
        petId = patInfoEntity.getKey_id();
        FunctionConfig.Builder functionConfigBuilder = new FunctionConfig.Builder();
        functionConfigBuilder.setEnableEdit(true);
        functionConfigBuilder.setEnableCrop(true);
        functionConfigBuilder.setEnableCamera(true);
        functionConfigBuilder.setEnablePreview(true);
        functionConfigBuilder.setEnableRotate(true);
        functionConfigBuilder.setCropSquare(false);
        FunctionConfig functionConfig = functionConfigBuilder.build();
        GalleryFinal.openCamera(1000, functionConfig, new GalleryFinal.OnHanlderResultCallback() {
            @Override
            public void onHanlderSuccess(int requestCode, List<PhotoInfo> resultList) {
                // An empty result list does nothing, and the screen stays open.
                if (resultList.size() > 0) {
                    TimeAxisEntity timeAxisEntity = new TimeAxisEntity();
                    timeAxisEntity.setImage_url(resultList.get(0).getPhotoPath());
                    EventBus.getDefault().postSticky(timeAxisEntity);
                    // Privacy "1" is the public setting, which SendAxisChangeActivity.show()
                    // displays as 公开.
                    timeAxisEntity.setPrivacy_id("1");
                    timeAxisEntity.setPet_id(petId);
                    EventBus.getDefault().postSticky(timeAxisEntity);
                    // The pet id is passed both in the draft and as the "pat_id" extra, which
                    // decides the pet title and the pet id that the editing screen writes into the
                    // draft.
                    startActivity(new Intent(SendImageListActivity.this, SendAxisChangeActivity.class).putExtra("pat_id", petId));
                    finish();
                }

            }

            @Override
            public void onHanlderFailure(int requestCode, String errorMsg) {
            }
        });
    }
}
