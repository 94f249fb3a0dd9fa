/*
 * Shows the number-and-date tag groups fetched from the server in a RecyclerView inside a
 * NumberAndDateView built in code. onCreate starts the first fetch and creates the adapter. Every
 * later onResume fetches again and either refreshes the existing adapter or creates it. The
 * firstLoad flag keeps the first onResume from repeating onCreate's fetch.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.evtelix.jpFiftyTone.adpater.NumberAndDateRecyclerAdapter
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.NumberAndDateView
import kotlinx.coroutines.launch

class NumberAndDateActivity : BaseActivity() {
    lateinit var numberAndDateRecyclerAdapter: NumberAndDateRecyclerAdapter
    var firstLoad = true
    private lateinit var numberAndDateView: NumberAndDateView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        numberAndDateView = NumberAndDateView(this)
        numberAndDateView.exit.setOnClickListener {
            finish()
        }
        // setContentView below does not wait for this request to finish.
        lifecycleScope.launch {
            // A null result from launchRequest skips the block, leaving the adapter lateinit
            // unset.
            launchRequest { HttpClient.getInstance().findNumberAndDateTagGroup() }?.let {
                numberAndDateRecyclerAdapter = NumberAndDateRecyclerAdapter(it)
                numberAndDateView.recyclerView.adapter = numberAndDateRecyclerAdapter
            }
            // The layout manager is set even when the fetch returned null.
            numberAndDateView.recyclerView.layoutManager  = LinearLayoutManager(this@NumberAndDateActivity)

        }
        setContentView(numberAndDateView)
    }

    override fun onResume() {
        super.onResume()
        // the first resume is skipped because onCreate already loads the list
        if (!firstLoad){
            lifecycleScope.launch {
                launchRequest { HttpClient.getInstance().findNumberAndDateTagGroup() }?.let {
                    // Needed because the first fetch may have returned null, and reading an unset
                    // lateinit would throw.
                    if (::numberAndDateRecyclerAdapter.isInitialized) {
                        numberAndDateRecyclerAdapter.setList(it)
                    } else {
                        numberAndDateRecyclerAdapter = NumberAndDateRecyclerAdapter(it)
                        numberAndDateView.recyclerView.adapter = numberAndDateRecyclerAdapter
                    }
                }
            }
        }else{
            firstLoad = false
        }

    }
}
