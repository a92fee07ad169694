/*
 * Plays an audio clip from a URL when the voice button is tapped, showing progress and swapping
 * the button glyph. init inflates view_pat_audio, binds its children and adds it. The click
 * handler passes the url stored by setUrl, the progress bar and a completion callback to the
 * shared Player instance. The glyph switches on the tap and back when the callback fires, so
 * setUrl must be called before the first tap.
 */
package com.elvatra.petk.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.elvatra.petk.R;
import com.elvatra.petk.service.Player;
import com.elvatra.yanyu.view.FontIconView;

public class PatAudioPlayView extends RelativeLayout implements View.OnClickListener {

    public PatAudioPlayView(Context context) {
        super(context);
        init();
    }

    public PatAudioPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PatAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public PatAudioPlayView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        // Inflating without a parent drops the layout root's layout_ attributes; addView then
        // gives it wrap-content parameters.
        View view = View.inflate(getContext(), R.layout.view_pat_audio, null);
        initView(view);
        addView(view);
    }

    protected View rootView;
    protected ImageView ivAudio;
    protected ProgressBar myProgressBar;
    protected FontIconView btnVoice;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_voice) {
            btnVoice.setText(getContext().getString(R.string.ic_bofang1));
            // The url is read at tap time, so a later setUrl changes what the next tap plays.
            Player.getInstance().play(url, myProgressBar, new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    btnVoice.setText(getContext().getString(R.string.ic_bofang));
                }
            });
        }
    }

    String url;

    public void setUrl(String url) {
        this.url = url;
    }

    private void initView(View rootView) {
        ivAudio = rootView.findViewById(R.id.iv_audio);
        myProgressBar = rootView.findViewById(R.id.myProgressBar);
        btnVoice = rootView.findViewById(R.id.btn_voice);
        btnVoice.setOnClickListener(this);
    }

}
