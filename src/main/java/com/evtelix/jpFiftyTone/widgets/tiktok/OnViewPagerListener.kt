package com.evtelix.jpFiftyTone.widgets.tiktok

/**
 * Page events of [ViewPagerLayoutManager].
 */
interface OnViewPagerListener {
    /** The first page is laid out. */
    fun onInitComplete()

    /** The page at [position] left the screen; [isNext] when the user moved on to the next one. */
    fun onPageRelease(isNext: Boolean, position: Int)

    /** The list settled on [position]; [isBottom] when that is the last page. */
    fun onPageSelected(position: Int, isBottom: Boolean)
}
