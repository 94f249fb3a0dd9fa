/*
 * Builds a RiveAnimationView from a context, loading one artboard from a raw Rive resource.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context

import app.rive.runtime.kotlin.RiveAnimationView

import com.evtelix.jpFiftyTone.R

/**
 * A singleton function object, so it can be passed wherever a view factory taking a Context is
 * expected.
 */
object QuestionTypeFourRiveViewFactory : (Context) -> RiveAnimationView {
    override fun invoke(it: Context): RiveAnimationView {
        return RiveAnimationView(it).apply {
            // Each call makes a new view with its own loaded resource.
            setRiveResource(
                resId = R.raw.cy_jp_animation,
                artboardName = "animation_test_peidui"
            )
        }
    }
}
