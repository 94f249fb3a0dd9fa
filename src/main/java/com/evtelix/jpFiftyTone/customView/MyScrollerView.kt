package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.Log
import android.view.GestureDetector
import android.view.MotionEvent
import androidx.core.widget.NestedScrollView

class MyScrollerView(context: Context): NestedScrollView(context) {
    private val gestureDetector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        override fun onFling(
            e1: MotionEvent,
            e2: MotionEvent,
            velocityX: Float,
            velocityY: Float
        ): Boolean {
            // A fling whose vertical travel exceeds 200 raw pixels in either direction is consumed
            // by returning true. Shorter flings fall through to the default handler.
            if (e1.rawY - e2.rawY > 200) {
                Log.d("TAG", "onFling: ")
                return true
            }
            if (e2.rawY - e1.rawY > 200) {
                Log.d("TAG", "onFling: ")
                return true
            }
            return super.onFling(e1, e2, velocityX, velocityY)
        }
    })

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        // The detector is fed here, so it sees the DOWN even when a child (card, video) takes it.
        // A consumed fling still ends the drag: the scroll view gets a cancel instead of the UP.
        if (gestureDetector.onTouchEvent(ev)) {
            val cancel = MotionEvent.obtain(ev).apply { action = MotionEvent.ACTION_CANCEL }
            super.dispatchTouchEvent(cancel)
            cancel.recycle()
            return true
        }
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return super.onTouchEvent(ev)
    }
}
