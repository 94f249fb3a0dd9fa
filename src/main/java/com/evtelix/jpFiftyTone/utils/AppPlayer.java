/*
 * Plays one audio URL at a time through a single shared AppMediaPlay and reports load progress,
 * readiness, completion, errors and slow loads to a PlayerListener. Each play method resets the
 * shared player, or creates it on first use. It then sets the new source, starts asynchronous
 * preparation and registers callbacks that forward to the listener passed in that call. playByUrl
 * adds a three-second CountDownTimer for non-file URLs, playByUrl_ uses Handler delays instead,
 * and playByUrlNoTimer has no timeout. Every play call also runs a volume reminder that shows at
 * most once a day, with the day stored in SPUtils.
 */
package com.evtelix.jpFiftyTone.utils;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.CountDownTimer;
import android.os.Handler;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.evtelix.jpFiftyTone.AApplication;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class AppPlayer {
    private static volatile AppPlayer instance;
    /**
     * Static, so every caller and every play method share one player; starting any play resets
     * whatever was loading or playing before.
     */
    private static AppMediaPlay mMediaPlayer;
    /**
     * Total wait in playByUrl: onTimeOut is reported once 1500 ms of it have passed, and onError
     * when it runs out.
     */
    long timeoutDuration = 3000; // 超时时间为 3 秒
    /**
     * Holds the countdown of the latest playByUrl call for a non-file URL; canelTimer stops it.
     */
    private CountDownTimer timer = null;
    /**
     * Shared by every playByUrl_ call, so a new call can drop the pending checks of the last one.
     */
    private Handler timeoutHandler;


    /**
     * Double-checked locking; the volatile field makes other threads see a fully constructed
     * instance.
     */
    public static AppPlayer instance() {
        if (instance == null) {
            synchronized (AppPlayer.class) {
                if (instance == null) {
                    instance = new AppPlayer();
                }
            }
        }
        return instance;
    }

    public synchronized void playByUrl_(final String url, final PlayerListener listener) {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called
        // from a thread that has one, usually the main thread.
        if (timeoutHandler == null) {
            timeoutHandler = new Handler();
        }

        final Runnable timeoutFinishedRunnable = new Runnable() {
            @Override
            public void run() {
                listener.onError();
            }
        };

        // After 1500 ms without playback, reports onTimeOut, resets the player to drop the load
        // and schedules onError another 1500 ms later, 3 s after the call.
        final Runnable timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                if (mMediaPlayer != null && !mMediaPlayer.isPlaying()) {
                    // 说明超时，开始停止播放，手动调用报错函数使其走到错误逻辑
                    listener.onTimeOut();
                    mMediaPlayer.reset();
                    timeoutHandler.removeCallbacks(this);
                    timeoutHandler.postDelayed(timeoutFinishedRunnable, 1500);

                }
            }
        };

        checkCurrentVolume();
        timeoutHandler.removeCallbacksAndMessages(null);


        if (mMediaPlayer == null) {
            mMediaPlayer = new AppMediaPlay();
        } else {
            // reset returns the player to the idle state that setDataSource requires; a second
            // call without it would hit an IllegalStateException.
            mMediaPlayer.reset();
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.removeCallbacks(timeoutFinishedRunnable);
        }
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mMediaPlayer.reset();
                listener.onError();
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler.removeCallbacks(timeoutFinishedRunnable);
                // Returning false makes MediaPlayer also invoke the completion listener after
                // this error.
                return false;
            }
        });

        try {
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.Loading(mMediaPlayer, percent);
                }
            });
        } catch (Exception e) {
            mMediaPlayer.reset();
            listener.onError();
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler.removeCallbacks(timeoutFinishedRunnable);
            return;
        }

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.LoadSuccess(mMediaPlayer);
            }
        });

        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listener.onCompletion(mMediaPlayer);
                mMediaPlayer.setState(AppMediaPlay.Status.COMPLETED);
                timeoutHandler.removeCallbacks(timeoutRunnable);
                timeoutHandler.removeCallbacks(timeoutFinishedRunnable);
            }
        });

        // Arms the 1500 ms check; the completion and error paths remove it.
        timeoutHandler.postDelayed(timeoutRunnable, 1500);
    }


    /**
     * For URLs not starting with "file:", onPrepared cancelling the timer is what marks a load as
     * in time; local files rely only on the error listener.
     */
    public synchronized void playByUrl(final String url, final PlayerListener listener) {
        canelTimer();
        if (!url.startsWith("file:")) {
            timer = new CountDownTimer(timeoutDuration, 500L) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // Elapsed time is timeoutDuration minus the time left: with 1000 ms left, 3000
                    // - 1000 = 2000 > 1500, so onTimeOut fires if nothing plays, and it may fire
                    // again on later ticks.
                    if (timeoutDuration - millisUntilFinished > 1500 && !isPlaying()) {
                        listener.onTimeOut();
                    }
                }

                @Override
                public void onFinish() {
                    // Reached only if onPrepared did not cancel the timer within 3 s; the reset
                    // drops the pending load.
                    if (!isPlaying()) {
                        // 如果超过了预留的三秒读取时间，就手动干掉 mp
                        listener.onError();
                        mMediaPlayer.reset();

                        canelTimer();
                        ToastUtils.showShort("音频加载失败，请检查网络并重试");
                    }
                }
            };
        }

        if (mMediaPlayer == null) {
            mMediaPlayer = new AppMediaPlay();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mMediaPlayer.reset();
                listener.onError();
                canelTimer();
                return false;
            }
        });

        try {

            Logger.INSTANCE.e("url--->" + url);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.Loading(mMediaPlayer, percent);
                }
            });
        } catch (Exception e) {
            mMediaPlayer.reset();
            listener.onError();
            canelTimer();
            return;
        }

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.LoadSuccess(mMediaPlayer);
                // Preparation finished, so the countdown must not report onTimeOut or onError
                // while the sound starts.
                canelTimer();
            }
        });


        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listener.onCompletion(mMediaPlayer);
                mMediaPlayer.setState(AppMediaPlay.Status.COMPLETED);
                canelTimer();
            }
        });

        checkCurrentVolume();
        if (url.startsWith("file:")) {
            canelTimer();
        }
        // The player was just reset, so it is not playing and the timer, if any, counts from here.
        if (!mMediaPlayer.isPlaying()) {
            if (timer != null) {
                timer.start();
            }
        }
    }


    /**
     * Same setup as playByUrl without any timeout: a slow load ends only through onPrepared or the
     * error listener.
     */
    public synchronized void playByUrlNoTimer(final String url, final PlayerListener listener) {

        if (mMediaPlayer == null) {
            mMediaPlayer = new AppMediaPlay();
        } else {
            mMediaPlayer.reset();
        }
        mMediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mediaPlayer, int i, int i1) {
                mMediaPlayer.reset();
                listener.onError();
                return false;
            }
        });

        try {

            Logger.INSTANCE.e("url--->" + url);
            mMediaPlayer.setDataSource(url);
            mMediaPlayer.prepareAsync();
            mMediaPlayer.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    listener.Loading(mMediaPlayer, percent);
                }
            });
        } catch (Exception e) {
            mMediaPlayer.reset();
            listener.onError();
        }

        mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                listener.LoadSuccess(mMediaPlayer);
            }
        });


        mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mediaPlayer) {
                listener.onCompletion(mMediaPlayer);
                mMediaPlayer.setState(AppMediaPlay.Status.COMPLETED);

            }
        });

        checkCurrentVolume();

        // Stops a countdown left from an earlier playByUrl call when a local file is played.
        if (url.startsWith("file:")) {
            canelTimer();
        }
    }

    public MediaPlayer getMediaPlayer() {
        // Never returns null; with no shared player yet it returns a fresh MediaPlayer that is not
        // stored, so changes to it do not affect later playback.
        return mMediaPlayer == null ? new MediaPlayer() : mMediaPlayer;
    }

    private void canelTimer() {
        if (timer != null) {
            timer.cancel();
        }
    }


    /**
     * Synchronous prepare on the shared player; a play call must already have created it and set a
     * source, and only IOException is caught.
     */
    public void prepare() {
        try {
            mMediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean isPlaying() {
        return mMediaPlayer == null ? false : mMediaPlayer.isPlaying();
    }


    /**
     * Runs at most once per calendar day, because the date is saved whether or not the toast
     * appeared.
     */
    public void checkCurrentVolume() {
        if (shouldShowToast()) {
            AudioManager audioManager = (AudioManager) AApplication.app.getSystemService(Context.AUDIO_SERVICE);
            int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            // For example, 4 of a maximum 15 gives 26.67, which truncates to 26 and is below 35,
            // so the reminder shows; 6 of 15 gives 40 and no toast.
            float percentVolume = (float) currentVolume / maxVolume * 100;
            if ((int) percentVolume < 35) {
                ToastUtils.showShort("请调大音量/关闭静音，以确保能听清音频");
            }
            // 更新上次显示 Toast 的日期
            updateLastToastDate();
        }

    }


    // 判断是否应该显示 Toast
    private boolean shouldShowToast() {
        // 获取上次显示 Toast 的日期
        String lastToastDate = SPUtils.getInstance().getString("last_toast_date");
        // 获取当前日期
        String currentDate = getCurrentDate();

        // 如果上次显示日期为空或者不等于当前日期，则显示 Toast
        return lastToastDate == null || !lastToastDate.equals(currentDate);
    }

    // 更新上次显示 Toast 的日期
    private void updateLastToastDate() {
        String currentDate = getCurrentDate();
        SPUtils.getInstance().put("last_toast_date", currentDate);
    }

    // 获取当前日期
    private String getCurrentDate() {
        // Day precision means the date string, and so the reminder, changes at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date());
    }


    /**
     * Does nothing before the first play call creates the player.
     */
    public void pause() {
        if (mMediaPlayer != null) {
            mMediaPlayer.pause();
        }
    }

    /**
     * Leaves the player stopped; the next play call resets it before reuse.
     */
    public void stop() {
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
        }
    }
}
