/*
 * Singleton voice player that uses one MediaPlayer at a time. play() stops any current playback,
 * then prepares the new source asynchronously. onPrepared sets the ProgressBar maximum to the
 * duration, starts playback and begins a main-thread loop that copies the position into the bar
 * every 200 ms. Completion, an error and a failed setup all go through stop(). stop() ends the
 * loop, zeroes the bar, notifies the caller's listener and releases the player, so play() can
 * follow at any time.
 */
package com.elvatra.petk.service;

import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.widget.ProgressBar;

/**
 * Plays one voice recording at a time. The ProgressBar of the playing view follows the playback;
 * starting another recording stops the current one and calls its completion listener.
 */
public class Player implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener {
    private static Player instance;

    private MediaPlayer mediaPlayer;
    private ProgressBar progressBar;
    private MediaPlayer.OnCompletionListener onCompletionListener;
    /**
     * Bound to the main looper, so progress updates touch the ProgressBar on the UI thread
     * whichever thread starts playback.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null) {
                progressBar.setProgress(mediaPlayer.getCurrentPosition());
                // Re-posts itself only while mediaPlayer is set; once stop() clears the field, a
                // run that was already queued does nothing and the loop ends.
                handler.postDelayed(this, 200);
            }
        }
    };

    public static synchronized Player getInstance() {
        if (instance == null) {
            instance = new Player();
        }
        return instance;
    }

    public void play(String url, ProgressBar progressBar, MediaPlayer.OnCompletionListener onCompletionListener) {
        stop();
        this.progressBar = progressBar;
        this.onCompletionListener = onCompletionListener;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);
        try {
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // setDataSource can throw on a bad URL or state; stop() then zeroes the bar, notifies
            // the listener and releases the player, as after a playback error.
            stop();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        progressBar.setMax(mp.getDuration());
        mp.start();
        handler.post(progressUpdate);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        stop();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        stop();
        // Returning true marks the error handled, so MediaPlayer does not also call onCompletion
        // for it.
        return true;
    }

    /**
     * Ends the current playback, resets its ProgressBar and tells its listener.
     */
    private void stop() {
        handler.removeCallbacks(progressUpdate);
        MediaPlayer mp = mediaPlayer;
        if (mp == null) {
            return;
        }
        // Cleared before the listener runs, so a stop() reached again from inside the listener
        // returns early instead of releasing twice.
        mediaPlayer = null;
        progressBar.setProgress(0);
        onCompletionListener.onCompletion(mp);
        mp.release();
    }
}
