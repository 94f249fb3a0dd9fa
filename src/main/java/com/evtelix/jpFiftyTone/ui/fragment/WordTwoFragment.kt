/*
 * Builds the word-book screen in code: a horizontal type row over a vertical book list, each with
 * its own layout manager, spacing and adapter. Once the types arrive, an entry with id -1 is put
 * first and its books load. Tapping a type marks it as the only selected one and loads that type's
 * books into bookAdapter.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.adpater.WordBookListAdapter
import com.evtelix.jpFiftyTone.bean.BookTypeBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.ui.WordTwoFragmentView
import kotlinx.coroutines.launch

/**
 * 核心词: the book types in a row ("全部" first) and the word books of the selected type.
 */
class WordTwoFragment : Fragment() {
    /**
     * Both adapters are created with the fragment, not the view, so they outlive a recreated view.
     */
    private val typeAdapter = BookTypeAdapterFactory()
    private val bookAdapter = WordBookListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = WordTwoFragmentView(requireContext())
        view.tab.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        view.tab.addItemDecoration(BookTypeItemDecoration())
        view.tab.adapter = typeAdapter
        view.wordsBookList.layoutManager = LinearLayoutManager(requireContext())
        view.wordsBookList.addItemDecoration(BookWordItemDecoration())
        view.wordsBookList.adapter = bookAdapter
        // Each tap first zeroes selFlag on every type and then sets it on the tapped one, so
        // exactly one type shows as selected after the refresh.
        typeAdapter.setOnItemClickListener { _, _, position ->
            typeAdapter.data.forEach { it.selFlag = 0 }
            typeAdapter.data[position].selFlag = 1
            typeAdapter.notifyDataSetChanged()
            loadBooks(typeAdapter.data[position].id)
        }
        lifecycleScope.launch {
            // The list is used only when launchRequest yields a non-null result; otherwise the row
            // stays empty and no books load.
            launchRequest { loadBookTypes() }?.let {
                it.add(0, BookTypeBean(-1, "全部", 1))
                typeAdapter.setList(it)
                loadBooks(-1)
            }
        }
        return view
    }

    private fun loadBooks(type: Int) {
        lifecycleScope.launch {
            launchRequest {
                // Id -1 is the prepended all-books entry, which is fetched with no type argument.
                if (type == -1) HttpClient.instance.getBookInfo() else HttpClient.instance.getBookInfo(type)
            }?.let { bookAdapter.addData(it) }
        }
    }
}
