/*
 * Builds and publishes one time-axis post, made of text with emoji, an optional voice clip,
 * photos, a tag, a record date, a visibility choice and, optionally, the device's current
 * province. onCreate wires the voice and mood dialogs to write straight into addTrendsEntity.
 * load() then takes a sticky TimeAxisEntity, if one was posted, as the starting draft, and show()
 * fills the views from it. Saving runs submit(), which uploads a local voice file when needed and
 * then calls submitData(); that method waits for photo uploads, joins the photo URLs and sends the
 * entity through MyFamliyFactory. A Baidu location listener keeps province current, and any
 * TimeAxisEntity event delivered on the main thread closes the screen.
 */
package com.elvatra.petk.activity.myFamliy;

import android.Manifest;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.elvatra.petk.MyApp;
import com.elvatra.petk.R;
import com.elvatra.petk.base.BaseActivity;
import com.elvatra.petk.factory.MyFamliyFactory;
import com.elvatra.petk.factory.UploadImgFactory;
import com.elvatra.petk.model.mySmallMain.FamilyTimeAFilterEntity;
import com.elvatra.petk.model.mySmallMain.TimeAxisEntity;
import com.elvatra.petk.model.upload.PhotoInfoEntity;
import com.elvatra.petk.utils.DatePickerUtils;
import com.elvatra.petk.utils.DialogShowUtils;
import com.elvatra.petk.utils.dialog.InputVoiceDialog;
import com.elvatra.petk.utils.dialog.MoodDialog;
import com.elvatra.petk.view.SelectImageUploadView;
import com.elvatra.petk.view.TextImgView;
import com.elvatra.yanyu.utils.CustomDialogUtil;
import com.elvatra.yanyu.utils.XDateUtil;
import com.elvatra.yanyu.utils.XToastUtil;
import com.elvatra.yanyu.view.FontIconView;
import com.vanniktech.emoji.EmojiEditText;
import com.vanniktech.emoji.EmojiPopup;
import com.vanniktech.emoji.listeners.OnEmojiPopupDismissListener;
import com.vanniktech.emoji.listeners.OnEmojiPopupShownListener;
import com.vanniktech.emoji.listeners.OnSoftKeyboardCloseListener;
import com.mitario.map.LocationService;

import java.util.Date;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.common.Callback;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 发布时光轴
 */
@ContentView(R.layout.activity_send_axis)
public class SendAxisChangeActivity extends BaseActivity implements View.OnTouchListener, BDLocationListener, CompoundButton.OnCheckedChangeListener {
    protected EmojiEditText etContext;
    protected FontIconView btnYuying;
    protected FontIconView btnBiaoqing;
    protected TextView btnXq;
    protected TextView btnDyc;
    protected TextImgView btnJlsj;
    protected TextImgView btnKefw;
    protected SelectImageUploadView selectImageUploadView;
    private EmojiPopup emojiPopup;//表情
    private Dialog dialog;//上传动画
    /**
     * Its public paths field holds the voice clip, either as a local file path or as an http URL,
     * and submit() reads it to decide whether an upload is needed.
     */
    InputVoiceDialog inputVoiceDialog;
    private String pat_id;//宠物id
    protected TextView btn_yuying1;
    private MoodDialog moodDialog;

    /**
     * The draft that is edited and sent. load() can replace the whole object, and the dialog
     * callbacks and submit steps read this field each time, so they always act on the current
     * draft.
     */
    TimeAxisEntity addTrendsEntity = new TimeAxisEntity();
    /**
     * True only while the publish loading dialog is up, so a photo that finishes uploading re-runs
     * submit() only during an active publish.
     */
    boolean isDialog = false;

    @ViewInject(R.id.cb_show)
    CheckBox cb_show;

    private LocationService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty or missing pat_id selects the family axis and a non-empty one selects a single
        // pet's axis, as the title choice below shows.
        pat_id = getIntent().getStringExtra("pat_id");
        initView();
        // Both dialogs must exist before load() runs, because load() writes
        // inputVoiceDialog.paths.
        inputVoiceDialog = new InputVoiceDialog(this);
        moodDialog = new MoodDialog(this, pat_id);
        inputVoiceDialog.setOnComplete(new InputVoiceDialog.OnComplete() {
            @Override
            public void onComplete(int time) {
                // A 12-second recording shows "12″", and a time of 0 or less clears the label.
                if (time > 0) {
                    btn_yuying1.setText(time + "″");
                } else {
                    btn_yuying1.setText("");
                }
                addTrendsEntity.setAudio_time(time);
            }
        });
        moodDialog.setOnComplete(new MoodDialog.OnComplete() {
            @Override
            public void onCompleten(boolean isFirst, FamilyTimeAFilterEntity tag) {
                // A null tag clears both the label and the tag id to "", so a tag that was chosen
                // before can be removed.
                btnDyc.setText(tag == null ? "" : tag.getName());
                if (isFirst) {
                    addTrendsEntity.setIs_first(1);
                } else {
                    addTrendsEntity.setIs_first(0);
                }
                if (tag == null) {
                    addTrendsEntity.setTag_id("");
                } else {
                    addTrendsEntity.setTag_id(tag.getId());
                }
            }
        });
        if (TextUtils.isEmpty(pat_id)) {
            setTitle(getString(R.string.FamliyNewChange));
            moodDialog.setTitle("家族时光轴");
        } else {
            setTitle(getString(R.string.PatNewChange));
            moodDialog.setTitle("小主时光轴");
        }
        addTrendsEntity.setPet_id(pat_id);
        setBtn_rightText(getString(R.string.save));
        setUpEmojiPopup();
        etContext.setOnTouchListener(this);
        // Registration comes before load(). onEvent is not a sticky subscriber, so the sticky
        // draft waiting here is not delivered to it and does not close the screen.
        EventBus.getDefault().register(this);
        load();

        // 获取定位服务
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int locationPermission = checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION);
            if (locationPermission != PackageManager.PERMISSION_GRANTED) {
                // The result is not awaited. Location starts either way, and province stays null
                // until a fix arrives.
                requestPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 30);
            }
        }
        // The location service belongs to the application; this screen only adds and removes its
        // own listener, and onDestroy undoes both steps.
        locationService = ((MyApp) getApplication()).getLocationService();
        locationService.registerListener(this);
        locationService.start();

        // The listener is attached only after load() and show() have set the checkbox, so
        // restoring a draft does not run onCheckedChanged or overwrite its area list.
        cb_show.setOnCheckedChangeListener(this);
    }


    private void load() {
        // A draft can arrive as a sticky event, for example the camera photo posted by
        // SendImageListActivity.
        TimeAxisEntity timeAxisEntity = EventBus.getDefault().getStickyEvent(TimeAxisEntity.class);
        if (timeAxisEntity != null) {
            // Taken once, so the next new post does not start from this entry again.
            EventBus.getDefault().removeStickyEvent(timeAxisEntity);
            addTrendsEntity = timeAxisEntity;
            addTrendsEntity.setPet_id(timeAxisEntity.getPet_id());
            // The stored clip length is not reused; it is read again from the audio source, so a
            // clip that can't be read gives 0.
            addTrendsEntity.setAudio_time(getRingDuring(addTrendsEntity.getAudio_url()));
            // Handing the existing URL to the voice dialog lets submit() see an http path and skip
            // a second upload.
            inputVoiceDialog.paths = addTrendsEntity.getAudio_url();
            show();
        }
    }

    //获取时长
    public static int getRingDuring(String mUri) {
        String duration = null;
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        try {
            if (mUri != null) {
                // Request headers are used only when the source is a network URL;
                // MediaMetadataRetriever ignores them for local files.
                HashMap<String, String> headers = null;
                if (headers == null) {
                    headers = new HashMap<String, String>();
                    headers.put("User-Agent", "Mozilla/5.0 (Linux; U; Android 4.4.2; zh-CN; MW-KW-001 Build/JRO03C) AppleWebKit/533.1 (KHTML, like Gecko) Version/4.0 UCBrowser/1.0.0.001 U4/0.8.0 Mobile Safari/533.1");
                }
                mmr.setDataSource(mUri, headers);
            }

            // Duration comes back as a string of milliseconds. Any failure leaves duration null,
            // the parse below then fails, and the method returns 0.
            duration = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (Exception ex) {

        } finally {
            try {
                mmr.release();
            } catch (Exception ex) {
                // release() declares IOException from API 29 on
            }
        }
        int seconds = 0;
        try {
            // Rounds up to whole seconds, so 2500 ms gives 3 and 2000 ms gives 2.
            seconds = (int) Math.ceil(Integer.parseInt(duration) / 1000.0);
        } catch (Exception e) {
        }
        return seconds;
    }

    private void submit() {
        if (TextUtils.isEmpty(etContext.getText().toString())) {
            XToastUtil.showToast(this, getString(R.string.suibian));
        }
        // The save button stays disabled until the loading dialog is dismissed or addPetNews
        // reports onFinished.
        btn_right.setEnabled(false);
        dialog = CustomDialogUtil.showLoadDialog(this, "正在发布");
        isDialog = true;
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                isDialog = false;
                btn_right.setEnabled(true);
            }
        });
        //1、是否上传录音
        if (TextUtils.isEmpty(inputVoiceDialog.paths)) {
            addTrendsEntity.setAudio_url("");
            submitData();
        } else if (inputVoiceDialog.paths.startsWith("http")) {
            addTrendsEntity.setAudio_url(inputVoiceDialog.paths);
            submitData();
        } else {
            UploadImgFactory.uploadFlie(this, inputVoiceDialog.paths, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    addTrendsEntity.setAudio_url(result);
                    submitData();
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    if (dialog != null) {
                        // Dismissing the dialog runs the dismiss listener, which clears isDialog
                        // and enables the save button again.
                        dialog.dismiss();
                    }
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {
                }
            });
        }
    }

    private void submitData() {
        String imageUrls = "";
        // Photos are checked in grid order. The first one that matches the wait condition gets a
        // callback and ends this pass, and the whole submit() runs again when that photo reports
        // it has finished.
        for (PhotoInfoEntity photo : selectImageUploadView.getData()) {
            if (photo.isUploadEnd || TextUtils.isEmpty(photo.getUrl())) {
                photo.setProgressCallback(new PhotoInfoEntity.ProgressCallback() {
                    @Override
                    public void onFinished() {
                        if (isDialog) {
                            submit();
                        }
                    }
                });
                return;
            }
            // Each URL gets a trailing comma; for two photos with URLs a and b this builds "a,b,"
            // before the last comma is cut off.
            imageUrls += photo.getUrl() + ",";
        }
        if (!TextUtils.isEmpty(imageUrls)) {
            imageUrls = imageUrls.substring(0, imageUrls.length() - 1);
        }

        // Province is written only when the checkbox is on and the draft already has a non-empty
        // area list; otherwise the area is cleared and the checkbox is turned grey.
        if (cb_show.isChecked() && !TextUtils.isEmpty(addTrendsEntity.getArea_id_list())) {
            addTrendsEntity.setArea_id_list(province);
            cb_show.setBackgroundResource(R.drawable.bt_yellow);
        } else {
            addTrendsEntity.setArea_id_list("");
            cb_show.setBackgroundResource(R.drawable.bt_gray);
        }

        addTrendsEntity.setContent(etContext.getText().toString());
        // Each post sent from this screen uses type "1".
        addTrendsEntity.setType_id("1");
        addTrendsEntity.setImage_url(imageUrls);
        // The loading dialog is passed along so the factory call can close it. onFinished enables
        // the save button again whatever the outcome.
        MyFamliyFactory.addPetNews(this, dialog, addTrendsEntity, new Callback.CommonCallback() {
            @Override
            public void onSuccess(Object result) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
                btn_right.setEnabled(true);
            }
        });
    }


    /**
     * Stays null until the first location fix arrives.
     */
    private String province;

    @Override
    public void onReceiveLocation(BDLocation bdLocation) {
        // Each new fix overwrites the stored province. A draft picks up the value only when the
        // checkbox changes or when the post is submitted.
        province = bdLocation.getProvince();
    }


    private void show() {
        if (addTrendsEntity.getAudio_time() > 0) {
            btn_yuying1.setText(addTrendsEntity.getAudio_time() + "″");
        } else {
            btn_yuying1.setText("");
        }
        String tagName = addTrendsEntity.getTag_name();
        if (TextUtils.isEmpty(tagName)) {
            tagName = "";
        }
        btnDyc.setText(tagName);
        // Privacy "1" shows as public and any other value, null included, shows as private, which
        // matches the choices written by the visibility dialog.
        if ("1".equals(addTrendsEntity.getPrivacy_id())) {
            btnKefw.setText("公开");
        } else {
            btnKefw.setText("私密");
        }

        if (!TextUtils.isEmpty(addTrendsEntity.getArea_id_list())) {
            cb_show.setText("显示");
            cb_show.setBackgroundResource(R.drawable.bt_yellow);
        } else {
            cb_show.setText("不显示");
            cb_show.setBackgroundResource(R.drawable.bt_gray);
        }

        etContext.setText(addTrendsEntity.getContent());
        // The record date is shown only if the draft has one; otherwise the button keeps its label
        // from the layout.
        if (!TextUtils.isEmpty(addTrendsEntity.getApp_time())) {
            btnJlsj.setText(addTrendsEntity.getApp_timeYMD());
        }

        // The change listener is not attached yet at this point, so this only sets the box's
        // state.
        cb_show.setChecked(true);
        if (!TextUtils.isEmpty(addTrendsEntity.getImage_url())) {
            // Stored image paths are comma-separated. Empty pieces are skipped, but the photo id
            // still uses the split index, so "a,,b" gives ids 0 and 2.
            String[] img = addTrendsEntity.getImage_url().split(",");
            for (int i = 0; i < img.length; i++) {
                if (!TextUtils.isEmpty(img[i])) {
                    PhotoInfoEntity photoInfoEntity = new PhotoInfoEntity();
                    photoInfoEntity.setPhotoPath(img[i]);
                    if (img[i].startsWith("http")) {
                        photoInfoEntity.setUrl(img[i]);
                    } else {
                        // A local file starts uploading here, and submitData() waits for it
                        // through its progress callback.
                        photoInfoEntity.upload();
                    }
                    photoInfoEntity.setPhotoId(i);
                    selectImageUploadView.getData().add(photoInfoEntity);
                }
            }
            selectImageUploadView.notifyDataSetChanged();
        }
    }

    private void initView() {
        etContext = findViewById(R.id.et_context);
        btnYuying = findViewById(R.id.btn_yuying);
        btnBiaoqing = findViewById(R.id.btn_biaoqing);
        btnXq = findViewById(R.id.btn_xq);
        btnDyc = findViewById(R.id.btn_dyc);
        btnJlsj = findViewById(R.id.btn_jlsj);
        btnKefw = findViewById(R.id.btn_kefw);
        selectImageUploadView = findViewById(R.id.xGridView);
        btn_yuying1 = this.findViewById(R.id.btn_yuying1);
    }

    private void setUpEmojiPopup() {
        View view = getWindow().getDecorView().findViewById(android.R.id.content);
        emojiPopup = EmojiPopup.Builder.fromRootView(view)
                .setOnEmojiPopupShownListener(new OnEmojiPopupShownListener() {
                    @Override
                    public void onEmojiPopupShown() {
                        // The icon shows a keyboard while the emoji panel is open and an emoji
                        // face while it is closed.
                        btnBiaoqing.setText(getString(R.string.ic_jianpan));
                    }
                })
                .setOnEmojiPopupDismissListener(new OnEmojiPopupDismissListener() {
                    @Override
                    public void onEmojiPopupDismiss() {
                        btnBiaoqing.setText(getString(R.string.ic_biaoqing));
                    }
                })
                .setOnSoftKeyboardCloseListener(new OnSoftKeyboardCloseListener() {
                    @Override
                    public void onKeyboardClose() {
                        // Closing the soft keyboard also closes the emoji panel, so the panel
                        // never stays up on its own.
                        emojiPopup.dismiss();
                    }
                })
                .build(etContext);
    }

    @Override
    public void onBtnClick(View v) {
        super.onBtnClick(v);
        switch (v.getId()) {
            case R.id.btn_right://保存
                submit();
                break;
            case R.id.btn_yuying://语音
                // The current clip length is passed so the dialog can show the existing recording.
                inputVoiceDialog.show(addTrendsEntity.getAudio_time());
                break;
            case R.id.btn_biaoqing://表情
                emojiPopup.toggle();
                break;
            // The tag label and the btn_bq view both open the same mood and tag dialog.
            case R.id.btn_dyc:
            case R.id.btn_bq:
                moodDialog.show();
                break;
            case R.id.btn_jlsj://记录时间
                DatePickerUtils.showTimeDialogBirthday(this, new DatePickerUtils.OnResult() {
                    @Override
                    public void onTime(String date) {
                        btnJlsj.setText(date);
                        Date date1 = XDateUtil.getDateByFormat(date, "yyyy-MM-dd");
                        // The picked date is stored as seconds since the epoch in string form,
                        // which is the Date's milliseconds divided by 1000.
                        addTrendsEntity.setApp_time(date1.getTime() / 1000 + "");
                    }
                }, 0);
                break;
            case R.id.btn_kefw://可视范围
                // The first option, which 0, is public and stored as "1"; every other option is
                // private and stored as "2".
                DialogShowUtils.showAlertDialog(this, "选择可视范围", R.array.axis_qx_arr, new DialogShowUtils.OnResult() {
                    @Override
                    public void getWhich(int which) {
                        addTrendsEntity.setPrivacy_id((which + 1) + "");
                        if (which == 0) {
                            //公开
                            btnKefw.setText("公开");
                            addTrendsEntity.setPrivacy_id("1");
                        } else {
                            //私密
                            btnKefw.setText("私密");
                            addTrendsEntity.setPrivacy_id("2");
                        }

                    }
                });
                break;
        }

    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A tap on the text field closes an open emoji panel, so the keyboard can take its place.
        if (emojiPopup.isShowing()) {
            emojiPopup.toggle();  //键盘和表情切换
        }
        // Returning false lets the EditText still handle the touch, so it gets focus and shows the
        // keyboard.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimeAxisEntity entity) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // The application's location service is stopped as well as unregistered when the screen
        // closes.
        locationService.unregisterListener(this);
        locationService.stop();
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Turning the box on copies the last known province into the draft's area list, and
        // turning it off clears the area list to "".
        if (isChecked) {
            cb_show.setText("显示");
            cb_show.setBackgroundResource(R.drawable.bt_yellow);
            // province may still be null if no location fix has arrived.
            addTrendsEntity.setArea_id_list(province);
        } else {
            cb_show.setText("不显示");
            cb_show.setBackgroundResource(R.drawable.bt_gray);
            addTrendsEntity.setArea_id_list("");
        }
    }
}
