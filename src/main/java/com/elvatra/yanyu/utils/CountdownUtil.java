/*
 * Drives a verification-code button through an XCallback. The constructor disables the TextView at
 * once. onSuccess(true) starts a 60-second CountDownTimer that rewrites the label each second and
 * re-enables the button when it finishes. onFinished re-enables the button only while counting is
 * false, so the counting flag is the state shared between the two paths.
 */
package com.elvatra.yanyu.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.elvatra.yanyu.http.XCallback;

/**
 * 获取验证码按钮的倒计时: 请求时按钮不可点; 验证码发出后倒数 60 秒, 结束后恢复原文字.
 */
public class CountdownUtil implements XCallback<Boolean> {

    private static final long COUNTDOWN_MILLIS = 60 * 1000;

    private TextView textView;
    private String text;
    private boolean counting;

    /**
     * @param text 倒计时结束后显示的文字
     */
    public CountdownUtil(TextView textView, String text) {
        this.textView = textView;
        this.text = text;
        textView.setEnabled(false);
    }

    /**
     * @param sent 验证码是否已发出
     */
    @Override
    public void onSuccess(Boolean sent) {
        if (!sent) {
            return;
        }
        // Set before the timer starts so that a later onFinished leaves the button disabled for
        // the whole countdown.
        counting = true;
        new CountDownTimer(COUNTDOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up so the label never shows 0 before onFinish: 59001 ms left gives
                // (59001+999)/1000 = 60, and 1 ms left gives 1.
                textView.setText((millisUntilFinished + 999) / 1000 + "秒后重发");
            }

            @Override
            public void onFinish() {
                counting = false;
                textView.setText(text);
                textView.setEnabled(true);
            }
        }.start();
    }

    /**
     * 没有开始倒计时 (发送失败或网络错误) 时按钮恢复可点.
     */
    @Override
    public void onFinished() {
        if (!counting) {
            textView.setEnabled(true);
        }
    }
}
