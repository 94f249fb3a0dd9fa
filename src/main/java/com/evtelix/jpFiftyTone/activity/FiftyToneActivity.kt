/*
 * Loads the study list over HTTP and shows it in a RecyclerView behind a header, keeping the top
 * bar in step with the scroll position. bindDate runs the request in lifecycleScope. When the
 * result is non-null, it installs a ConcatAdapter (header first, then the study adapter), a scroll
 * listener and tab click handlers. The listener moves the bar as section start positions reach the
 * top, and the tabs scroll the list to those positions. Both onCreate and onResume call bindDate,
 * so the listener is kept in a field and replaced on each call.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.adpater.FiftyToneStudyRecyclerAdapter
import com.evtelix.jpFiftyTone.adpater.HeaderAdapter
import com.evtelix.jpFiftyTone.adpater.TopLinearSmoothScroller
import com.evtelix.jpFiftyTone.customView.TopBar
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.FiftyToneStudyView
import kotlinx.coroutines.launch

class FiftyToneActivity : BaseActivity() {
    lateinit var view: FiftyToneStudyView
    lateinit var linearLayoutManager: LinearLayoutManager
    private var scrollListener: RecyclerView.OnScrollListener? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        view = FiftyToneStudyView(this)
        setContentView(view)
        bindDate()
        view.exit.setOnClickListener {
            finish()
        }
        // Smooth scrolling snaps the target item to the top of the list
        linearLayoutManager=object : LinearLayoutManager(this){
            override fun smoothScrollToPosition(
                recyclerView: RecyclerView,
                state: RecyclerView.State, position: Int
            ) {
                val topLinearSmoothScroller = TopLinearSmoothScroller(recyclerView.context)
                topLinearSmoothScroller.targetPosition = position
                startSmoothScroll(topLinearSmoothScroller)
            }
        }
        view.recycler.layoutManager = linearLayoutManager
    }

    private fun bindDate() {
        val activity = this@FiftyToneActivity
        lifecycleScope.launch(exceptionHandler) {
            launchRequest {
                HttpClient.instance.getStudyList()
            }?.let {
                // Positions from this adapter are its own item indices, while the layout manager
                // reports positions across the whole ConcatAdapter, header items included.
                val adapter = FiftyToneStudyRecyclerAdapter(activity, it.studyList)
                val headAdapter = HeaderAdapter()
                val concatAdapter = ConcatAdapter(headAdapter, adapter)
                view.recycler.adapter = concatAdapter
                // Drops the listener from the previous bindDate call so listeners do not pile up
                // across onResume calls.
                scrollListener?.let { view.recycler.removeOnScrollListener(it) }
                val listener = object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        super.onScrolled(recyclerView, dx, dy)
                        // Only exact matches move the bar; for any other first visible position
                        // the bar keeps its last state. For example, with dullnessPosition 20 the
                        // bar moves to two when item 21 becomes first visible.
                        when (activity.linearLayoutManager.findFirstVisibleItemPosition()) {
                            adapter.voicelessPosition -> {
                                view.topBar.moveBar2One()
                            }

                            adapter.dullnessPosition + 1 -> {
                                view.topBar.moveBar2Two()
                            }

                            adapter.inflexiblePosition + 1 -> {
                                view.topBar.moveBar2Three()
                            }

                        }
                    }
                }
                scrollListener = listener
                view.recycler.addOnScrollListener(listener)
                view.topBar.setTouchClick(object : TopBar.SetClick {
                    override fun text1() {
                        // The adapter is looked up at tap time rather than captured, so it is the
                        // one set by the latest bindDate. It sits at index 1 because the
                        // ConcatAdapter was built as header then study adapter.
                        val adapter =
                            (view.recycler.adapter as ConcatAdapter).adapters[1] as FiftyToneStudyRecyclerAdapter
                        scrollTo(adapter.voicelessPosition + 2)
                    }

                    override fun text2() {
                        val adapter =
                            (view.recycler.adapter as ConcatAdapter).adapters[1] as FiftyToneStudyRecyclerAdapter
                        // Targets the same position the scroll listener checks for the second bar
                        // state, e.g. dullnessPosition 20 scrolls to 21.
                        scrollTo(adapter.dullnessPosition + 1)
                    }

                    override fun text3() {
                        val adapter =
                            (view.recycler.adapter as ConcatAdapter).adapters[1] as FiftyToneStudyRecyclerAdapter
                        scrollTo(adapter.inflexiblePosition  +1 )
                    }

                    fun scrollTo(index: Int) {
                        // Goes through the overridden smoothScrollToPosition above, so the target
                        // item is brought to the top.
                        view.recycler.smoothScrollToPosition(index)
                    }
                })

            }

        }
    }

    /**
     * onResume also runs after the first onCreate. Each call sets a new adapter and replaces the
     * scroll listener.
     */
    override fun onResume() {
        super.onResume()
        bindDate()
    }
}
