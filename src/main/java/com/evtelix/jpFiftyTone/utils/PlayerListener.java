/*
 * Callbacks AppPlayer uses to report loading progress, readiness, completion, errors and timeouts.
 */
package com.evtelix.jpFiftyTone.utils;

public interface PlayerListener {
    void LoadSuccess(AppMediaPlay mediaPlayer);

    void Loading(AppMediaPlay mediaPlayer, int num);

    void onCompletion(AppMediaPlay mediaPlayer);

    void onError();

    void onTimeOut();
}
