/*
 * Builds a white rounded card near the bottom of an enclosing box, with two lines of text, an
 * Android progress view and two buttons. The first two entries of wContent supply the texts, and
 * built-in strings are shown when the state value is null. The same show and showDialogToLiu
 * states go to both button options, so both buttons act on one shared pair of flags.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import com.evtelix.jpFiftyTone.bean.WanLiuBean
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN_HOVER

@Composable
fun AnimatedVisibilityScope.PracticeTopBarContent(
    topBoxScope: BoxScope,
    currentIndex: Int,
    sumIndex: Int,
    show: MutableState<Boolean>,
    showDialogToLiu: MutableState<Boolean>,
    wContent: State<List<WanLiuBean>?>,
    context: Context
) {
    // align exists only inside BoxScope, so the modifier is started within topBoxScope. The
    // padding comes before the background in the chain, so the 40.dp bottom gap stays outside the
    // white card.
    val boxModifier = with(topBoxScope) {
        Modifier
            .padding(bottom = 40.dp)
            .align(Alignment.BottomCenter)
    }
        .width(315.dp)
        .wrapContentHeight()
        .background(Color.White, RoundedCornerShape(25.dp)) // 背景 白色
    Column(
        modifier = boxModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Entry 0 gives the heading text and entry 1 the smaller, faded line below it.
        Text(
            text = wContent.value?.getOrNull(0)?.copywriting ?: "等等，先别走",
            modifier = Modifier.padding(top = 30.dp),
            fontSize = 20.sp,
        )
        Text(
            text = wContent.value?.getOrNull(1)?.copywriting ?: "现在离开的话，你的进度就没了!",
            modifier = Modifier.padding(top = 5.dp), fontSize = 12.sp,
            color = Color(0xFF000000).copy(alpha = 0.3f)
        )
        // Keyed on currentIndex and sumIndex, so a new factory is made only when either count
        // changes.
        val processBarFactory = remember(currentIndex, sumIndex) {
            PracticeTopBarRiveView(currentIndex, sumIndex)
        }


        // AndroidView calls the factory to create the hosted view, which sits in a fixed 201 by
        // 150 dp area.
        AndroidView(
            factory = processBarFactory,
            modifier = Modifier
                .padding(top = 30.dp)
                .width(201.dp)
                .height(150.dp)
        )

        PressButton(
            "继续测试",
            modifier = Modifier.size(275.dp, 50.dp),
            textColor = Color.White,
            backgroundColor = CY_MAIN_HOVER,
            backgroundColorHighlight = CY_MAIN,
            typeVisibilityOption = remember(show, showDialogToLiu) {
                // Remembered on the two state objects, so the same option instance is kept across
                // recompositions.
                PracticeTopBarCancelAction(show, showDialogToLiu)
            }
        )
        // Unlike the continue option, this one is not remembered and is rebuilt on every
        // recomposition.
        PressButton(
            "退出",
            modifier = Modifier
                .padding(top = 10.dp, bottom = 20.dp)
                .width(275.dp)
                .height(50.dp),
            textColor = Color(0xFFE65055),
            typeVisibilityOption = PracticeTopBarExitAction(context, show, showDialogToLiu)
        )

    }
}
