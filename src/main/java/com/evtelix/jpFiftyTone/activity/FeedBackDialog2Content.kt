/*
 * Builds the content of a feedback card pinned to the bottom of a parent Box, inside an animated
 * visibility scope. Each problem-category button passes its own label to checkDialog and then
 * hands visible and cancel to cancelFeedBackDialog. The "other" button instead calls cancel(false) and
 * then showDialog, so a second dialog takes over. The cancel button only calls cancel(false).
 * showType controls whether the first two categories are offered.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.ui.FeedBackButton
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton

@Composable
fun AnimatedVisibilityScope.FeedBackDialog2Content(
    boxScope: BoxScope,
    showType: Boolean,
    checkDialog: (String) -> Unit,
    visible: MutableState<Boolean>,
    cancel: (Boolean) -> Unit,
    showDialog: () -> Unit
) {
    Column(
        modifier = with(boxScope) {
            Modifier
                .padding(bottom = 40.dp)
                .width(315.dp)
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(25.dp))
                .align(Alignment.BottomCenter)
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text(
            text = "我要反馈",
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier.padding(top = 30.dp)
        )
        // The subtitle uses ARGB 0x4D000000, which is black at 0x4D/0xFF, about 30% opacity.
        Text(
            text = "这个单词遇到了什么问题?",
            fontSize = 12.sp,
            color = Color(0x4D000000),
            modifier = Modifier.padding(top = 5.dp, bottom = 30.dp)
        )
        // When showType is false, only three categories and the cancel button are shown.
        if (showType) {
            FeedBackButton(
                text = "音频发音错误",
                modifier = Modifier.padding(top = 5.dp)
            ) {
                // The string passed to checkDialog is the same as the button text, so the reported
                // category matches what the user tapped.
                checkDialog("音频发音错误")
                cancelFeedBackDialog(visible, cancel)
            }
            FeedBackButton(
                text = "单词基本信息错误",
                modifier = Modifier.padding(top = 5.dp)
            ) {
                checkDialog("单词基本信息错误")
                cancelFeedBackDialog(visible, cancel)
            }
        }
        FeedBackButton(
            text = "释义错误",
            modifier = Modifier.padding(top = 5.dp)
        ) {
            checkDialog("释义错误")
            cancelFeedBackDialog(visible, cancel)
        }
        FeedBackButton(
            text = "例句错误",
            modifier = Modifier.padding(top = 5.dp)
        ) {
            checkDialog("例句错误")
            cancelFeedBackDialog(visible, cancel)
        }
        FeedBackButton(
            text = "其他问题",
            modifier = Modifier.padding(top = 5.dp)
        ) {
            // The card is closed with false before showDialog runs.
            cancel.invoke(false)
            showDialog.invoke()
        }
        FeedBackCancelButton(
            text = "取消",
            modifier = Modifier.padding(vertical = 20.dp)
        ) {
            cancel.invoke(false)
        }
    }
}
