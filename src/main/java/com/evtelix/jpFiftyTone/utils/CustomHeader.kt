/*
 * Shows a Rive animation as the pull-to-refresh header of a SmartRefreshLayout and drives its
 * "main" state machine from the layout's callbacks. Before a refresh starts, onStateChanged
 * restarts the animation when a pull begins, and onPulling then feeds the drag distance into the
 * "pulling" number input. onReleased sets the "refreshing" flag, and onFinish sets "result" for
 * the outcome. All calls go to the one RiveAnimationView that the init block adds as the only
 * child.
 */
package com.evtelix.jpFiftyTone.utils

import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout

import app.rive.runtime.kotlin.RiveAnimationView

import com.evtelix.jpFiftyTone.R
import com.scwang.smartrefresh.layout.api.RefreshHeader
import com.scwang.smartrefresh.layout.api.RefreshKernel
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.constant.RefreshState
import com.scwang.smartrefresh.layout.constant.SpinnerStyle

import kotlin.math.min

class CustomHeader @JvmOverloads constructor(
    context: Context
) : RefreshHeader,
    LinearLayout(context) {

    private val riveAnimationView = RiveAnimationView(context)

    init {
        gravity = Gravity.CENTER_HORIZONTAL
        // The second argument names the artboard, and every state-machine input set below belongs
        // to its "main" machine.
        riveAnimationView.setRiveResource(R.raw.cy_jp_animation, "animation_home_refresh")
        addView(riveAnimationView)
    }

    override fun getView(): View {
        return this
    }

    override fun getSpinnerStyle(): SpinnerStyle {
        // With Translate, the header moves down with the content as it is pulled rather than being
        // stretched.
        return SpinnerStyle.Translate
    }

    override fun setPrimaryColors(vararg colors: Int) {
    }

    override fun onStartAnimator(refreshLayout: RefreshLayout, height: Int, maxDragHeight: Int) {
    }

    override fun onPulling(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
        Log.d("TAG111", "onPulling: ${min((percent * 100), 200f)}")
        // percent is the drag as a fraction of the header height, so it is scaled and capped to
        // 0–200: a pull to 1.5 times the height gives 150, and 3 times gives 200.
        riveAnimationView.setNumberState("main", "pulling", min((percent * 100), 200f))
    }

    override fun onReleased(refreshLayout: RefreshLayout?, height: Int, maxDragHeight: Int) {
        riveAnimationView.setBooleanState("main", "refreshing", true)
    }

    override fun onReleasing(percent: Float, offset: Int, height: Int, maxDragHeight: Int) {
    }

    /**
     * Result 1 selects the success animation and 2 the failure one, and both share the same
     * display time.
     */
    override fun onFinish(refreshLayout: RefreshLayout, success: Boolean): Int {
        if (success) {
            riveAnimationView.setNumberState("main", "result", 1f)
        } else {
            riveAnimationView.setNumberState("main", "result", 2f)
        }
        // Time in ms the finish animation is kept visible
        return 2000
    }

    override fun onStateChanged(
        refreshLayout: RefreshLayout?,
        oldState: RefreshState?,
        newState: RefreshState?
    ) {
        when (newState) {
            RefreshState.PullDownToRefresh -> {
                // Stopping before playing makes each new pull run the animation again, not just
                // continue it.
                riveAnimationView.stop()
                riveAnimationView.play()
            }

            RefreshState.RefreshFinish -> {
                Log.d("TAG", "RefreshFinish: ")
            }
            else -> {}
        }
    }

    /**
     * Returning false keeps the header responding only to vertical pulls.
     */
    override fun isSupportHorizontalDrag(): Boolean {
        return false
    }

    override fun onHorizontalDrag(percentX: Float, offsetX: Int, offsetMax: Int) {
    }

    override fun onInitialized(
        kernel: RefreshKernel,
        height: Int,
        maxDragHeight: Int
    ) {
    }

}
