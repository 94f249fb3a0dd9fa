/*
 * Builds a white 115dp-tall player control bar: a thin top divider, elapsed and total time labels,
 * a seek bar, and five image buttons. Property initializers run in declaration order, so the white
 * background is set first and each child adds itself to the layout as it is created. Two lazily
 * built bottom-sheet dialogs open as popups anchored above topLine, and the language dialog's icon
 * changes are copied back onto its button. Children are sized through forEachAutoMeasure and
 * placed at fixed dp offsets in onLayout.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.dialog.BottomSheetContentSettingDlg
import com.evtelix.jpFiftyTone.ui.dialog.BottomSheetSettingDlg
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition

class PlayerUi(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    init {
        setBackgroundColor(getColor(R.color.white))
    }

    /**
     * Built on first access, so neither dialog exists until its button is clicked, and the same
     * instance is reused on later clicks.
     */
    val dialogString: BottomSheetContentSettingDlg by lazy { BottomSheetContentSettingDlg(context) }
    val dialogSetting: BottomSheetSettingDlg by lazy { BottomSheetSettingDlg(context) }

    /**
     * Serves as the anchor view for both popups as well as the divider line.
     */
    val topLine: View = View(context).also {
        it.setBackgroundColor(getColor(R.color.c_F3F3F3))
        addView(it, LayoutParams.MATCH_PARENT, getDp(0.5))
    }

    val currentPosition: TextView = TextView(context).also {
        it.text = "00:00"
        it.textSize = 10f
        it.setTextColor(getColor(R.color.c_CCCDD6))
        addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    val duration: TextView = TextView(context).also {
        it.text = "00:00"
        it.textSize = 10f
        it.setTextColor(getColor(R.color.c_CCCDD6))
        addView(it, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    /**
     * Uses the Widget_SeekBar_Listening style and a fixed 287dp width; the 8dp side padding keeps
     * the thumb inside the bar at both ends.
     */
    val progress: SeekBar = SeekBar(context, attrs, defStyleAttr, R.style.Widget_SeekBar_Listening).also {
        it.setPadding(getDp(8), 0, getDp(8), 0)
        addView(it, getDp(287), LayoutParams.WRAP_CONTENT)
    }

    val switchLanguage: ImageView = ImageView(context).also {
        it.setImageResource(R.mipmap.ic_jingting_display1)
        // Opens dialogString above the bar with dragging turned off and isClickThrough enabled.
        it.setOnClickListener {
            XPopup.Builder(context).atView(topLine)
                .popupPosition(PopupPosition.Top)
                .enableDrag(false)
                .isClickThrough(true)
                .apply {
                    // While dialogString is active, each iconRes change swaps this button's image.
                    dialogString.iconRes.observe(dialogString) {
                        // it1 is a drawable resource id emitted by dialogString.iconRes.
                        it1 -> switchLanguage.setImageResource(it1)
                    }
                }
                .asCustom(dialogString).show()
        }
        addView(it, getDp(33), getDp(33))
    }

    val previous: ImageView = ImageView(context).also {
        it.setImageResource(R.mipmap.ic_jingting_shang)
        addView(it, getDp(28), getDp(28))
    }

    /**
     * No image is assigned here, so the 40dp slot stays empty until one is set.
     */
    val play: ImageView = ImageView(context).also {
        addView(it, getDp(40), getDp(40))
    }

    val next: ImageView = ImageView(context).also {
        it.setImageResource(R.mipmap.ic_jingting_xia)
        addView(it, getDp(28), getDp(28))
    }

    val setting: ImageView = ImageView(context).also {
        it.setImageResource(R.mipmap.ic_jingting_function)
        it.setOnClickListener {
            XPopup.Builder(context).atView(topLine)
                .popupPosition(PopupPosition.Top)
                .enableDrag(false)
                .isClickThrough(true)
                .asCustom(dialogSetting).show()
        }
        addView(it, getDp(33), getDp(33))
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) = forEachAutoMeasure()

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Width comes from the parent's spec size whatever its mode, and height is always 115dp.
        // For example, an exact 1080px spec gives 1080px by getDp(115).
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), getDp(115))
    }

    /**
     * Offsets are in dp from the bar's top-left corner. previous at 103dp and next at 245dp sit on
     * either side of the centered play button, and the seek bar is vertically aligned with the
     * currentPosition label.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        layout(topLine, horizontalCenterX(topLine), 0)

        layout(currentPosition, getDp(16), getDp(17))
        // Uses the same 16dp/17dp offsets as currentPosition, plus CustomLayout.layout's extra
        // true flag; setting does the same relative to switchLanguage.
        layout(duration, getDp(16), getDp(17), true)
        layout(progress, horizontalCenterX(progress), progress.inControlsVerticalCenter(currentPosition))

        layout(switchLanguage, getDp(16), getDp(57))
        layout(previous, getDp(103), getDp(61))
        layout(play, horizontalCenterX(play), getDp(54))
        layout(next, getDp(245), getDp(61))
        layout(setting, getDp(16), getDp(57), true)
    }
}
