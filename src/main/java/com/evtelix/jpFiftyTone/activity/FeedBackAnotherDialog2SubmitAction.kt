/*
 * Guards the submit of the second feedback dialog. Empty text shows a short toast and stops.
 * Otherwise the text, images and romanToneId go to FeedBackAnotherDialog2Submit in a coroutine
 * launched on the given scope.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class FeedBackAnotherDialog2SubmitAction(private val coroutineScope: CoroutineScope, private val str: MutableState<String>, private val images: SnapshotStateList<String>, private val romanToneId: Int, private val viewModel: PracticeViewModel, private val cancel: (Boolean) -> Unit) :
    () -> Unit {
    override fun invoke() {
        // Only an exactly empty string blocks submission, so text made only of spaces still goes
        // through.
        if (str.value.isEmpty()) {
            ToastUtils.showShort("请输入反馈内容")
        } else coroutineScope.launch {
            FeedBackAnotherDialog2Submit(images, romanToneId, viewModel, cancel, str)
        }
    }

}
