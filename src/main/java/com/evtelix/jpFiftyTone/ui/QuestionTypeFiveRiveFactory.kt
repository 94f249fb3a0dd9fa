/*
 * Builds a Rive animation view for the context, loading the shared raw animation resource with
 * this question type's named artboard.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import app.rive.runtime.kotlin.RiveAnimationView
import com.evtelix.jpFiftyTone.R

/** 加载 Rive 资源并指定 Artboard。 */
object QuestionTypeFiveRiveFactory : (Context) -> RiveAnimationView {
    override fun invoke(ctx: Context): RiveAnimationView {
        return RiveAnimationView(ctx).apply {
            setRiveResource(R.raw.cy_jp_animation, "test_listening_slow_play")
        }
    }
}
