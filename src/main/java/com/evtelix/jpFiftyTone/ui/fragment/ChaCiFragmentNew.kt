/*
 * Shows a list of book types above a paged list of words and opens a word's detail screen when a
 * word is tapped. loadData fetches the book types, puts an extra entry in front of them, then
 * loads page one of the words. Tapping a type reloads page one for that type, and the word
 * adapter's load-more callback fetches further pages. All loads reuse one request object whose
 * pageNum, type and bookId carry over between calls. One MediaPlayer works with curIcon, whose
 * animation and background are reset when playback completes and on pause.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.WordInfoActivity
import com.evtelix.jpFiftyTone.bean.BookTypeBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.http.bean.SearchWordBean
import com.evtelix.jpFiftyTone.http.request.JpwordListReq
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import kotlinx.coroutines.launch

class ChaCiFragmentNew : BaseFragment() {

    var topRv: RecyclerView? = null
    var rvBookswords: RecyclerView? = null

    /**
     * Shared and mutated by every doLoadWord call, so the page number and type left by the last
     * load are what load-more continues from.
     */
    internal val req by lazy {
        JpwordListReq()
    }
    internal val mEmptyView by lazy {
        val ve = LayoutInflater.from(requireContext()).inflate(R.layout.empty_layout, null)
        ve
    }
    var curIcon: ImageView? = null
    /**
     * The "type" argument as text. Empty or "-1" means no book filter; any other value hides the
     * top list and is sent as bookId.
     */
    var fromType: String? = null
    private val mAdapter by lazy { BookTypeAdapter() }
    var qType = "1"
    /**
     * Created with the fragment and released only in onDestroy. On completion, curIcon loses its
     * animation and gets the idle voice drawable back.
     */
    val media = MediaPlayer()
        .apply {
            setOnCompletionListener {
                curIcon?.run {
                    clearAnimation()
                    background = requireContext().getDrawable(R.drawable.icon_voice_black_c)
                }
            }
        }

    override fun rootViewId() = R.layout.fragment_cha_ci

    override fun initView(rootView: View) {
        // getInt falls back to -1, so without a "type" key this is "-1"; it is null only when
        // arguments is null.
        fromType = arguments?.getInt("type", -1)?.toString()
        // Throws if "qType" is missing; newInstance always puts it.
        qType = arguments?.getString("qType")!!
        topRv = view?.findViewById(R.id.rv_booksType)
        rvBookswords = view?.findViewById(R.id.rv_bookswords)
        // For example, newInstance(5, "1") gives fromType "5", so the type row is hidden and words
        // are filtered by book 5.
        if (!TextUtils.isEmpty(fromType) && fromType != "-1") {
            topRv?.isVisible = false
        } else {
            topRv?.isVisible = true
        }
        topRv?.addItemDecoration(BookTypeItemDecoration())
        topRv?.run {
            mAdapter.setOnItemClickListener { _, view, position ->
                mAdapter.data.forEach { it.selFlag = 0 }
                mAdapter.data[position].selFlag = 1
                mAdapter.notifyDataSetChanged()
                val id = mAdapter.data[position].id
                if (-1 != id) {
                    // The clicked entry's id becomes the request type, which load-more also pages
                    // with.
                    doLoadWord(id.toString())
                } else {
                    doLoadWord(qType)
                }

            }
            adapter = mAdapter

        }
        rvBookswords?.run {
            // Copies the tapped row into a SearchWordBean and passes it to WordInfoActivity under
            // the "wordBean" extra.
            mWordAdapter.setOnItemClickListener { _, _, position ->
                val splits = mWordAdapter.data[position]
                val searchWordBean = SearchWordBean(
                    "",
                    audioUrl = splits.baudio,
                    definition = splits.translate,
                    word = splits.word,
                    level = "",
                    type = "",
                    id = splits.id,
                    kana = splits.pseudonym,
                    roman = splits.romaji,
                    pos = splits.wordtype,
                    wordtype1 = splits.romaji,
                    pseudonym = "",
                    japanese = splits.word,
                    sentences = splits.sentences
                )
                startActivity(
                    Intent(requireContext(), WordInfoActivity::class.java).apply {
                        putExtra(
                            "wordBean", searchWordBean
                        )
                    }
                )
            }
            adapter = mWordAdapter
        }
        rvBookswords?.addItemDecoration(BookWordItemDecoration())
        initLoadMore()
    }

    override fun loadData() {
        lifecycleScope.launch {
            // The block below runs only for a non-null result; otherwise no types are added and no
            // words load.
            launchRequest<ArrayList<BookTypeBean>> {
                loadBookTypes()
            }?.run {
                // The "全部" entry goes first and starts selected (flag 1). Its id of -1 makes a
                // click load the qType list again.
                add(0, BookTypeBean(-1, "全部", 1))
                mAdapter.addData(this)
                // With a book filter, the first load sends fromType as bookId.
                if (!TextUtils.isEmpty(fromType) && fromType != "-1") {
                    doLoadWord(qType, false, fromType)
                } else {
                    doLoadWord(qType)
                }
            }
        }
    }

    /**
     * loadMore advances pageNum (1 becomes 2); any other call resets it to 1. bookId is cleared
     * when pbookId is empty, null or "-1", so type clicks, which pass no pbookId, drop any book
     * filter.
     */
    private fun doLoadWord(ptype: String?, loadMore: Boolean = false, pbookId: String? = null) {
        lifecycleScope.launch {
            if (loadMore) {
                req.pageNum++
            } else {
                req.pageNum = 1
            }
            launchRequest<ArrayList<BookWorsListBean>> {
                HttpClient.instance.memorize(
                    req.apply {
                        this.type = ptype
                        bookId =
                            if (TextUtils.isEmpty(pbookId) || "-1" == pbookId) null else pbookId
                    }
                )
            }?.let {
                if (loadMore) {
                    // A page is appended only while load-more is still enabled on the adapter.
                    if (mWordAdapter.loadMoreModule.isEnableLoadMore) {
                        mWordAdapter.addData(it)
                        // A short page marks the end. If pageSize were 20, 7 rows would end
                        // loading, while 20 rows would let another page be requested.
                        if (it.size < req.pageSize) {
                            mWordAdapter.loadMoreModule.loadMoreEnd(false)
                        } else {
                            mWordAdapter.loadMoreModule.loadMoreComplete()
                        }
                    }
                    Log.e("tag", "loadMore")
                } else {
                    Log.e("tag", it.size.toString())
                    // Resets load-more state so paging can start again after the first page
                    // replaces the list.
                    mWordAdapter.loadMoreModule.loadMoreComplete()
                    mWordAdapter.setNewInstance(it)
                    // The empty view is attached only when the first page comes back empty.
                    if (it.size == 0) {
                        mWordAdapter.setEmptyView(mEmptyView)
                    }
                }
            }
        }
    }

    internal val mWordAdapter by lazy {
        BookWordAdapter(
            this
        )
    }


    private fun initLoadMore() {
        mWordAdapter.loadMoreModule.setOnLoadMoreListener {
            // req.type still holds the type of the list on screen.
            doLoadWord(req.type, true, fromType)
        }
        mWordAdapter.loadMoreModule.isAutoLoadMore = true
        //当自动加载开启，同时数据不满一屏时，是否继续执行自动加载更多
        mWordAdapter.loadMoreModule.isEnableLoadMoreIfNotFullPage = true
    }

    /**
     * Pauses rather than releases, so the same player can be used again after resume.
     */
    override fun onPause() {
        super.onPause()
        media.run {
            pause()
            curIcon?.run {
                clearAnimation()
                background = requireContext().getDrawable(R.drawable.icon_voice_black_c)
            }
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        media.release()
    }

    var showFlag = -1
    /**
     * Refreshes the word list only when the index changes; repeated calls with the same index do
     * nothing. It starts at -1.
     */
    fun updataAdapter(index: Int) {
        if (showFlag != index) {
            showFlag = index
            mWordAdapter.notifyDataSetChanged()
        }
    }

    fun hasWord(): Boolean {
        return mWordAdapter.data.size != 0
    }

    /**
     * Always uses the original qType and fromType, so a type chosen in the top list is replaced by
     * the first list.
     */
    fun reload() {
        doLoadWord(qType, false, fromType)
    }

    override fun onResume() {
        super.onResume()
        // Reloads only if the holder's "reload2" value is the String "2"; any non-String value
        // counts as null. The value is not cleared here, so every resume reloads while it stays
        // set.
        if (qType == "2") {
            val obj = BigPojoDataHolder.getInstance().getData("reload2")
            val s = if (obj is String) obj else null
            if (!TextUtils.isEmpty(s) && s == "2") {
                reload()
            }
        }
        if (qType == "3") {
            val obj = BigPojoDataHolder.getInstance().getData("reload3")
            val s = if (obj is String) obj else null
            if (!TextUtils.isEmpty(s) && s == "3") {
                reload()
            }
        }
    }

    companion object {
        /**
         * type defaults to -1, which means no book filter.
         */
        fun newInstance(type: Int = -1, qType: String) =
            ChaCiFragmentNew().apply {
                arguments = Bundle().apply {
                    putInt("type", type)
                    putString("qType", qType)

                }
            }
    }
}
