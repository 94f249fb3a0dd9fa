package com.evtelix.jpFiftyTone.ui

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.evtelix.jpFiftyTone.R
import kotlin.math.min

private fun readXuexiDialogValue(state: MutableState<Int>): Int {
    return state.value
}

private fun writeXuexiDialogValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

fun takeScreenshot(view: View): Bitmap {
    // Re-measures the view at its current size. A zero width or height makes createBitmap throw.
    val measuredWidth = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
    val measuredHeight = View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
    view.measure(measuredWidth, measuredHeight)
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    view.draw(canvas)
    return bitmap
}

@Composable
fun ScaleShareView(
    score: Float,
    time: String,
    correctNum: Int,
    errNum: Int,
    textStr: String,
    share: Int,
    finish: () -> Unit
) {
    val context = LocalContext.current
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Shrink the 360x640 share layout so it fits into a 195x346 area
        val heightScale = 346.dp / 640.dp
        val widthScale = 195.dp / 360.dp
        // 346/640 ≈ 0.541 and 195/360 ≈ 0.542, so the height ratio wins and both axes use about
        // 0.541, keeping the aspect ratio.
        val scale = min(heightScale, widthScale)
        // graphicsLayer scales about the centre only when drawing, so layout still reserves the
        // full 360x640 dp.
        val scaleModifier = Modifier.size(360.dp, 640.dp).graphicsLayer { scaleX = scale; scaleY = scale }
        Box(modifier = scaleModifier) {
            AndroidView(modifier = Modifier, factory = { factoryContext ->
                LayoutInflater.from(factoryContext).inflate(R.layout.layout_share, null)
            }, update = { view ->
                val tv = view.findViewById<TextView>(R.id.your_score)
                tv.text = "$score"
                val answerTime = view.findViewById<TextView>(R.id.answer_time)
                answerTime.text = time
                val correctNumberView = view.findViewById<TextView>(R.id.correct_number)
                correctNumberView.text = "$correctNum"
                val errNumberView = view.findViewById<TextView>(R.id.err_number)
                errNumberView.text = "$errNum"
                val textStrView = view.findViewById<TextView>(R.id.textStr)
                textStrView.text = textStr
                if (share > 1) {
                    // update reruns on every recomposition, so finish can be called more than once
                    // while share stays above 1.
                    finish()
                }
            })
        }
    }
}
