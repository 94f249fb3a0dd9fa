/*
 * Lifecycle observer that runs the given lambda each time its owner resumes, after the default
 * handling.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class ResumeObserver(private val onResume: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        onResume.invoke()
    }
}
