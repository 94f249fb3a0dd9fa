/*
 * Lays out one sentence row: the sentence and its translation, both 326dp wide and centred. Below
 * them the record button sits between the original-audio button and the user's playback button,
 * with the play icon centred on the latter. onlyShowText hides all five controls and asks for a
 * new layout, and isRecording hides the three playback views. Height is computed from which
 * children are visible.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

/**
 * A row of the shadowing (跟读) list: the sentence and its translation and, on the current row, the
 * controls: play the original, record one's reading, play one's recording.
 */
class FollowReadItem @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : CustomLayout(context, attrs, defStyleAttr) {
    val enText = ListenTextView(context).apply {
        textSize = 16f
        setTextColor(getColor(R.color.text_black))
        addView(this, 326.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val cnText = ListenTextView(context).apply {
        textSize = 14f
        setTextColor(getColor(R.color.text_gray))
        addView(this, 326.dp, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val imageOriginal = ImageView(context).apply {
        setImageResource(R.mipmap.icon_gendu_play)
        addView(this, 36.dp, 36.dp)
    }
    val record = ImageView(context).apply {
        setImageResource(R.mipmap.icon_gendu_recording)
        addView(this, 56.dp, 56.dp)
    }
    val startText = TextView(context).apply {
        text = context.getString(R.string.start_evaluation)
        textSize = 12f
        setTextColor(getColor(R.color.text_gray))
        addView(this, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }
    val imageMine = ImageView(context).apply {
        setBackgroundResource(R.drawable.button_bg_black)
        addView(this, 36.dp, 36.dp)
    }
    val playState = ImageView(context).apply {
        setImageResource(R.mipmap.icon_gendu_play)
        addView(this, 20.dp, 20.dp)
    }
    /**
     * The five views that onlyShowText hides together; the two texts are not among them.
     */
    private val controls = listOf(imageOriginal, record, startText, imageMine, playState)

    /** With true only the texts show: the row is not the current one. */
    fun onlyShowText(only: Boolean) {
        controls.forEach { it.visibility = if (only) View.GONE else View.VISIBLE }
        requestLayout()
    }

    /** While recording, the playback buttons are hidden so only the record button can be tapped. */
    fun isRecording(recording: Boolean) {
        // INVISIBLE keeps their space, and the height formula looks only at record, so the row
        // keeps its size while recording.
        listOf(imageOriginal, imageMine, playState).forEach { it.visibility = if (recording) View.INVISIBLE else View.VISIBLE }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // A GONE translation drops both its height and the 6dp gap above it.
        val texts = enText.measuredHeight + (if (cnText.visibility == View.VISIBLE) cnText.measuredHeight + 6.dp else 0)
        // Controls count only while record is visible: a 56dp button and a 16dp label give 56 + 16
        // + 20 = 92dp.
        val controlsHeight = if (record.visibility == View.VISIBLE) record.measuredHeight + startText.measuredHeight + 20.dp else 0
        // With 17dp above and 12dp below, a text-only row with a 22dp sentence and a 19dp
        // translation is 17 + 22 + 6 + 19 + 12 = 76dp.
        setMeasuredDimension(measuredWidth, 17.dp + texts + controlsHeight + 12.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(enText, horizontalCenterX(enText), 17.dp)
        layout(cnText, horizontalCenterX(cnText), enText.bottom + 6.dp)
        // Controls start 14dp below whichever text is the last one visible.
        val top = (if (cnText.visibility == View.VISIBLE) cnText.bottom else enText.bottom) + 14.dp
        layout(record, horizontalCenterX(record), top)
        layout(startText, horizontalCenterX(startText), record.bottom + 4.dp)
        // Starting 60dp left of record with a 36dp width leaves a 24dp gap, the same gap imageMine
        // has on the other side.
        layout(imageOriginal, record.left - 60.dp, inControlsVerticalCenter(imageOriginal, record))
        layout(imageMine, record.right + 24.dp, inControlsVerticalCenter(imageMine, record))
        layout(playState, inControlsCenter(playState, imageMine), inControlsVerticalCenter(playState, imageMine))
    }
}
