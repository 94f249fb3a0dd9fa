/*
 * Smooth scroller that brings the target item's top edge to the list's top.
 */
package com.evtelix.jpFiftyTone.adpater

import android.content.Context

import androidx.recyclerview.widget.LinearSmoothScroller

class TopLinearSmoothScroller(  context: Context) : LinearSmoothScroller(context){
    override fun getVerticalSnapPreference(): Int {
        return LinearSmoothScroller.SNAP_TO_START
    }
}
