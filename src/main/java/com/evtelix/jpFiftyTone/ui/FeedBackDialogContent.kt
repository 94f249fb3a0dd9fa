/*
 * Draws a white rounded feedback panel, pinned to the bottom centre of the given Box, as a
 * composable lambda object that takes an AnimatedVisibilityScope. The inline preset buttons write
 * fixed text into the shared FeedBackBean, pass it to the view model's feedback call, and then
 * close through cancelFeedBackDialog with visible and cancel. The audio options appear only when
 * showType is true. The "other problem" button sends nothing and hands off to showDialog instead.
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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.evtelix.jpFiftyTone.bean.FeedBackBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel

/**
 * 反馈弹窗
 *
 * @param showType 展示反馈类型
 * @param cancel 取消
 * @param showDialog 显示弹窗
 */
class FeedBackDialogContent(
    private val box: BoxScope,
    private val showType: Boolean,
    private val cancel: () -> Unit,
    private val showDialog: () -> Unit,
    private val dirty: Int,
    private val visible: MutableState<Boolean>,
    private val feedback: FeedBackBean,
    private val viewModel: PracticeViewModel
) : @Composable (AnimatedVisibilityScope) -> Unit {

    @Composable
    override fun invoke(scope: AnimatedVisibilityScope) {
        // BoxScope.align is only reachable with a BoxScope receiver, so the stored box is applied
        // through with() to pin the column to the bottom centre even though this code runs outside
        // the Box lambda.
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .width(315.dp)
                .wrapContentHeight()
                .background(
                    color = Color.White, shape = RoundedCornerShape(25.dp)
                )
                .let { with(box) { it.align(Alignment.BottomCenter) } },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The title and subtitle sit above the options; 0x4D000000 is black at about 30% alpha
            // (77 of 255).
            Text(
                text = "我要反馈", modifier = Modifier.padding(top = 30.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold
            )
            Text(
                text = "这题遇到了什么问题?",
                modifier = Modifier.padding(top = 5.dp, bottom = 30.dp),
                color = Color(0x4D000000),
                fontSize = 12.sp
            )

            // The audio-related options appear only when showType is true; the answer-check, other
            // and cancel buttons always show.
            if (showType) {
                // Click handling goes to FeedBackDialogSubmitAudio, which gets the same feedback,
                // viewModel, visible and cancel used by the inline handlers.
                FeedBackButton(
                    text = "音频发音不准确",
                    modifier = Modifier.padding(top = 5.dp),
                    clickAction = FeedBackDialogSubmitAudio(
                        feedback = feedback,
                        viewModel = viewModel,
                        visible = visible,
                        cancel = cancel
                    )
                )
                // The bean is shared and changed in place, so its text must be set before
                // viewModel.feedback receives it; the dialog closes only after submitting.
                FeedBackButton(
                    text = "音频缺失",
                    modifier = Modifier.padding(top = 5.dp),
                    clickAction = {
                        feedback.feedbackContent = "音频缺失"
                        viewModel.feedback(feedback)
                        cancelFeedBackDialog(visible, cancel)
                    },
                )
            }
            // Same submit-then-close order as the missing-audio option, with a different fixed
            // text.
            FeedBackButton(
                text = "答案校验错误",
                modifier = Modifier.padding(top = 5.dp),
                clickAction = {
                    feedback.feedbackContent = "答案校验错误"
                    viewModel.feedback(feedback)
                    cancelFeedBackDialog(visible, cancel)
                },
            )

            // Nothing is submitted here, and visible is not touched: cancel runs first and
            // showDialog second, leaving the text entry to that other dialog.
            FeedBackButton(
                text = "其他问题", modifier = Modifier.padding(top = 5.dp), clickAction = {
                    cancel()
                    showDialog()
                })

            // Uses the same close path as the submit buttons but sends no feedback.
            FeedBackCancelButton(
                text = "取消",
                modifier = Modifier.padding(horizontal = 0.dp, vertical = 20.dp),
                clickAction = {
                    cancelFeedBackDialog(visible, cancel)
                }
            )
        }
    }
}
