/*
 * Cleans up a lifecycle registration when a Compose DisposableEffect leaves composition.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.LifecycleOwner

internal class ReviewObserverDisposable(
    private val lifecycleOwner: LifecycleOwner,
    private val observer: ResumeObserver,
) : DisposableEffectResult {
    override fun dispose() {
        // Unregisters the ResumeObserver so it stops receiving events once the effect is gone.
        lifecycleOwner.lifecycle.removeObserver(observer)
    }
}
