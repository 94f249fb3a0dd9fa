/*
 * Shows readings of numbers, quantities and dates as a vertical list. onCreateView returns an
 * empty RecyclerView at once and fills it from a lifecycleScope coroutine that fetches the tag
 * groups through launchRequest. The adapter is attached only when the fetch returns non-null. A
 * MediaPlayer is created in onCreate and released in onDestroy.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.media.MediaPlayer
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.adpater.NumberAndDateRecyclerAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import kotlinx.coroutines.launch

/**
 * 数字数量和日期的读法
 */
class WordOneFragment : Fragment() {
    var str = ""
    var type = 1
    lateinit var media: MediaPlayer

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        media = MediaPlayer()
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val recyclerView = RecyclerView(requireContext())
        lifecycleScope.launch {
            launchRequest {
                HttpClient.getInstance().findNumberAndDateTagGroup()
            }?.let {
                recyclerView.adapter = NumberAndDateRecyclerAdapter(it)
            }
            // Set after the request finishes, whether or not an adapter was attached.
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
        }
        return recyclerView
    }

    override fun onDestroy() {
        super.onDestroy()
        media.release()
    }
}
