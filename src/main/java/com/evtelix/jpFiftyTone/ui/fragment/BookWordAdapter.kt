/*
 * Binds word-list entries to item_book_word_list rows and supports paged loading through
 * LoadMoreModule. Each row shows the word, with its pseudonym when present, the attribute tag
 * colored by keyword, and the translation. The owning fragment's showFlag decides whether the word
 * or the translation is hidden. The fragment also holds one shared media player and the currently
 * active voice icon. Tapping any row's audio icon resets the previous icon, then reuses that
 * single player to play the row's baudio.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.graphics.Color
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.playDayVocieBlack

class BookWordAdapter(private val fragment: ChaCiFragmentNew) :
    BaseQuickAdapter<BookWorsListBean, BaseViewHolder>(R.layout.item_book_word_list),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: BookWorsListBean) {
        val attribute = item.attribute
        val pseudonym = item.pseudonym
        // An empty or null pseudonym shows the word alone; otherwise the text is word, a slash,
        // then the pseudonym.
        if (TextUtils.isEmpty(pseudonym)) {
            holder.setText(R.id.tvpseudonym, item.word)
        } else {
            holder.setText(R.id.tvpseudonym, item.word + "/" + pseudonym)
        }
        holder.setText(R.id.tvattribute, attribute)
        holder.setText(R.id.tvtranslate, item.translate)
        // Self-test (ZiCe, fragment.showFlag): 0 covers the meaning, 1 the word.
        holder.setVisible(R.id.tvtranslate, fragment.showFlag != 0)
        // showFlag 0 hides the translation and 1 hides the word; any other value leaves both
        // visible.
        holder.setVisible(R.id.tvpseudonym, fragment.showFlag != 1)
        // The checks run in order and the first match wins, so an attribute containing both 高考 and
        // N gets the green style. When no keyword matches, no style is set here.
        if (attribute.contains("高考")) {
            holder.setBackgroundResource(R.id.tvattribute, R.drawable.bg_book_word_green)
            holder.setTextColor(R.id.tvattribute, Color.parseColor("#0091FF"))
        } else if (attribute.contains("考研")) {
            holder.setBackgroundResource(R.id.tvattribute, R.drawable.bg_book_word_red)
            holder.setTextColor(R.id.tvattribute, Color.parseColor("#6DD400"))
        } else if (attribute.contains("新编")) {
            holder.setBackgroundResource(R.id.tvattribute, R.drawable.bg_book_word_yellow)
            holder.setTextColor(R.id.tvattribute, Color.parseColor("#FA6400"))
        } else if (attribute.contains("N")) {
            holder.setBackgroundResource(R.id.tvattribute, R.drawable.bg_book_word_purple)
            holder.setTextColor(R.id.tvattribute, Color.parseColor("#44D7B6"))
        } else if (attribute.contains("标日")) {
            holder.setBackgroundResource(R.id.tvattribute, R.drawable.bg_book_word_lightblue)
            holder.setTextColor(R.id.tvattribute, Color.parseColor("#FBC721"))
        }

        val view = holder.getView<ImageView>(R.id.iv_audio_icon)
        // A non-empty baudio shows the icon. The click listener below is attached either way.
        if (item.baudio.length > 0) {
            holder.setVisible(R.id.iv_audio_icon, true)
        } else {
            holder.setVisible(R.id.iv_audio_icon, false)
        }

        //语音播放
        view.setOnClickListener { icon: View ->
            try {
                // Restores the previously active icon before a new one takes over: its animation
                // stops and its background returns to the static voice image.
                if (fragment.curIcon != null) {
                    fragment.curIcon!!.clearAnimation()
                    fragment.curIcon!!.background =
                        fragment.requireContext().getDrawable(R.drawable.icon_voice_black_c)
                }
                // The tapped view becomes the current icon. The as? cast yields null if the view
                // is not an ImageView.
                fragment.curIcon = icon as? ImageView
                if (fragment.media.isPlaying) {
                    fragment.media.stop()
                }
                // reset() returns the shared player to the idle state that setDataSource needs.
                // Any exception thrown here, such as from a bad source, is caught below and only
                // logged.
                fragment.media.reset()
                fragment.media.setDataSource(item.baudio)
                // prepareAsync() loads the source off the main thread and starts playback once
                // prepared; a clip ready only after the page paused stays silent, as onPause
                // stops playback.
                fragment.media.setOnPreparedListener { mp ->
                    if (!fragment.isResumed) return@setOnPreparedListener
                    mp.start()
                    playDayVocieBlack(icon)
                }
                fragment.media.prepareAsync()
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        }
    }
}
