/*
 * Stand-in for StarrySky (com.lzx.starrysky), written from the app's callers. with() is the music
 * player: it plays a list of songs, or one URL, through android.media.MediaPlayer, moving on per
 * the repeat mode (100: in order, 200: the one song; isLoop: start over at the end / repeat it)
 * and telling each listener PLAYING, IDLE (song finished) or ERROR. soundPool() is the one
 * SoundPoolPlayback for short sounds.
 */
package com.lzx.starrysky;

import android.media.MediaPlayer;

import com.lzx.starrysky.manager.PlaybackStage;
import com.lzx.starrysky.playback.SoundPoolPlayback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StarrySky {
    private static final int REPEAT_MODE_ONE = 200;
    private static final StarrySky PLAYER = new StarrySky();
    private static SoundPoolPlayback soundPool;

    private final Map<String, OnPlayerEventListener> listeners = new LinkedHashMap<>();
    private List<SongInfo> songs = Collections.emptyList();
    private int index;
    private int repeatMode = 100;
    private boolean isLoop;
    private MediaPlayer player;

    private StarrySky() {
    }

    public static StarrySky with() {
        return PLAYER;
    }

    public static SoundPoolPlayback soundPool() {
        if (soundPool == null) soundPool = new SoundPoolPlayback();
        return soundPool;
    }

    public void setRepeatMode(int repeatMode, boolean isLoop) {
        this.repeatMode = repeatMode;
        this.isLoop = isLoop;
    }

    /** One listener per tag; a new one with the same tag replaces the old. */
    public void addPlayerEventListener(OnPlayerEventListener listener, String tag) {
        listeners.put(tag, listener);
    }

    public void playMusicByUrl(String url) {
        playMusic(Collections.singletonList(new SongInfo(url, url)), 0);
    }

    public void playMusic(List<SongInfo> songList, int index) {
        if (index < 0 || index >= songList.size()) return;
        songs = new ArrayList<>(songList);
        play(index);
    }

    private void play(int songIndex) {
        if (player != null) player.release();
        index = songIndex;
        MediaPlayer mediaPlayer = new MediaPlayer();
        player = mediaPlayer;
        mediaPlayer.setOnPreparedListener(mp -> {
            mp.start();
            tell(PlaybackStage.PLAYING);
        });
        mediaPlayer.setOnCompletionListener(mp -> {
            tell(PlaybackStage.IDLE);
            playNext();
        });
        mediaPlayer.setOnErrorListener((mp, what, extra) -> {
            tell(PlaybackStage.ERROR);
            return true;
        });
        try {
            mediaPlayer.setDataSource(songs.get(songIndex).getSongUrl());
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            tell(PlaybackStage.ERROR);
        }
    }

    private void playNext() {
        if (repeatMode == REPEAT_MODE_ONE) {
            if (isLoop) play(index);
        } else if (index + 1 < songs.size()) {
            play(index + 1);
        } else if (isLoop) {
            play(0);
        }
    }

    private void tell(String stage) {
        PlaybackStage playbackStage = new PlaybackStage(stage, songs.get(index));
        for (OnPlayerEventListener listener : new ArrayList<>(listeners.values())) {
            listener.onPlaybackStageChange(playbackStage);
        }
    }
}
