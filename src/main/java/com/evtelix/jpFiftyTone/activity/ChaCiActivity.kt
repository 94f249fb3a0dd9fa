/*
 * Searches for words. Each tap on 搜索 trims the typed text, asks the server for matching words and
 * passes any reply to the list adapter, showing the no-data label when the reply is empty. The
 * screen owns one MediaPlayer, lends it to the adapter for the rows' speaker buttons and releases
 * it when the screen is destroyed.
 */
package com.evtelix.jpFiftyTone.activity

import android.media.MediaPlayer
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtelix.jpFiftyTone.databinding.ActivityChaCiBinding
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.fragment.FindWordFragment
import kotlinx.coroutines.launch

/**
 * Word search: 搜索 looks the typed word up and lists the hits ("暂无数据" when there are none); a
 * hit opens WordInfoActivity and its speaker plays the word.
 */
class ChaCiActivity : BaseActivity() {
    /**
     * One player shared by every row's speaker button; it lives exactly as long as this activity.
     */
    private val media = MediaPlayer()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivityChaCiBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val adapter = FindWordFragment.RecyclerAdapter(media)
        binding.rvResult.layoutManager = LinearLayoutManager(this)
        binding.rvResult.adapter = adapter
        binding.tvNoData.isVisible = false
        binding.llToobarBackwr.setOnClickListener { finish() }
        binding.ivClose.setOnClickListener { binding.edSearch.setText("") }
        binding.tvSearch.setOnClickListener {
            lifecycleScope.launch {
                // When launchRequest yields null, the block is skipped, so the list and the
                // no-data label keep whatever state they had.
                launchRequest { HttpClient.instance.searchWord(binding.edSearch.text.toString().trim()) }?.let {
                    adapter.addData(it)
                    binding.tvNoData.isVisible = it.isEmpty()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Released after super.onDestroy, at the end of the activity's life.
        media.release()
    }
}
