/*
 * Records a voice clip of up to 60 seconds into the app's cache and plays it back, inside a
 * full-width bottom dialog. One button steps through the int state: 0 ready to record, 1
 * recording, 2 clip ready, 3 playing. onClick sends each press to startVoice, stopVoice, startPlay
 * or stopPlay, and the re-record button resets everything to 0. A Timer ticks time once a second
 * on a background thread and posts the display update to the UI thread; the recording ticker also
 * ends the recording at TIMELONG. OnComplete receives the recorded seconds, and the public paths
 * field holds the clip file that playback reads.
 */
package com.elvatra.petk.utils.dialog;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elvatra.petk.R;
import com.elvatra.yanyu.utils.XAppUtil;
import com.elvatra.yanyu.utils.XFileUtil;

import java.io.File;
import java.io.IOException;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.LogUtil;

/**
 * 对话框
 */
public class InputVoiceDialog implements View.OnClickListener {
    private final Activity activity;
    private final AlertDialog dialog;
    protected View rootView;
    protected TextView tvTime;
    // 0 开始
    int state = 0;
    protected TextView tvVoice;
    protected Button btnRevoice;
    /**
     * Whole seconds counted by the active timer: recording length while recording, seconds played
     * during playback, or the length passed to show for an existing clip.
     */
    private int time = 0;
    private Timer timer;
    private MediaRecorder myRecorder;
    private File saveFilePath;
    protected CheckBox btnVoice;
    private MediaPlayer mPlayer;
    private int count;
    private OnComplete onComplete;
    /**
     * Clip file path: startVoice sets it to the cache file, re-record and an empty recording clear
     * it, and startPlay hands it to MediaPlayer. show(time) does not set it, so playback of an
     * existing clip uses whatever this public field holds.
     */
    public String paths;
    protected RelativeLayout rr;

    /**
     * Builds the dialog without showing it. On Android 6.0 and later it asks for microphone
     * permission at once if that is missing, and the request code is TIMELONG, i.e. 60.
     */
    public InputVoiceDialog(Activity context) {
        activity = context;
        dialog = new AlertDialog.Builder(activity, R.style.AppTheme_bottomDialog).create();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int recordAudioPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                activity.requestPermissions(new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.MODIFY_AUDIO_SETTINGS}, TIMELONG);
            }
        }
    }

    /**
     * Longest recording in seconds; TimerTaskVoice stops the recording on the tick where time
     * reaches it.
     */
    private final int TIMELONG = 60;

    /**
     * A time of 0 or less opens the dialog for a fresh recording; a positive time opens it for an
     * existing clip of that many seconds. Without microphone permission it shows a system dialog
     * that can open this app's settings page instead, and returns before initView runs or the
     * dismiss listener is installed.
     */
    public void show(final int time) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int recordAudioPermission = activity.checkSelfPermission(Manifest.permission.RECORD_AUDIO);
            if (recordAudioPermission != PackageManager.PERMISSION_GRANTED) {
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle("没有权限");
                builder.setMessage("是否去授予录音权限");
                builder.setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
//下面这种方案是直接跳转到当前应用的设置界面。
                        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
                        intent.setData(uri);
                        activity.startActivity(intent);
                    }
                });
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.show();
                return;
            }
        }
        XAppUtil.closeSoftInput(activity);
        dialog.show();
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager m = activity.getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        android.view.WindowManager.LayoutParams p = window.getAttributes();  //获取对话框当前的参数值
        p.width = d.getWidth();  //宽度设置为全屏
        window.setAttributes(p);  //设置生效
        dialog.setContentView(R.layout.activity_input_voice);
        // 这个方法要在setContentView后使用
        initView(dialog.getWindow().getDecorView());
        // 关闭
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Only a recording still running is stopped and reported; after playback, time
                // holds the seconds played, not the clip length. stopVoice also releases the timer
                // and recorder, so the checks below then only find the player still set.
                if (state == 1)
                    stopVoice();
                // 停止定时器
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // 停止播放
                if (mPlayer != null) {
                    mPlayer.stop();
                    mPlayer = null;
                }
                // 停止录音
                if (myRecorder != null) {
                    myRecorder.stop();
                    myRecorder.release();
                    myRecorder = null;
                }
            }
        });
        // A positive time means a clip already exists: show its length (7 shows "07"), put the
        // button in play mode with state 2 and offer re-record.
        if (time > 0) {
            this.time = time;
            setTimeTextView();
            state = 2;
            btnVoice.setText(activity.getString(R.string.ic_bofang));
            tvVoice.setText("点击开始播放");
            btnRevoice.setVisibility(View.VISIBLE);

        } else {
            // Reset explicitly, because the same instance may be shown again after an earlier
            // session left state at 2 or 3.
            state = 0;
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /**
     * 初始化控件
     */
    private void initView(View rootView) {
        tvTime = rootView.findViewById(R.id.tv_time);
        btnRevoice = rootView.findViewById(R.id.btn_revoice);
        btnRevoice.setOnClickListener(this);
        rr = rootView.findViewById(R.id.rr);
        btnVoice = rootView.findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
        tvVoice = rootView.findViewById(R.id.tv_voice);
        Typeface iconfont = Typeface.createFromAsset(activity.getAssets(), "iconfont.ttf");
        btnVoice.setTypeface(iconfont);
        btnVoice.setText(activity.getString(R.string.ic_yuyin1));

    }

    @Override
    public void onClick(View view) {
        // Re-record returns to state 0 from any state. It stops whichever timer, player or
        // recorder is live, then reports 0 seconds to the listener and shows "00".
        if (view.getId() == R.id.btn_revoice) {
            paths = "";
            btnVoice.setChecked(false);
            state = 0;
            btnVoice.setText(activity.getString(R.string.ic_yuyin1));
            tvVoice.setText("点击开始录音");
            btnRevoice.setVisibility(View.GONE);
            // 停止定时器
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
            // 停止播放
            if (mPlayer != null) {
                mPlayer.stop();
                mPlayer = null;
            }
            // 停止录音
            if (myRecorder != null) {
                try {
                    myRecorder.stop();
                } catch (RuntimeException e) {
                    // stopped before any sound was captured; the clip is dropped anyway
                }
                myRecorder.release();
                myRecorder = null;
            }
            time = 0;
            if (onComplete != null) {
                onComplete.onComplete(time);
            }
            setTimeTextView();
        } else if (view.getId() == R.id.btn_voice) {
            // Each press moves one step: 0 to 1 starts recording, 1 to 2 stops it, 2 to 3 plays, 3
            // to 2 stops playback.
            switch (state) {
                case 0:
                    startVoice();
                    break;
                case 1:
                    stopVoice();
                    break;
                case 2:
                    startPlay();
                    break;
                case 3:
                    stopPlay();
                    break;
            }
        }
    }


    /**
     * 停止录制
     */
    private void stopVoice() {
        state = 2;
        // 停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 停止录音
        if (myRecorder != null) {
            try {
                myRecorder.stop();
            } catch (RuntimeException e) {
                // stopped before any sound was captured: there is no clip to keep
                paths = "";
            }
            myRecorder.release();
            myRecorder = null;
        }
        if (onComplete != null) {
            onComplete.onComplete(time);
        }
        btnVoice.setText(activity.getString(R.string.ic_bofang));
        tvVoice.setText("点击开始播放");
    }

    /**
     * 停止播放
     */
    private void stopPlay() {
        btnVoice.setChecked(false);
        state = 2;
        btnVoice.setText(activity.getString(R.string.ic_bofang));
        tvVoice.setText("点击开始播放");
        // 停止定时器
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        // 停止播放
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer = null;
        }
    }

    /**
     * 开始播放
     */
    private void startPlay() {
        btnVoice.setChecked(true);
        state = 3;
        btnVoice.setText(activity.getString(R.string.ic_bofang1));
        tvVoice.setText("点击停止播放");
        time = 0;
        setTimeTextView();
        // 定时器开启
        timer = new Timer(true);
        TimerTask tt = new TimerTaskPlay();
        timer.schedule(tt, 1000, 1000);
        mPlayer = new MediaPlayer();
        try {
            mPlayer.setDataSource(paths);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    int size = mp.getDuration();
                    count = size / 1000;
                }
            });
            // When the clip ends on its own, stopPlay returns the dialog to state 2 so it can be
            // played again.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    stopPlay();
                }
            });
            mPlayer.start();
        } catch (IOException e) {
            LogUtil.e("播放失败", e);
        }

    }

    /**
     * Playback ticker: adds one second per tick on the timer thread and posts the display refresh
     * to the UI thread, since views are only touched there.
     */
    private class TimerTaskPlay extends TimerTask {

        @Override
        public void run() {
            time++;
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTimeTextView();
                }
            });
        }
    }

    /**
     * 开始录音
     */
    private void startVoice() {
        paths = XFileUtil.getCacheDownloadDir(activity) + "/" + "voicetemp.acc";
        myRecorder = new MediaRecorder();
        myRecorder.setAudioSource(MediaRecorder.AudioSource.DEFAULT);
        myRecorder.setOutputFormat(MediaRecorder.OutputFormat.DEFAULT);
        myRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
        saveFilePath = new File(paths);
        if (saveFilePath.exists()) {
            saveFilePath.delete();
        }
        try {
            saveFilePath.createNewFile();
            myRecorder.setOutputFile(saveFilePath.getAbsolutePath());
            myRecorder.prepare();
        } catch (IOException e) {
            e.printStackTrace();
            myRecorder.release();
            myRecorder = null;
            return;
        }
        myRecorder.start();
        btnVoice.setChecked(true);
        state = 1;
        tvVoice.setText("点击停止录音");
        btnRevoice.setVisibility(View.VISIBLE);
        // 设置时间
        time = 0;
        // 定时器开启
        timer = new Timer(true);
        // First tick after one second, then one every second; Timer(true) runs on a daemon thread,
        // so it does not keep the process alive.
        TimerTask tt = new TimerTaskVoice();
        timer.schedule(tt, 1000, 1000);
    }

    /**
     * Receives seconds recorded: the clip length when recording stops or the dialog closes while
     * recording, and 0 after re-record.
     */
    public interface OnComplete {
        void onComplete(int time);
    }

    /**
     * Only stored; stopVoice, re-record and the dismiss listener read it each time they report, so
     * it can be set at any point before those run.
     */
    public void setOnComplete(OnComplete onComplete) {
        this.onComplete = onComplete;
    }


    /**
     * 设置时间
     */
    private void setTimeTextView() {
        if (time < 10) {
            tvTime.setText("0" + time);
        } else {
            tvTime.setText("" + time);
        }
    }


    /**
     * Recording ticker: on the tick where time reaches TIMELONG it posts stopVoice to the UI
     * thread, which cancels this timer. Every tick also posts a display refresh.
     */
    private class TimerTaskVoice extends TimerTask {

        @Override
        public void run() {
            time++;
            if (time == TIMELONG) {
                // 到达最长录音时间，在主线程停止录音
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        stopVoice();
                    }
                });
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    setTimeTextView();
                }
            });
        }
    }


}
