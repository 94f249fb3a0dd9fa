/*
 * Builds a feedback panel anchored at the bottom center of the caller's Box, with a title, a
 * prompt, a column of reason buttons and a cancel button. Each fixed reason passes its own label
 * to checkDialog, sets visible to false and then calls cancel(false). "其他问题" only calls
 * cancel(false) and then showDialog, so the caller can open a separate dialog. showType decides
 * whether the first two reasons are rendered.
 */
package com.evtelix.jpFiftyTone.ui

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

@Composable
internal fun AnimatedVisibilityScope.FeedBackDialogBoxContent(
    boxScope: BoxScope,
    showType: Boolean,
    checkDialog: (String) -> Unit,
    visible: MutableState<Boolean>,
    cancel: (Boolean) -> Unit,
    showDialog: () -> Unit
) {
    // The with block is needed because align is a BoxScope modifier; without it,
    // align(Alignment.BottomCenter) would not resolve.
    with(boxScope) {
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .width(315.dp)
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(25.dp))
                .align(Alignment.BottomCenter),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = "我要反馈",
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier
                    .padding(top = 30.dp)
            )
            Text(
                text = "这题遇到了什么问题?",
                fontSize = 12.sp,
                modifier = Modifier
                    .padding(top = 5.dp, bottom = 30.dp),
                color = Color(0x4D000000)
            )
            // When showType is false, the panel shows only "答案校验错误", "其他问题" and the cancel button.
            if (showType) {
                FeedBackButton(
                    "音频发音不准确",
                    modifier = Modifier.padding(top = 5.dp),
                ) {
                    // checkDialog receives the label before visible is cleared, so the reason is
                    // reported before the panel starts to hide.
                    checkDialog("音频发音不准确")
                    visible.value = false
                    cancel(false)
                }
                FeedBackButton(
                    "音频缺失",
                    modifier = Modifier.padding(top = 5.dp),
                ) {
                    checkDialog("音频缺失")
                    visible.value = false
                    cancel(false)
                }
            }
            FeedBackButton(
                "答案校验错误",
                modifier = Modifier.padding(top = 5.dp),
            ) {
                checkDialog("答案校验错误")
                visible.value = false
                cancel(false)
            }
            FeedBackButton(
                "其他问题",
                modifier = Modifier.padding(top = 5.dp),
            ) {
                // Unlike the fixed reasons, this button leaves visible untouched, so closing the
                // panel is left to cancel and showDialog.
                cancel(false)
                showDialog()
            }

            FeedBackCancelButton(
                "取消",
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp)
            ) {
                // Cancel reports no reason and leaves visible as it was.
                cancel(false)
            }
        }
    }
}
