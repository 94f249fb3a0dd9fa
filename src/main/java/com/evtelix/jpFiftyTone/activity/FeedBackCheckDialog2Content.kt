/*
 * Draws the check dialog's card inside an AnimatedVisibility block: a white rounded column pinned
 * to the bottom centre of the enclosing Box, holding a title, the quoted feedbackStr and two
 * buttons. The first button sends the feedback and closes with true through
 * FeedBackCheckDialog2SubmitAction. The second closes with false through
 * FeedBackCheckDialog2WrongAction. Both share the caller's visible state and cancel callback, so
 * how the dialog closes is decided outside this class.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.bean.WordFeedBackBean
import com.evtelix.jpFiftyTone.ui.MyButton
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

class FeedBackCheckDialog2Content(private val boxScope: BoxScope, private val feedbackStr: String, private val visible: MutableState<Boolean>, private val cancel: (Boolean) -> Unit, private val viewModel: PracticeViewModel, private val feedback: WordFeedBackBean) :
    @Composable
    (AnimatedVisibilityScope) -> Unit {
    @Composable
    override fun invoke(p1: AnimatedVisibilityScope) {
        Column(
            modifier = with(boxScope) {
                // Order matters: the 40dp bottom padding comes before the background, so that gap
                // stays outside the white card. The 20dp horizontal padding comes after
                // width(315.dp), so it sits inside the card and leaves 275dp for content.
                Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 40.dp)
                    .background(Color.White, RoundedCornerShape(25.dp))
                    .width(315.dp)
                    .wrapContentHeight()
                    .padding(horizontal = 20.dp)
            },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier.height(30.dp))
            Text("确认提交反馈?", color = Color.Black, fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Spacer(modifier = Modifier.height(5.dp))
            Text("您将反馈“$feedbackStr”")
            Spacer(modifier = Modifier.height(35.dp))
            MyButton(
                text = "提交",
                onClick = FeedBackCheckDialog2SubmitAction(viewModel, feedback, visible, cancel),
                colorA = CY_MAIN,
                fontWeightA = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(10.dp))
            MyButton(
                text = "我点错了",
                onClick = remember(visible, cancel) {
                    FeedBackCheckDialog2WrongAction(visible, cancel)
                },
                colorA = Color(0x99000000),
                fontWeightA = FontWeight.Bold
            )
            Spacer(modifier = Modifier.height(20.dp))
        }
    }
}
