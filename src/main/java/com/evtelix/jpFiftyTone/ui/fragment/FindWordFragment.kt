/*
 * Runs a word search and shows the results in a list, where a row can play the word's audio or
 * open a detail screen. onCreateView builds the FindWordFragmentView, attaches a RecyclerAdapter
 * and wires the search button. Each search replaces the adapter's whole list when a result comes
 * back. The fragment owns one MediaPlayer that every row shares, and it is released in onDestroy.
 * Layout is computed in code through CustomLayout overrides, not from XML.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.WordInfoActivity
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.SearchWordBean
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.playVoice
import kotlinx.coroutines.launch

open class FindWordFragment: Fragment() {

    /**
     * A single player for every row, so starting one clip resets whatever was playing. It lives
     * until onDestroy, which is after the view is gone.
     */
    val media = MediaPlayer()

    @SuppressLint("SetTextI18n")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val view = FindWordFragmentView(inflater.context)
        val adapter = RecyclerAdapter(media)
        view.searchButton.setOnClickListener {
            lifecycleScope.launch {
                // The query text is sent exactly as typed, including when it is empty. The list
                // changes only when launchRequest returns a non-null result, and that result
                // replaces the rows instead of being added to them.
                launchRequest { HttpClient.getInstance().searchWord(view.search.text.toString()) }?.let { adapter.addData(it) }
            }
        }
        view.recycler.adapter = adapter
        view.recycler.layoutManager = LinearLayoutManager(inflater.context)
        return view
    }

    override fun onDestroy() {
        super.onDestroy()
        media.release()
    }

    class RecyclerAdapter(val media:MediaPlayer) : RecyclerView.Adapter<RecyclerAdapter.ViewHolder>() {

        /**
         * Holds the current results; only addData changes it.
         */
        val list = ArrayList<SearchWordBean>()

        @SuppressLint("SetTextI18n")
        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val bean = list[position]
            // Rows are recycled, so the text, click listeners and icon visibility are all set
            // again on every bind to clear out values from an earlier bean.
            holder.adapterView.text.text = bean.word + "/" + bean.kana
            holder.adapterView.textT.text = "[" + bean.pos + "]" + bean.definition
            holder.adapterView.setOnClickListener {
                // The bean goes into the Intent under the key "wordBean", so WordInfoActivity has
                // to read that same key.
                holder.adapterView.context.startActivity(Intent(holder.adapterView.context,WordInfoActivity::class.java).apply {
                    putExtra("wordBean",bean)
                })
            }
            // With no audio URL the icon is hidden, so any click listener left over from a
            // recycled row can no longer be reached.
            if (bean.audioUrl.isNotEmpty()){
                holder.adapterView.voice.setOnClickListener {
                    try {
                        // setDataSource is only allowed after reset(). prepareAsync() loads the
                        // URL without blocking the main thread, and playback starts once it is
                        // ready. Errors from any step are ignored.
                        media.reset()
                        media.setDataSource(bean.audioUrl)
                        media.setOnPreparedListener { it.start() }
                        media.prepareAsync()
                        holder.adapterView.voice.playVoice()
                    } catch (_:Exception){}
                }
                holder.adapterView.voice.visibility = View.VISIBLE
            }else{
                holder.adapterView.voice.visibility = View.GONE
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(AdapterView(parent.context))
        }

        override fun getItemCount(): Int {
            return list.size
        }

        /**
         * Clears and refills the list, then redraws everything. A call with an empty list leaves
         * no rows on screen.
         */
        fun addData(list:List<SearchWordBean>){
            this.list.clear()
            this.list.addAll(list)
            notifyDataSetChanged()
        }

        class ViewHolder(val adapterView: AdapterView) :RecyclerView.ViewHolder(adapterView)

        /**
         * One result row: a word/kana line, a one-line definition cut off with an ellipsis, a
         * speaker icon and a 1dp divider.
         */
        class AdapterView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

            val text = TextView(context).apply {
                text = ""
                setTextSize(16f)
                setTextColor(getColor(R.color.text_black))
                addView(this, WRAP_CONTENT, WRAP_CONTENT)
            }

            val textT = TextView(context).apply {
                text = ""
                setTextSize(16f)
                maxWidth = 335.dp
                maxLines = 1
                ellipsize = TextUtils.TruncateAt.END
                setTextColor(getColor(R.color.fifty_tone_home_text_study))
                addView(this, WRAP_CONTENT, WRAP_CONTENT)
            }

            val voice = ImageView(context).apply {
                setImageResource(R.drawable.icon_leaning_voice1)
                addView(this,20.dp,20.dp)
            }

            val line = View(context).apply {
                setBackgroundColor(getColor(R.color.line_color))
                addView(this,335.dp,1.dp)
            }

            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure()
            }

            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // The width is whatever the parent offers. The height is the two text heights plus
                // 55dp of fixed spacing, which covers the top margin, the gap between the texts,
                // the space below them and the divider.
                setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),text.measuredHeight+textT.measuredHeight+55.dp)
            }

            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                text.layout(20.dp,20.dp)
                textT.layout(20.dp,text.bottom+13.dp)
                // voice icon is placed from the right edge
                voice.layout(20.dp,20.dp,true)
                // The divider is placed under the definition, so a taller first line pushes the
                // divider down too.
                line.layout(horizontalCenterX(line),textT.bottom+20.dp)
            }
        }


    }

    /**
     * The search screen: an input near the top, a query button placed on top of the input's right
     * end, and the result list below.
     */
    @SuppressLint("ViewConstructor")
    class FindWordFragmentView constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {

        val search = EditText(context).apply {
            hint = "请输入查询单词"
            background = getDrawable(R.drawable.input_edittext_bg_1)
            setPadding(15.dp,0,0,0)
            addView(this,335.dp,50.dp)
        }

        val searchButton = TextView(context).apply {
            text = "查询"
            gravity = Gravity.CENTER
            setTextColor(getColor(R.color.white))
            background = getDrawable(R.drawable.button_bg_purple)
            isClickable = true
            addView(this,70.dp,30.dp)
        }

        val recycler = RecyclerView(context).apply {
            this@FindWordFragmentView.addView(this,MATCH_PARENT, MATCH_PARENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
            // Takes the full size offered by the parent in both directions, whatever measure modes
            // the specs carry.
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec))
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            search.layout(horizontalCenterX(search),25.dp)
            // The button's right edge sits 10dp inside the input's right edge, so the button
            // overlaps the input instead of standing beside it.
            searchButton.layout(search.right-searchButton.measuredWidth-10.dp,searchButton.inControlsVerticalCenter(search))
            // The list fills everything from the input's bottom to the bottom of this view.
            // Coordinates are local, so the size comes from r-l and b-t.
            recycler.layout(0,search.bottom,r-l,b-t)
        }
    }

}
