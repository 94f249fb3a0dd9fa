/*
 * Shows one branch's words: the title comes from the "title" extra, and the list comes from a
 * server lookup by "branchId".
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtelix.jpFiftyTone.adpater.NumberAndDatePageAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.NumberAndDateDetailedView
import kotlinx.coroutines.launch

/**
 * The words of one category branch (extras "branchId" and "title"); tapping a word plays it.
 */
class NumberAndDateDetailedActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = NumberAndDateDetailedView(this)
        setContentView(view)
        view.title.text = intent.getStringExtra("title")
        view.exit.setOnClickListener { finish() }
        // The layout manager is set first, and the adapter is attached only once the request
        // returns data, so a failed load leaves the list empty.
        view.recyclerView.layoutManager = LinearLayoutManager(this)
        lifecycleScope.launch {
            // A missing "branchId" extra is read as 0.
            launchRequest { HttpClient.getInstance().findNumberAndDateById(intent.getIntExtra("branchId", 0)) }?.let {
                view.recyclerView.adapter = NumberAndDatePageAdapter(it.toMutableList())
            }
        }
    }
}
