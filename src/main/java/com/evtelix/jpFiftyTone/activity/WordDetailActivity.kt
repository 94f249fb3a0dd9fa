/*
 * Shows one word's details: the intent's id starts a load through the view model, and each new
 * bean replaces the Compose content; on destroy, audio stops and target width returns to 375.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.utils.AppPlayer
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FeedBackTips
import kotlinx.coroutines.delay
import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import com.evtelix.jpFiftyTone.ui.clickableNoRipple
import android.content.Intent
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.window.Dialog
import coil.compose.AsyncImage
import com.evtelix.jpFiftyTone.ui.FeedBackCancelButton
import kotlinx.coroutines.launch
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.layout.IntrinsicSize
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import com.evtelix.jpFiftyTone.http.bean.FormItem
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.widthIn
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.draw.shadow
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.utils.BigPojoDataHolder
import com.evtelix.jpFiftyTone.utils.AppMediaPlay
import com.evtelix.jpFiftyTone.utils.PlayerListener
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.tween
import com.evtelix.jpFiftyTone.bean.FeedBackBean
import kotlinx.coroutines.MainScope
import androidx.compose.runtime.key
import androidx.compose.ui.unit.Dp

class WordDetailActivity : BaseComposeActivity() {


    /**
     * Stays -1 when the intent has no id extra, and then no load is requested.
     */
    var id = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this);
        BarUtils.setStatusBarLightMode(this, true)
        if (DeviceUtils.isTablet()) {
            setTargetWidthDp(500f)
        }
        super.onCreate(savedInstanceState)
        id = intent.getIntExtra("id", -1);
        if (id != -1) {
            viewModel.jpword(id);
        }
        // Rebuild the screen whenever the word data changes
        viewModel.mBookWorsListBean.observe(this) { bean ->
            setContent {
                WordDetailScreen(viewModel, bean)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        setTargetWidthDp(375f)
        AppPlayer.instance().stop();
    }

    /**
     * The viewModels delegate is lazy, so it is created on first use in onCreate even though it is
     * declared below it.
     */
    val viewModel: PracticeViewModel by viewModels()
}

/*
 * Renders a word's detail page in Compose: a top bar, the word with its tone, kana and romaji, a
 * word-type and book/lesson label, a list of meanings parsed from the bean, and a BottomItem drawn
 * over the bottom of the scrolling content. Feedback runs through a chain of dialogs driven by
 * local boolean flags. The top bar's action opens the first dialog, which can lead to a check
 * dialog or an alternative dialog. A true result from any of them raises a short-lived tips
 * overlay.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun WordDetailScreen(
    model: PracticeViewModel = viewModel(),
    bean:BookWorsListBean
){
    // cp is kept as a MutableState holder, not a delegated var, so the same object can be handed
    // to AudioPlaySection and every ShiYi row; it starts empty.
    val cp = remember {mutableStateOf("")  }
    // Set only by the top bar callback and cleared when FeedBackDialog2 reports a result.
    var show by remember {  mutableStateOf(false)}
    var checkFeedback by remember {mutableStateOf(false) }
    var showAnother by remember { mutableStateOf(false) }
    var showTips by remember { mutableStateOf(false) }
    var feedbackStr by remember {  mutableStateOf("")}
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.White),
    ) {
        WordDetailTopBar(bean = bean,){
           show=true
        }
        // The Box lets BottomItem be aligned over the scrolling column rather than taking layout
        // space of its own.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            val scrollState = rememberScrollState()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(scrollState)
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 20.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) gives the word and tone all the width left over, which keeps
                    // AudioPlaySection at the right end of the row.
                    Row(
                        modifier = Modifier
                            .padding(start = 30.dp,end=20.dp)
                            .weight(1f),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top,
                    ) {
                        Text(text = bean.word, color = colorResource(id = R.color.c_141623),
                            fontSize = 28.sp)
                        Text(text = bean.tone?:"",
                            modifier = Modifier
                                .padding(start = 8.dp,top=4.dp), color = colorResource(id = R.color.c_141623),
                            fontSize = 12.sp)
                    }

                   AudioPlaySection(bean, 20.dp, 0.dp, cp)
                }
                Row(modifier = Modifier
                    .padding(start = 30.dp,top=16.dp), verticalAlignment = Alignment.CenterVertically
                    , horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    Text(text = bean.pseudonym, color = Color(0xFF666666),
                        fontSize = 14.sp)
                    Box(modifier = Modifier
                        .size(2.dp, 8.dp)
                        .background(Color(0xFFD8D8D8), RoundedCornerShape(1.dp)))
                    Text(text = bean.romaji, color = Color(0xFF666666),
                        fontSize = 14.sp)
                }
                Row(
                    modifier = Modifier
                        .padding(start = 30.dp, top = 32.dp),
                    verticalAlignment = Alignment.CenterVertically
                    , horizontalArrangement = Arrangement.spacedBy(10.dp)
                    ) {
                    QuesitonTis(bean.wordtype)
                    Box(modifier = Modifier
                        .size(2.dp, 8.dp)
                        .background(Color(0xFFD8D8D8), RoundedCornerShape(1.dp)))
                    // Each part falls back to an empty string when null, so a missing book name
                    // yields a label that starts with the middle dot.
                    Text(text = "${bean.bookName?:""}·${bean.lessonHourName?:""}", modifier = Modifier
                        .background(Color(0xFFF4F4F4), RoundedCornerShape(11.dp))
                        .padding(horizontal = 8.dp, vertical = 3.dp), color = Color(0xFF999999),
                        fontSize = 12.sp)
                }

                // parseJson is called during composition each time this column recomposes. An
                // empty map drops the heading, the meaning list and the 100dp bottom spacer
                // together.
                val map=bean.parseJson()
                if (!map.isEmpty()) {
                    Text(
                        text = "释义",
                        modifier = Modifier.padding(top = 40.dp).padding(start = 30.dp),
                        color = colorResource(id = R.color.c_141623),
                        fontFamily = FontFamily(
                            Font(R.font.misans_heavy)
                        ),
                        fontSize = 16.sp,
                        lineHeight = 20.sp
                    )
                    Spacer(modifier = Modifier.height(12.dp))
                    Column(verticalArrangement = Arrangement.spacedBy(30.dp)) {
                        // Each map entry becomes one ShiYi row, in the map's iteration order,
                        // spaced 30dp apart and sharing cp.
                        map.forEach {
                            ShiYi(cp, it.key, it.value)
                        }
                    }
                    // Leaves room so the last meaning can scroll up past the BottomItem drawn over
                    // the bottom of the Box.
                    Spacer(modifier = Modifier.height(100.dp))
                }

            }
           BottomItem(bean, modifier = Modifier.align(Alignment.BottomCenter),model)
        }
    }
    if(show){
        // show is passed as the constant true because this call is only composed while show is
        // set. The lambdas are, in order, the result handler, the callback that opens the
        // alternative dialog, and a trailing callback that receives the feedback text.
        FeedBackDialog2(showType = true, romanToneId = bean.id, cancel = {
            show=false
            if(it) {
                showTips = true
            }
        },{
           // Only raises showAnother; show is not changed here.
           showAnother = true
        }){
            // The text is stored before the flag is set, so FeedBackCheckDialog2 is first composed
            // with it already in place.
            feedbackStr = it
            checkFeedback = true
        }
    }
    if(checkFeedback){
        // Any result closes the check dialog; only a true result raises the tips.
        FeedBackCheckDialog2(romanToneId = bean.id, feedbackStr = feedbackStr, viewModel = model , cancel = {
            checkFeedback=false
            if(it) {
                showTips = true
            }
        })
    }
    if(showAnother){
        FeedBackAnotherDialog2(romanToneId = bean.id,  viewModel = model, cancel = {
            showAnother = false
            showTips = it
        })
    }

    // Hide the feedback tips again shortly after they are shown
    LaunchedEffect(showTips) {
        // Keyed on showTips, so every change cancels the running effect and starts a new one. A
        // change to true waits 600 ms and then sets it back to false. The restart caused by that
        // false does nothing.
        if (showTips) {
            delay(600)
            showTips = false
        }
    }

    if (showTips) {
        FeedBackTips()
    }

}

/*
 * Draws a 50dp top bar below the status bar for a word-detail screen, with a round close button on
 * the left, the word from BookWorsListBean centred, and a round feedback button on the right. Each
 * button keeps its own remembered MutableInteractionSource, and that source's pressed state picks
 * the circle's tint, so pressing one button never darkens the other. The close icon ends the
 * hosting activity, while the feedback circle runs the caller's callback, which defaults to doing
 * nothing.
 */
@Composable
fun WordDetailTopBar(bean: BookWorsListBean, feedback: () -> Unit = {}) {
    // The cast requires the composable to be hosted directly by an Activity; any other context
    // type throws ClassCastException here.
    val context = LocalContext.current as Activity
    var showBackDialog by remember { mutableStateOf(false) }
    val backInteractionSource = remember { MutableInteractionSource() }
    val isPressed by backInteractionSource.collectIsPressedAsState()
    // A pressed button gets a darker, higher-alpha black; this tint stands in for the ripple,
    // since both clickables pass indication = null.
    val backgroundColor = if (isPressed) Color(0x1A000000) else Color(0x08000000)

    val feedbackInteractionSource = remember { MutableInteractionSource() }
    val isFeedbackPressed by feedbackInteractionSource.collectIsPressedAsState()
    val feedbackBackgroundColor = if (isFeedbackPressed) {
        Color(0x1A000000)
    } else {
        Color(0x08000000)
    }

    // statusBarsPadding comes before height, so the bar's total height is the status bar inset
    // plus 50dp rather than 50dp overall.
    Box(
        Modifier
            .statusBarsPadding()
            .fillMaxWidth()
            .height(50.dp)
    ) {
        // 关闭按钮
        Box(
            modifier = Modifier
                .padding(start = 20.dp)
                .align(Alignment.CenterStart)
                .size(30.dp)
                .background(
                    color = backgroundColor,
                    shape = RoundedCornerShape(100.dp)
                )
                .clickable(interactionSource = backInteractionSource, indication = null) {
                    // Only taps on the 30dp circle outside the 18dp icon reach this handler,
                    // because the icon has its own click handler.
                    showBackDialog = true
                },
        ) {
            Image(
                modifier = Modifier
                    .clickableNoRipple {
                        // Ends the screen straight away, without passing through the outer Box's
                        // handler.
                        context.finish()
                    }
                    .align(Alignment.Center)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_close_svg),
                contentDescription = "",
            )

        }
        // The title is centred in the full-width bar independently of the side buttons, so a long
        // word can overlap them.
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 5.dp)
            ) {
                // 显示标题
                Text(
                    text = bean.word,
                    color = Color(0xFF141623),
                    fontSize = 14.sp
                )
            }

        }
        // A tap anywhere on this circle calls feedback directly; with the default lambda, nothing
        // happens.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 20.dp)
                .size(30.dp)
                .background(
                    color = feedbackBackgroundColor,
                    shape = RoundedCornerShape(100.dp)
                )
                .clickable(
                    interactionSource = feedbackInteractionSource,
                    indication = null,
                    onClick = feedback
                )
        ) {
            // The icon has no click handler of its own, so taps on it reach the Box's clickable
            // and drive its pressed tint.
            Image(
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(18.dp),
                painter = painterResource(id = R.drawable.icon_feedback),
                contentDescription = "",
            )

        }
    }

}

/*
 * Shows a modal feedback dialog where the user types a description and attaches up to three images
 * picked from the device gallery, then submits both through PracticeViewModel. Each picked image's
 * Uri is passed through getBitmapFromUri and saveBitmap, and the resulting string is kept in a
 * snapshot list. That list drives the thumbnail row, and a derived flag hides the add tile once
 * three entries exist. Closing the dialog calls cancel(false); a completed submission calls
 * cancel(true), so the caller can tell whether to reload. Two small private helpers read and write
 * a Boolean state holder.
 */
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

/** Sends the "other problem" text and the picked images of a word, then closes with true. */
suspend fun FeedBackAnotherDialog2Submit(images: SnapshotStateList<String>, romanToneId: Int, viewModel: PracticeViewModel, cancel: (Boolean) -> Unit, str: MutableState<String>) =
    viewModel.pratical_feedback_edition_list(str.value.trim(), images.joinToString(separator = ","), romanToneId.toString()) { cancel(true) }

/*
 * Helpers for a word detail screen: reading a state string, decoding an image from a content URI,
 * writing a bitmap to app-specific external storage, and drawing a bold label over a green bar.
 * The functions share no state, and saveBitmap reports failure by returning an empty string
 * instead of throwing.
 */
fun feedBackAnotherDialog2Value(state: MutableState<String>): String {
    return state.value
}

private fun getBitmapFromUri(uri: Uri, ct: Context): Bitmap {
    // Opens the URI read-only through the content resolver and decodes the whole image at full
    // size.
    val parcelFileDescriptor: ParcelFileDescriptor? =
        ct.contentResolver.openFileDescriptor(uri, "r")
    return parcelFileDescriptor.use {
        BitmapFactory.decodeFileDescriptor(it?.fileDescriptor)
    }
}

/**
 * 保存图片文件
 */
fun saveBitmap(bitmap: Bitmap, ct: Context): String {
    // The file name comes from the current time in milliseconds, for example "<Music
    // dir>/1234.png".
    val sdcardPath =
        ct.getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + "/" + System.currentTimeMillis() + ".png"
    try {
        val file = File(sdcardPath)
        // Missing parent directories are created first so that createNewFile can succeed.
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        FileOutputStream(file).use { fos ->
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
            fos.flush()
        }
    } catch (e: IOException) {
        // Callers must treat an empty result as a failed save.
        return ""
    }
    return sdcardPath
}

@Composable
private fun QuesitonTis(
    q: String = "名词·副词"
) {
    // The IntrinsicSize.Max width sizes the box to the text, so the bar's fillMaxWidth matches the
    // label's width.
    Box(
        modifier = Modifier
            .width(IntrinsicSize.Max)
    ) {
        // Underline bar drawn along the bottom edge behind the label
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .align(Alignment.BottomCenter)
                .background(Color(0xFF32FFAA))
        )
        // The text is declared after the bar, so it is drawn on top of it.
        Text(
            text = q,
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}

/*
 * Renders a word's explanation with Compose: a grey rounded panel holding the question and every
 * translation of the first list item, then the example sentences of the second list item. ShiYi
 * builds the layout and hands the first item to ZhongItem, which draws one tagged row per
 * translation. The caller's MutableState is passed unchanged to IconPlay for the sentence audio
 * button.
 */
// Shows the question with the translations of the first item, then the example sentences of the second item.
@Composable
private fun ShiYi(state: MutableState<String>, question:String, list:List<FormItem>){
    // The outer column adds 20dp side padding, so both the panel and the sentence block sit inside
    // that margin.
    Column(modifier = Modifier.padding(start = 20.dp, end = 20.dp),
        verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {

        Column(modifier = Modifier
            .fillMaxWidth()
            .background(
                Color(0xFFF4F4F4), RoundedCornerShape(16.dp)
            )
            .padding(start = 16.dp, end = 16.dp, top = 12.dp, bottom = 16.dp),
            verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            QuesitonTis(question)
            // The check keeps list[0] from throwing on an empty list; in that case the panel shows
            // only the question.
            if(list.isNotEmpty()){
                val item =list[0]
                ZhongItem(item)
            }
        }
        // At least two items are required, so with a single item nothing appears below the panel.
        if(list.isNotEmpty()&&list.size>=2){
            val item =list[1]
            // Null sentences skip the whole block below the panel.
            item.sentences?.let { sentences ->
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 16.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // With an empty sentence list the Row is still laid out with its 16dp top
                    // padding, just without content.
                    if(sentences.isNotEmpty()){
                        Text(
                            modifier = Modifier
                                .weight(1f)
                                .padding(start = 16.dp),
                            text = sentences[0],
                            color = colorResource(R.color.c_141623),
                            fontSize = 14.sp,
                            fontWeight = FontWeight.Bold
                        )
                        // The play icon appears only when translateAudio is both non-null and
                        // non-empty.
                        item.translateAudio?.let {translateAudio ->
                            if(translateAudio.isNotEmpty()){
                                IconPlay(
                                    state,translateAudio, false, false
                                )
                            }

                        }

                    }

                }
                // Sentences are shown by position: index 0 bold at 14sp, index 1 at 12sp, index 2
                // in grey at 12sp. For example, a list of four sentences shows three lines, and
                // the fourth is never drawn.
                if(sentences.size>=2){
                    Text(
                        modifier = Modifier
                            .padding(top = 12.dp)
                            .padding(start = 16.dp), fontSize = 12.sp,
                        color = colorResource(R.color.c_141623),
                        text = sentences[1])
                }

                if(sentences.size>=3){
                    Text(modifier = Modifier
                        .padding(top = 12.dp)
                        .padding(start = 16.dp), fontSize = 12.sp,
                        color = Color(0xFF9395A4),
                        text = sentences[2])
                }
            }

        }

    }
}

// One row per translation: the first is tagged "日", the others "中".
@Composable
private fun ZhongItem(item: FormItem) {
    // Null translates draws no rows, and each row gets 12dp of top padding.
    item.translates?.forEachIndexed { index, translate ->
        Row(modifier = Modifier.padding(top = 12.dp),
            horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
            // Only the first translation gets "日". For example, ["a","b","c"] are tagged 日, 中, 中.
            val text = if(index==0)"日"else "中"

            // The tag is a small chip with a 6dp rounded light-grey background, placed before the
            // translation text.
            Text(modifier = Modifier
                .background(
                    Color(0xFFEAEAEA), RoundedCornerShape(6.dp)
                )
                .padding(horizontal = 5.dp, vertical = 4.dp),
                color = Color(0xFF999999),
                text = text,
                fontSize = 12.sp)
            Text(modifier = Modifier.padding(start = 8.dp),
                text = translate,
                color = colorResource(R.color.c_141623),
                fontSize = 14.sp)
        }
    }
}

/*
 * Renders the bottom action bar of a word detail screen and lets the user flip a word's memorized
 * and glossary states. Two local Compose states start from the bean's flags. A tap only calls the
 * view model. The view model's LiveData results are observed, mirrored into those states,
 * announced with a toast and recorded in BigPojoDataHolder under a reload key. The order is always
 * tap, model call, LiveData emission, then effect, so an icon changes only after the model reports
 * back.
 */
// Bottom bar of the word detail screen: toggles for "memorized" and "glossary",
// updated from the view model's result flags.
@Composable
private fun BottomItem(
    bean: BookWorsListBean,
    modifier: Modifier,
    model: PracticeViewModel
) {
    //监听收藏
    val glossaryResult = model.mGlossaryFlag.observeAsState()
    //监听已背
    val msaveResult = model.msaveAlreadyMemorizedFlag.observeAsState()
    // Seeded once from bean.alreadyMemorized; remember has no key, so a different bean passed on
    // recomposition keeps the old value until the model emits.
    var isYb = remember {
        mutableStateOf<Boolean>(bean.alreadyMemorized)
    }
    var isSc = remember {
        mutableStateOf<Boolean>(bean.glossary)
    }
    // If the LiveData already holds a value when this first composes, the effect runs at once,
    // showing a toast and overwriting the bean-seeded state.
    val glossaryGlossary = glossaryResult.value
    // Keyed on the observed value, so the effect reruns only when the emitted value differs from
    // the previous one; a repeated identical emission does nothing.
    LaunchedEffect(glossaryGlossary) {
        glossaryResult.value?.let {
            // Only 1 means added; any other value, for example 0, is treated as removed.
            isSc.value = it == 1
            if (it == 1) {
                ToastUtils.showShort("加入生词本成功")
                // Both branches store the same reload3 marker, so a reader of the holder learns
                // only that the glossary changed, not in which direction.
                BigPojoDataHolder.getInstance().saveData("reload3", "3")
            } else {
                ToastUtils.showShort("移出生词本成功")
                BigPojoDataHolder.getInstance().saveData("reload3", "3")
            }
        }
    }
    val alreadyMemorizedResult = msaveResult.value
    // Same flow as the glossary effect, but for the memorized flag and the reload2 key.
    LaunchedEffect(alreadyMemorizedResult) {
        msaveResult.value?.let {
            isYb.value = it == 1
            if (it == 1) {
                ToastUtils.showShort("加入已背成功")

                BigPojoDataHolder.getInstance().saveData("reload2", "2")
            } else {
                ToastUtils.showShort("移出已背成功")
                BigPojoDataHolder.getInstance().saveData("reload2", "2")
            }
        }
    }
    // The caller's modifier applies after fillMaxWidth, and the outer padding comes before shadow,
    // border and background, so all three sit inside the 50dp side insets; sharing the 29dp shape
    // keeps their edges aligned.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .then(modifier)
            .padding(start = 50.dp, end = 50.dp, bottom = 10.dp)
            .shadow(
                elevation = 3.dp,
                shape = RoundedCornerShape(29.dp),
                ambientColor = Color(0x12000000),
                spotColor = Color(0x12000000)
            )
            .border(
                width = 1.dp,
                color = Color(0xFFDDDDDD),
                shape = RoundedCornerShape(29.dp)
            )
            .background(
                color = Color(0xFFF2F2F2),
                shape = RoundedCornerShape(29.dp)
            )
            .padding(top = 8.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {

        // When true this picks the cancel label with icon_list_yibei2; when false it picks the
        // mark label with icon_list_yibei.
        val ybPair = if (isYb.value) {
            Pair(
                "取消已背",
                painterResource(id = R.drawable.icon_list_yibei2)
            )
        } else {
            Pair(
                "标记为已背",
                painterResource(id = R.drawable.icon_list_yibei)
            )
        }
        val pairSc = if (isSc.value) {
            Pair(
                "移出生词本",
                painterResource(id = R.drawable.icon_jiesuan_shengciben_selected)
            )
        } else {
            Pair(
                "加入生词本",
                painterResource(id = R.drawable.icon_jiesuan_shengciben)
            )
        }
        Column(
            modifier = Modifier.clickableNoRipple {
                // Only requests the toggle; isYb changes later, when msaveAlreadyMemorizedFlag
                // emits.
                model.saveAlreadyMemorized(bean.bookid, bean.id)
            }.padding(start = 44.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = ybPair.second,
                contentDescription = "", modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            Text(text = ybPair.first, color = colorResource(id = R.color.c_141623), fontSize = 10.sp)
        }

        Column(
            modifier = Modifier.clickableNoRipple {
                // As with the memorized column, isSc changes only when mGlossaryFlag emits.
                model.saveGlossary(bean.bookid, bean.id)
            }.padding(end = 43.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(
                painter = pairSc.second,
                contentDescription = "", modifier = Modifier.size(24.dp)
            )
            Spacer(modifier = Modifier.height(4.dp))
            // widthIn with a 50dp minimum keeps the glossary column from shrinking when its label
            // switches between the two texts.
            Text(
                text = pairSc.first,
                modifier = Modifier.widthIn(min = 50.dp),
                color = colorResource(id = R.color.c_141623), fontSize = 10.sp
            )
        }
    }

}

/*
 * Draws a tappable speaker icon that plays or stops one audio URL through the shared AppPlayer and
 * animates while that URL is playing. Playback state lives in the caller's currentlyPlayingString.
 * A tap or the one-time auto-play writes the URL there, and the listener clears it on completion,
 * error or timeout. isPlaying compares that value with audio, so when icons share the state,
 * starting one makes the others stop animating.
 */
@Composable
fun IconPlay(currentlyPlayingString: MutableState<String>,
             audio: String,
             autoPlay: Boolean = false,
             isFirstItem: Boolean = false,
             onPlayStateChange: (Boolean) -> Unit = {}
) {
    // Keeps auto-play to once per remembered instance, even if the effect below reruns because
    // isFirstItem changes.
    val hasAutoPlayed = remember { mutableStateOf(false) }
    // 播放动画状态，非播放状态默认显示第一个静态图片
    var currentFrameIndex = remember { mutableStateOf(0) }
    // 动画帧资源列表，非播放状态使用第一个静态图片
    val frameResources = remember {
        listOf(
            R.drawable.icon_voice_black_c,     // 静态图像和播放序列第一帧
            R.drawable.icon_voice_black_a,     // 播放序列第二帧
            R.drawable.icon_voice_black_b,      // 播放序列第三帧
            R.drawable.icon_voice_black_c      // 播放序列最后一帧
        )
    }

    // 判断当前是否播放
    val isPlaying = remember {
        // An empty audio never counts as playing, so clearing the shared value to "" stops the
        // animation of every icon reading it.
        derivedStateOf { audio.isNotEmpty() && currentlyPlayingString.value == audio }
    }

    val playerListener = remember  {
        object : PlayerListener {
            override fun Loading(play: AppMediaPlay?, percent: Int) {}

            /**
             * Playback starts only after loading succeeds, so onPlayStateChange(true) is reported
             * here rather than at the tap.
             */
            override fun LoadSuccess(play: AppMediaPlay?) {
                currentlyPlayingString.value = audio
                play?.start()
                onPlayStateChange(true)
            }

            override fun onCompletion(play: AppMediaPlay?) {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onError() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onTimeOut() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }
        }
    }

    // 处理自动播放
    LaunchedEffect(isFirstItem) {
        if (isFirstItem && autoPlay && !hasAutoPlayed.value && audio.isNotEmpty()) {
            currentlyPlayingString.value = audio
            AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
            hasAutoPlayed.value = true
        }
    }

    // 统一使用一个LaunchedEffect来处理播放动画的状态
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            // 正在播放：循环切换动画帧
            while (isPlaying.value) {
                delay(100) // 播放状态下快速切换帧
                currentFrameIndex.value = (currentFrameIndex.value + 1) % frameResources.size
            }
        } else {
            // 未播放：直接显示静态图片，不执行动画操作
            currentFrameIndex.value = 0  // 确保固定显示第一个静态图片
        }
    }

    Row (modifier = Modifier
        .clickable {
            if (audio.isEmpty()) {
                ToastUtils.showShort("音频为空")
                return@clickable
            }
            if (isPlaying.value) {
                // Clearing the shared value first makes isPlaying false at once, so the effect
                // above resets the icon to its static frame.
                currentlyPlayingString.value = ""
                AppPlayer.instance().stop()
            } else {
                // The value is set before loading finishes, so the animation runs during loading
                // too.
                currentlyPlayingString.value = audio
                AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
            }

        }.padding(8.dp), verticalAlignment = Alignment.CenterVertically){
        Image(painter = painterResource(id = frameResources.get(currentFrameIndex.value)),
            contentDescription = "", modifier = Modifier.size(24.dp)
        )
    }
}

/*
 * Shows a feedback dialog pinned to the bottom of the screen that slides up when it opens and
 * slides down before it closes. The dialog's dismiss request and a tap on the full-screen backdrop
 * both go through cancelFeedBackDialog. That function turns off the shared visible state and calls
 * cancel(false) only after the slide-out has had time to finish. FeedBackDialogContent receives
 * the same visible state and cancel callback, so it can close the dialog the same way.
 */
// Hides the dialog content first and reports the cancel once the 300 ms slide-out has run.
fun cancelFeedBackDialog(visible: MutableState<Boolean>, cancel: (Boolean) -> Unit) {
    // Clearing visible first lets AnimatedVisibility play its exit before the caller removes the
    // dialog.
    visible.value = false
    MainScope().launch {
        // The delay matches the tween(300) exit, so a shorter one would cut the slide-out short.
        delay(300)
        cancel(false)
    }
}

@Composable
private fun FeedBackDialog2(
    showType: Boolean,
    romanToneId: Int,
    cancel: (Boolean) -> Unit = {},
    showDialog: () -> Unit = {},
    checkDialog: (type: String) -> Unit = {},
) {
    val visible = remember { mutableStateOf(false) }
    // Because visible starts false and becomes true after the first composition,
    // AnimatedVisibility sees a change and plays the slide-in.
    LaunchedEffect(Unit) { visible.value = true }
    val feedBackBean = FeedBackBean("", romanToneId)
    Dialog(
        onDismissRequest = { cancelFeedBackDialog(visible, cancel) }
    ) {
        // With indication = null, a tap on the backdrop closes the dialog without a ripple.
        Box(modifier = Modifier
            .fillMaxSize()
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null
            ) { cancelFeedBackDialog(visible, cancel) }) {
            // An offset of it, the content's own height, starts and ends the slide fully below the
            // bottom edge.
            AnimatedVisibility(
                visible.value,
                modifier = Modifier
                    .align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(300),
                    initialOffsetY = { it }),
                exit = slideOutVertically(
                    animationSpec = tween(300),
                    targetOffsetY = { it }
                )) {
                FeedBackDialog2Content(
                    this@Box, showType, checkDialog, visible, cancel, showDialog
                )
            }
        }
    }
}

/*
 * Shows a padded audio play control for one word. On first appearance it writes the bean's baudio
 * into the shared currentlyPlayingString, then passes both to IconPlay.
 */
/**
 * 播放音频
 */
@Composable
fun AudioPlaySection(
    bean: BookWorsListBean,
    end: Dp,
    start: Dp,
    currentlyPlayingString: MutableState<String>
) {
    // 使用 id 作为 key，确保每个项目有独立的 composition scope
    // 当数据更新时，即使索引改变，如果 id 相同，composition 也会保持
    key(bean.id) {
        // Only the horizontal padding comes from the caller. Top and bottom stay at zero.
        Box(
            modifier = Modifier.padding(
                start = start,
                top = 0.dp,
                end = end,
                bottom = 0.dp
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The Unit key makes this run once per entry into the id-keyed scope, not on every
            // recomposition. A bean with a new id sets the value again.
            LaunchedEffect(Unit) {
                currentlyPlayingString.value = bean.baudio
            }
            IconPlay(
                currentlyPlayingString,
                bean.baudio,
                true,
                true
            )
        }
    }
}
