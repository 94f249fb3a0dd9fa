/*
 * Shows a screen with a back button, a title, explanatory text and a toggle whose state is saved
 * to the app's preferences DataStore. The toggle state is stored as the integer 1 or 0 under the
 * "personal" key. onCreate builds the view and then, inside a lifecycle coroutine, wires the
 * listeners before setting the switch from the stored value.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.ImageView
import android.widget.TextView

import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.lifecycle.lifecycleScope

import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.widgets.SwitchButton

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class PersonalizedServiceActivity : BaseActivity() {

    /**
     * A missing key and any stored value other than 1 both read as off.
     */
    val personalSp = intPreferencesKey("personal")

    class PersonalizedServiceView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): CustomLayout(context, attrs, defStyleAttr) {

        init {
            setBackgroundColor(getColor(R.color.web_bg_color_1))
        }

        // Each child adds itself to the layout as it is built, so children are added in
        // declaration order.
        val exit = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this, 20.dp, 20.dp)
        }

        val title = TextView(context).apply {
            text = "个性化推荐服务"
            textSize = 18f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }

        val content = TextView(context).apply {
            text = resources.getText(R.string.personaliseText)
            textSize = 12f
            setLineSpacing(1f, 1.5f)
            setMaxWidth(300.dp)
            setMaxHeight(600.dp)
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }

        val bgView = View(context).apply {
            background = getDrawable(R.drawable.personalized_bg)
            addView(this, 300.dp, 40.dp)
        }

        val turn = TextView(context).apply {
            text = "开启个性化推荐服务"
            textSize = 12f
            setTextColor(getColor(R.color.fifty_tone_home_text))
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }

        val turnSwitch = SwitchButton(context,1).apply {
            addView(this, WRAP_CONTENT, WRAP_CONTENT)
        }

        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        // Each child is placed from the edges of children laid out before it, so this order must
        // hold or later calls would read stale positions.
        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
            exit.layout(20.dp, 20.dp)
            title.layout(horizontalCenterX(title), exit.top)
            content.layout(horizontalCenterX(content), title.bottom + 20.dp)
            bgView.layout(horizontalCenterX(bgView), content.bottom + 20.dp)
            // The label sits 20dp inside the left edge of the background strip.
            turn.layout(bgView.left + 20.dp, turn.inControlsVerticalCenter(bgView))
            // The switch's own right edge is not set until this call, so its measured width gives
            // a position 20dp inside the strip's right edge.
            turnSwitch.layout(bgView.right - turnSwitch.measuredWidth - 20.dp, turnSwitch.inControlsVerticalCenter(turn))
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = PersonalizedServiceView(this)
        setContentView(view)
        // The coroutine is needed because the read with first() below suspends.
        lifecycleScope.launch {

            view.turnSwitch.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) ToastUtils.showShort("个性化推荐服务已经开启")
                else ToastUtils.showShort("个性化推荐已经关闭")
                // The DataStore edit suspends, so each toggle starts its own coroutine that writes
                // 1 when checked and 0 otherwise.
                lifecycleScope.launch {
                    dataStore.edit { pref ->
                        pref[personalSp] = if (isChecked) 1 else 0
                    }
                }
            }

            view.exit.setOnClickListener { finish() }

            // first() takes one snapshot of the stored value, so later changes to the store do not
            // move the switch.
            view.turnSwitch.setChecked(dataStore.data.map { it[personalSp] ?: 0 }.first() == 1)

        }

    }
}
