/*
 * Stand-in for AndroidVideoCache's HttpProxyCacheServer (com.danikula.videocache), written from
 * the app's callers. Nothing is cached: the "proxy" URL is the original URL, which the player
 * streams directly, and preloading has nothing to warm.
 */
package com.danikula.videocache;

import android.content.Context;

public class HttpProxyCacheServer {
    public HttpProxyCacheServer(Context context) {
    }

    public String getProxyUrl(String url) {
        return url;
    }

    public void preLoad(String url, int seconds) {
    }
}
