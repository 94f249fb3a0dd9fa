/*
 * Shows a modal feedback dialog where the user types a description and attaches up to three images
 * picked from the device gallery, then submits both through PracticeViewModel. Each picked image's
 * Uri is passed through getBitmapFromUri and saveBitmap, and the resulting string is kept in a
 * snapshot list. That list drives the thumbnail row, and a derived flag hides the add tile once
 * three entries exist. Closing the dialog calls cancel(false); a completed submission calls
 * cancel(true), so the caller can tell whether to reload. Two small private helpers read and write
 * a Boolean state holder.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.clickableNoRipple
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.launch

private fun readTopBarFlag(state: MutableState<Boolean>): Boolean {
    return state.value
}

private fun writeTopBarFlag(state: MutableState<Boolean>, value: Boolean) {
    state.value = value
}

/**
 * The romanToneId is sent as a string with the feedback, and the cancel callback's flag is true
 * only after the view model reports a finished submission.
 */
@Composable
fun FeedBackAnotherDialog2(romanToneId: Int, viewModel: PracticeViewModel, cancel: (reload: Boolean) -> Unit = { }) {
    val feedBackInputText = remember { mutableStateOf("") }
    val focusRequester = remember { FocusRequester() }
    val softKeyboardController = LocalSoftwareKeyboardController.current
    val imgUriArr = remember {
        mutableStateListOf<String>()
    }
    // Recomputed whenever the list's size changes, so the flag tracks the list. For example, two
    // images gives true; adding a third gives false and hides the add tile; deleting one makes it
    // true again.
    val isShowAdd = remember(imgUriArr) { derivedStateOf { imgUriArr.size < 3 } }
    val ctx = LocalContext.current
    // Only a RESULT_OK result that carries a data Uri adds an entry. Cancelling the picker or
    // returning no Uri leaves the list unchanged.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // 在这里处理返回的数据
            val data = result.data
            data?.data?.let { uri ->
                val s = saveBitmap(getBitmapFromUri(uri, ctx), ctx)
                imgUriArr.add(s)
            }
        }
    }
    // Keyed on Unit, so this runs once when the dialog enters composition: the text field gets
    // focus and the soft keyboard opens straight away.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        softKeyboardController?.show()
    }

    Dialog(onDismissRequest = {
        cancel.invoke(false)
    }) {
        // This scope belongs to the dialog content's composition, so coroutines launched from it
        // end when the dialog leaves the screen.
        val scope = rememberCoroutineScope()
        Column(
            Modifier
                .width(315.dp)
                .wrapContentHeight()
                .background(Color.White, RoundedCornerShape(25.dp)),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                "其他问题", Modifier.padding(top = 30.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold
            )

            Text(
                "请简单描述具体问题并附截图", Modifier.padding(top = 5.dp, bottom = 30.dp), color = Color(0x4D000000), fontSize = 12.sp
            )

            // The decoration box draws the hint only while the value is empty, and the typed text
            // is drawn on top of it.
            BasicTextField(
                value = feedBackInputText.value, onValueChange = {
                    feedBackInputText.value = it
                }, Modifier.focusRequester(focusRequester), textStyle = TextStyle(fontSize = 12.sp), singleLine = true, maxLines = 20, decorationBox = { innerTextField ->
                    if (feedBackInputText.value.isEmpty()) Text(text = "请描述问题", fontSize = 12.sp)
                    innerTextField()
                })

            Row(Modifier.padding(top = 15.dp).fillMaxWidth().padding(horizontal = 20.dp), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.Top) {
                // Each thumbnail box has a 10dp start padding, so the tiles are spaced evenly
                // after the first.
                imgUriArr.forEach {
                    Box(Modifier.padding(start = 10.dp).size(50.dp).background(Color(0x08000000), RoundedCornerShape(10.dp))) {
                        AsyncImage(model = it, "", Modifier.align(Alignment.Center).padding(2.dp), placeholder = painterResource(R.drawable.avatar_test), error = painterResource(R.drawable.avatar_test), contentScale = ContentScale.Fit)
                          Image(painter = painterResource(R.drawable.icon_feedback_deleteimg), "", Modifier
                              .clickableNoRipple {
                                  // Removes the first entry equal to this string. If the same
                                  // string was added twice, only one copy goes per tap.
                                  imgUriArr.remove(it)
                              }
                              .size(15.dp)
                              .align(Alignment.TopEnd))
                    }
                }
                // The add tile drops its start padding when the list is empty, so it lines up
                // where the first thumbnail would sit.
                if (isShowAdd.value) Box(Modifier.padding(start = if (imgUriArr.size > 0) 10.dp else 0.dp).size(50.dp).background(Color(0x08000000), RoundedCornerShape(10.dp))
                    .clickable {
                        // 打开相册或者文件选择器
                        val intent = Intent(Intent.ACTION_PICK)
                        intent.type = "image/*"
                        launcher.launch(intent)
                    }) {
                    Image(painter = painterResource(R.drawable.icon_feedback_inputimg), "", Modifier.align(Alignment.Center).size(16.dp))
                }
            }

            // Submission needs non-blank text, but images are optional. With no images,
            // joinToString sends an empty string; with two it sends both entries separated by a
            // comma.
            FeedBackCancelButton("提交", Modifier.padding(vertical = 20.dp), clickAction = {
                if (feedBackInputText.value.trim().isNotEmpty()) {
                    scope.launch {
                        viewModel.pratical_feedback_edition_list(feedBackInputText.value.trim(), imgUriArr.joinToString(separator = ","), romanToneId.toString()) {
                            cancel.invoke(true)
                        }
                    }
                } else {
                    // Writing back the trimmed value clears input made only of spaces, so the
                    // field empties and the hint shows again instead of anything being sent.
                    feedBackInputText.value = feedBackInputText.value.trim()
                }
            })
        }
    }
}
