/*
 * Stand-in for Rive's RiveAnimationView (app.rive.runtime.kotlin), written from the app's
 * callers. Rive renders through native code that cannot load here, so this is a plain View: it
 * takes the resource, state-machine inputs and play/stop calls and draws nothing of the animation.
 */
package app.rive.runtime.kotlin

import android.content.Context
import android.util.AttributeSet
import android.view.View

open class RiveAnimationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    fun setRiveResource(resId: Int, artboardName: String? = null, stateMachineName: String? = null) {
    }

    fun setNumberState(stateMachineName: String, inputName: String, value: Float) {
    }

    fun setBooleanState(stateMachineName: String, inputName: String, value: Boolean) {
    }

    fun setAutoplay(autoplay: Boolean) {
    }

    fun play() {
    }

    fun stop() {
    }
}
