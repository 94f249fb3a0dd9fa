/*
 * Stand-in for StarrySky's SongInfo (com.lzx.starrysky), written from the app's callers: a song
 * to play, by id and URL.
 */
package com.lzx.starrysky;

public class SongInfo {
    private final String songId;
    private final String songUrl;

    public SongInfo(String songId, String songUrl) {
        this.songId = songId;
        this.songUrl = songUrl;
    }

    public String getSongId() {
        return songId;
    }

    public String getSongUrl() {
        return songUrl;
    }
}
