/*
 * Stand-in for StarrySky's SoundPoolPlayback (com.lzx.starrysky.playback), written from the
 * app's callers: short sounds played through android.media.SoundPool. prepareForHttp downloads
 * the URLs on a background thread, loads them into a new pool and, once all that downloaded are
 * loaded, calls back on the main thread; playSound(i) then plays the i-th URL's sound, pause(i)
 * pauses it, release() frees the pool.
 */
package com.lzx.starrysky.playback;

import android.media.SoundPool;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class SoundPoolPlayback {

    public interface OnPrepared {
        void onPrepared(SoundPoolPlayback playback);
    }

    private SoundPool pool;
    private final List<File> files = new ArrayList<>();
    private final List<Integer> soundIds = new ArrayList<>();
    private final List<Integer> streamIds = new ArrayList<>();
    private int loaded;

    public void prepareForHttp(List<String> urls, OnPrepared onPrepared) {
        release();
        SoundPool soundPool = new SoundPool.Builder().setMaxStreams(Math.max(1, urls.size())).build();
        pool = soundPool;
        List<String> copy = new ArrayList<>(urls);
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            List<File> downloaded = new ArrayList<>();
            for (String url : copy) downloaded.add(download(url));
            main.post(() -> load(soundPool, downloaded, onPrepared));
        }, "SoundPoolPlayback").start();
    }

    private void load(SoundPool soundPool, List<File> downloaded, OnPrepared onPrepared) {
        if (pool != soundPool) {
            for (File file : downloaded) if (file != null) file.delete();
            return;
        }
        int expected = 0;
        for (File file : downloaded) {
            files.add(file);
            soundIds.add(file == null ? 0 : soundPool.load(file.getPath(), 1));
            streamIds.add(0);
            if (file != null) expected++;
        }
        int toLoad = expected;
        soundPool.setOnLoadCompleteListener((sp, sampleId, status) -> {
            if (++loaded == toLoad && pool == sp && onPrepared != null) onPrepared.onPrepared(this);
        });
    }

    public int playSound(int index) {
        return playSound(index, 1f, 1f, 1, 0, 1f);
    }

    public int playSound(int index, float leftVolume, float rightVolume, int priority, int loop, float rate) {
        if (pool == null || index < 0 || index >= soundIds.size() || soundIds.get(index) == 0) return 0;
        int streamId = pool.play(soundIds.get(index), leftVolume, rightVolume, priority, loop, rate);
        streamIds.set(index, streamId);
        return streamId;
    }

    public void pause(int index) {
        if (pool != null && index >= 0 && index < streamIds.size() && streamIds.get(index) != 0) {
            pool.pause(streamIds.get(index));
        }
    }

    public void release() {
        if (pool != null) pool.release();
        pool = null;
        for (File file : files) if (file != null) file.delete();
        files.clear();
        soundIds.clear();
        streamIds.clear();
        loaded = 0;
    }

    private static File download(String url) {
        File file = null;
        try {
            file = File.createTempFile("sound", null);
            try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) out.write(buffer, 0, n);
            }
            return file;
        } catch (Exception e) {
            if (file != null) file.delete();
            return null;
        }
    }
}
