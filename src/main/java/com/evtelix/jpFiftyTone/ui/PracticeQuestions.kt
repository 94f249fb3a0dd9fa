/*
 * The pieces the Compose practice, test and review screens share: the top bar with its leave
 * dialog, the question cards by type (0 write, 1 hear and pick the kana, 2 see and pick the sound,
 * 3 see and pick romaji or katakana, 4 match pairs, 5 slow listening, put the answer together),
 * the kana feedback dialogs, and PracticeScreen itself.
 */
package com.evtelix.jpFiftyTone.ui

import android.media.MediaPlayer
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.FeedBackBean
import com.evtelix.jpFiftyTone.bean.WanLiuBean
import com.evtelix.jpFiftyTone.http.bean.testListBean.Option
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN_HOVER
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import com.evtelix.jpFiftyTone.viewModel.WanLiuViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/** Hides a dialog at once, then clears its flag after the 300 ms slide-out. */
internal fun cancelDialog(visible: MutableState<Boolean>, showBackDialog: MutableState<Boolean>) {
    // Setting visible to false first starts the slide-out while the Dialog is still composed. The
    // flag that removes the Dialog drops only after the animation, otherwise the panel would
    // vanish halfway through the slide.
    visible.value = false
    // A fresh MainScope per call runs the wait on the main thread and is not tied to any
    // composition, so the wait finishes even after the caller leaves.
    MainScope().launch {
        delay(300)
        showBackDialog.value = false
    }
}

internal fun setShowBackDialog(showBackDialog: MutableState<Boolean>, show: Boolean) {
    showBackDialog.value = show
}

/** Hides a feedback dialog at once, then calls cancel after the 300 ms slide-out. */
internal fun cancelFeedBackDialog(visible: MutableState<Boolean>, cancel: () -> Unit) {
    // Same order as cancelDialog: cancel runs only after the 300 ms, so a caller flag that removes
    // the panel does not cut its exit short.
    visible.value = false
    MainScope().launch {
        delay(300)
        cancel()
    }
}

/** Milliseconds as mm:ss, e.g. 95000 gives "01:35". */
fun Long.formatTime(): String = "%02d:%02d".format(this / 60000, this / 1000 % 60)

/**
 * This function and the extension above would both compile to a static formatTime(long) in the
 * same file class, and the JVM name keeps them apart. Minutes are not capped, so 3 600 000 ms
 * gives "60:00".
 */
@JvmName("formatTimeOf")
fun formatTime(millis: Long): String = millis.formatTime()

/**
 * Close, progress and feedback. Close opens the leave dialog (PracticeTopBarContent), whose
 * retention texts come from the stand-in for the progress made.
 */
@Composable
fun PracticeTopBar(currentIndex: Int, size: Int, feedback: () -> Unit = PracticeTopBarAction) {
    // This flag alone decides whether the leave dialog is composed at all. The close icon sets it
    // through setShowBackDialog.
    val showBackDialog = remember { mutableStateOf(false) }
    Row(
        Modifier.statusBarsPadding().fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Image(painterResource(R.drawable.icon_practice_close), "退出",
            Modifier.size(22.dp).clickableNoRipple { setShowBackDialog(showBackDialog, true) })
        // PracticeScreen passes currentIndex 1-based, so the first question already fills 1/size
        // of the bar and the last question fills all of it.
        LinearProgressIndicator(
            progress = { currentIndex / size.toFloat() },
            modifier = Modifier.padding(horizontal = 12.dp).weight(1f), color = CY_MAIN
        )
        Text("$currentIndex/$size", fontSize = 15.sp)
        Image(painterResource(R.drawable.icon_feedback), "反馈",
            Modifier.padding(start = 12.dp).size(22.dp).clickableNoRipple(feedback))
    }
    // Everything below, including the view model lookup and the request, exists only while the
    // flag is set. Closing the dialog disposes the LaunchedEffect, and reopening it runs the
    // request again.
    if (showBackDialog.value) {
        val model: WanLiuViewModel = viewModel()
        val wContent = model.wanLiuList.observeAsState()
        val context = LocalContext.current
        // Starts as false so AnimatedVisibility sees a change to true and plays the slide-in,
        // instead of appearing already open.
        val visible = remember { mutableStateOf(false) }
        LaunchedEffect(Unit) {
            // Progress is sent as a whole percent, rounded down by integer division: 3 of 10 gives
            // "30" and 1 of 3 gives "33".
            model.getWanLiu((currentIndex * 100 / size).toString())
            PracticeTopBarShowAfterDelay(visible)
        }
        Dialog(onDismissRequest = PracticeTopBarBackClickAction(visible, showBackDialog)) {
            Box(Modifier.fillMaxSize()) {
                AnimatedVisibility(visible.value, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
                    PracticeTopBarContent(this@Box, currentIndex, size, visible, showBackDialog, wContent, context)
                }
            }
        }
    }
}

/** A question's text, big, with its instruction under it. */
@Composable
private fun QuestionHead(bean: TestListBean, topic: String = bean.topic) {
    // A 30 dp gap sits above the question. An empty topic drops the 50 sp line and leaves only the
    // instruction.
    Column(Modifier.fillMaxWidth().padding(top = 30.dp), horizontalAlignment = Alignment.CenterHorizontally) {
        if (topic.isNotEmpty()) Text(topic, fontSize = 50.sp, fontWeight = FontWeight.Bold)
        Text(bean.describe, Modifier.padding(top = 10.dp, bottom = 30.dp), fontSize = 16.sp, color = Color(0x99000000))
    }
}

@Composable
private fun OptionButton(text: String, selected: Boolean = false, onClick: () -> Unit) {
    // Selected options switch to white text on the main colours, while the others stay black on
    // grey. Every option is 300 by 56 dp with 6 dp above and below.
    PressButton(
        text, textColor = if (selected) Color.White else Color.Black,
        backgroundColor = if (selected) CY_MAIN_HOVER else GRAY_HOVER_COLOR,
        backgroundColorHighlight = if (selected) CY_MAIN else GRAY_COLOR,
        typeVisibilityOption = onClick,
        modifier = Modifier.padding(vertical = 6.dp).size(300.dp, 56.dp)
    )
}

private val GRAY_COLOR = com.evtelix.jpFiftyTone.ui.theme.GRAY
private val GRAY_HOVER_COLOR = com.evtelix.jpFiftyTone.ui.theme.GRAY_HOVER

/** Plays one clip; a clip that can't be played is skipped. */
private fun play(player: MediaPlayer, url: String) {
    try {
        // reset returns the player to its idle state from any state, and setDataSource needs that
        // state, so one player can switch clips or replay the same one.
        player.reset()
        player.setDataSource(url)
        // prepareAsync returns at once and start waits for the prepared callback, so a second tap
        // during preparation simply resets and starts over.
        player.setOnPreparedListener { it.start() }
        player.prepareAsync()
    } catch (e: Exception) {
    }
}

@Composable
private fun rememberPlayer(): MediaPlayer {
    // Each question's composition gets one MediaPlayer. The effect releases it when the question
    // leaves composition, and key(index) in PracticeScreen makes that happen on every question
    // change.
    val player = remember { MediaPlayer() }
    DisposableEffect(player) { onDispose { player.release() } }
    return player
}

/** Type 0: write the kana on the card; not scored. */
@Composable
fun QuestionTypeZero(bean: TestListBean, onNext: () -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        QuestionHead(bean)
        AndroidView(QuestionTypeZeroWriteCardFactory, Modifier.size(300.dp))
        // onNext carries no answer, so moving on from a type 0 card changes neither the right
        // count nor the wrong count.
        OptionButton("下一题👉", onClick = onNext)
    }
}

/** Type 1: hear the kana (played on show and on tap), pick it. */
@Composable
fun QuestionTypeOne(bean: TestListBean, isVisible: Boolean, onAnswer: (Boolean) -> Unit) {
    val player = rememberPlayer()
    // Keyed on isVisible, so the clip plays when the card becomes visible, not while it is still
    // hidden, and not again on a plain recomposition.
    LaunchedEffect(isVisible) { if (isVisible) play(player, bean.topic) }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // topic holds the clip's URL here, so passing an empty topic keeps it off the card.
        QuestionHead(bean, "")
        OptionButton("🔊 再听一遍") { play(player, bean.topic) }
        // The first tap answers the question; there is no separate submit step.
        bean.options.forEach { option -> OptionButton(option.name) { onAnswer(option.isRight) } }
    }
}

/** Type 2: see the kana, play the options, submit the one picked. */
@Composable
fun QuestionTypeTwo(bean: TestListBean, onAnswer: (Boolean) -> Unit) {
    val player = rememberPlayer()
    // Stays null until an option is tapped, so pressing submit before any pick does nothing.
    var picked by remember { mutableStateOf<Option?>(null) }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        QuestionHead(bean)
        bean.options.forEachIndexed { i, option ->
            OptionButton("🔊 ${'A' + i}", picked == option) {
                picked = option
                // An option with an empty url falls back to its name as the source.
                play(player, option.url.ifEmpty { option.name })
            }
        }
        OptionButton("提交答案👉") { picked?.let { onAnswer(it.isRight) } }
    }
}

/** Type 3: see the kana, pick its romaji or katakana. */
@Composable
fun QuestionTypeThree(bean: TestListBean, onAnswer: (Boolean) -> Unit) {
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        QuestionHead(bean)
        bean.options.forEach { option -> OptionButton(option.name) { onAnswer(option.isRight) } }
    }
}

/** Type 4: pick every option that pairs with the topic; right when exactly the right ones are picked. */
@Composable
fun QuestionTypeFour(bean: TestListBean, onAnswer: (Boolean) -> Unit) {
    // A snapshot list, so toggling an option recomposes its button with the selected look.
    val picked = remember { mutableStateListOf<Option>() }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        QuestionHead(bean)
        bean.options.forEach { option ->
            OptionButton(option.name, option in picked) { if (!picked.remove(option)) picked.add(option) }
        }
        // Compared as sets, so tap order does not matter. With right options A and C, picking C
        // then A is right, and picking only A is wrong.
        OptionButton("提交答案👉") { onAnswer(picked.toSet() == bean.options.filter { it.isRight }.toSet()) }
    }
}

/** Type 5: hear it slowly, put the answer together from the options in order. */
@Composable
fun QuestionTypeFive(bean: TestListBean, isVisible: Boolean, onAnswer: (Boolean) -> Unit) {
    val player = rememberPlayer()
    // Holds option names in tap order. They form both the shown topic and the submitted answer.
    val picked = remember { mutableStateListOf<String>() }
    LaunchedEffect(isVisible) { if (isVisible) play(player, bean.topic) }
    Column(Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
        // Shows the answer built so far in place of the topic: taps on か then な show かな. With
        // nothing picked the joined string is empty, and QuestionHead hides the line.
        QuestionHead(bean, picked.joinToString(""))
        OptionButton("🔊 慢速播放") { play(player, bean.topic) }
        bean.options.forEach { option ->
            OptionButton(option.name, option.name in picked) { if (!picked.remove(option.name)) picked.add(option.name) }
        }
        // An exact string match: the joined names must equal bean.answer character for character.
        OptionButton("提交答案👉") { onAnswer(picked.joinToString("") == bean.answer) }
    }
}

/** The panel over the screen, sliding up from the bottom. */
@Composable
private fun FeedBackPanel(onDismiss: () -> Unit, visible: MutableState<Boolean>, content: @Composable AnimatedVisibilityScope.(BoxScope) -> Unit) {
    // The caller's visible starts as false, so turning it true after the first composition lets
    // the slide-in play.
    LaunchedEffect(Unit) { visible.value = true }
    // Back presses and taps outside go to onDismiss, which the dialogs here route through
    // cancelFeedBackDialog so the slide-out plays as well.
    Dialog(onDismissRequest = onDismiss) {
        Box(Modifier.fillMaxSize()) {
            AnimatedVisibility(visible.value, enter = slideInVertically { it }, exit = slideOutVertically { it }) {
                content(this@Box)
            }
        }
    }
}

/**
 * Why the question is wrong: a fixed reason goes to doOnDetermineFeedBack for confirming, "其他问题"
 * to doOnAnotherProblemClick; the audio reasons only where the question has audio (isShow).
 */
@Composable
fun FeedBackDialog(
    isShow: Boolean,
    romanToneId: Int,
    doOnCancelClick: (Boolean) -> Unit,
    doOnAnotherProblemClick: () -> Unit,
    doOnDetermineFeedBack: (String) -> Unit
) {
    val visible = remember { mutableStateOf(false) }
    // Dismissing reports false because nothing was sent, so PracticeScreen shows no thanks notice.
    FeedBackPanel({ cancelFeedBackDialog(visible) { doOnCancelClick(false) } }, visible) { box ->
        FeedBackDialogBoxContent(box, isShow, doOnDetermineFeedBack, visible, doOnCancelClick, doOnAnotherProblemClick)
    }
}

/** Confirms a chosen reason; submitting sends it for romanToneId and reports true. */
@Composable
fun FeedBackCheckDialog(romanToneId: Int, content: String, viewModel: PracticeViewModel, cancelClick: (Boolean) -> Unit) {
    val visible = remember { mutableStateOf(false) }
    FeedBackPanel({ cancelFeedBackDialog(visible) { cancelClick(false) } }, visible) {
        FeedBackCard(it, "确认反馈", "问题：$content") {
            FeedBackButton("提交", Modifier.padding(top = 5.dp)) {
                // The reason is sent before the panel closes. The true reported 300 ms later is
                // what makes PracticeScreen show the thanks notice.
                viewModel.feedback(FeedBackBean(content, romanToneId))
                cancelFeedBackDialog(visible) { cancelClick(true) }
            }
            FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) { cancelFeedBackDialog(visible) { cancelClick(false) } }
        }
    }
}

/** Any other problem, typed in; an empty text is not sent. */
@Composable
fun FeedBackAnotherDialog(romanToneId: Int, viewModel: PracticeViewModel, cancelClick: (Boolean) -> Unit) {
    val visible = remember { mutableStateOf(false) }
    val str = remember { mutableStateOf("") }
    FeedBackPanel({ cancelFeedBackDialog(visible) { cancelClick(false) } }, visible) {
        FeedBackCard(it, "其他问题", "请简单描述具体问题") {
            BasicTextField(str.value, FeedBackAnotherDialogTextSetter(str), decorationBox = { FeedBackAnotherDialogTextField(str)(it) })
            FeedBackButton("提交", Modifier.padding(top = 15.dp)) {
                // isNotBlank also rejects text made only of spaces. In that case the tap does
                // nothing and the panel stays open.
                if (str.value.isNotBlank()) {
                    viewModel.feedback(FeedBackBean(str.value, romanToneId))
                    cancelFeedBackDialog(visible) { cancelClick(true) }
                }
            }
            FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) { cancelFeedBackDialog(visible) { cancelClick(false) } }
        }
    }
}

@Composable
private fun FeedBackCard(box: BoxScope, title: String, subtitle: String, content: @Composable () -> Unit) {
    // align is a BoxScope member, so the card needs the Dialog's box scope to sit at the bottom
    // centre.
    with(box) {
        // Modifier order matters here: the 40 dp bottom padding lies outside the white card, and
        // the 20 dp horizontal padding lies inside it.
        Column(
            Modifier.padding(bottom = 40.dp).width(315.dp).background(Color.White, RoundedCornerShape(25.dp))
                .padding(horizontal = 20.dp).align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, Modifier.padding(top = 30.dp), fontSize = 20.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, Modifier.padding(top = 5.dp, bottom = 30.dp), color = Color(0x4D000000), fontSize = 12.sp)
            content()
        }
    }
}

/**
 * Practice on one kana (id): its questions one at a time, right and wrong counted, then the
 * result, whose score the view model saves for the kana (type 1).
 */
@Composable
fun PracticeScreen(viewModel: PracticeViewModel = viewModel(), id: String) {
    // Starts as an empty list, so no question is drawn until the exercises arrive.
    val questionList by viewModel.questionList.observeAsState(ArrayList<TestListBean>())
    // Remembered once, so the elapsed time on the result counts from the first composition.
    val beginTime = remember { System.currentTimeMillis() }
    // Keyed on Unit, so the exercises load once each time the screen enters composition and not on
    // recomposition.
    LaunchedEffect(Unit) { viewModel.getExercises(id) }
    val currentIndex = remember { mutableStateOf(0) }
    val trueNum = remember { mutableStateOf(0) }
    val errNum = remember { mutableStateOf(0) }
    val isVisible = remember { mutableStateOf(false) }
    var showFeedback by remember { mutableStateOf(false) }
    var feedbackStr by remember { mutableStateOf("") }
    var showCheckFeedback by remember { mutableStateOf(false) }
    var showAnotherDialog by remember { mutableStateOf(false) }
    var showFeedBackTips by remember { mutableStateOf(false) }
    // Keyed on the index: whenever it changes while the card is hidden, the card is shown again
    // after 200 ms. isVisible starts as false, so this also runs once at start.
    LaunchedEffect(currentIndex.value) { if (!isVisible.value) { delay(200); isVisible.value = true } }
    // The thanks notice removes itself 600 ms after it appears.
    LaunchedEffect(showFeedBackTips) { if (showFeedBackTips) { delay(600); showFeedBackTips = false } }
    val scope = rememberCoroutineScope()
    val delayTime = 300L
    val index = currentIndex.value
    // The feedback dialogs need the current question's romanToneId, so they exist only while a
    // question is on screen.
    if (index < questionList.size) {
        val bean = questionList[index]
        // The audio reasons are off for types 0 and 3, whose cards play no audio.
        if (showFeedback) FeedBackDialog(bean.type != 3 && bean.type != 0, bean.romanToneId,
            { showFeedback = false; if (it) showFeedBackTips = true }, { showAnotherDialog = true },
            { feedbackStr = it; showCheckFeedback = true })
        if (showCheckFeedback) FeedBackCheckDialog(bean.romanToneId, feedbackStr, viewModel) { showCheckFeedback = false; if (it) showFeedBackTips = true }
        // Unlike the other dialogs, this one writes its result straight into the flag, so a cancel
        // also clears a notice that is still showing.
        if (showAnotherDialog) FeedBackAnotherDialog(bean.romanToneId, viewModel) { showAnotherDialog = false; showFeedBackTips = it }
    }
    if (showFeedBackTips) FeedBackTips()
    Column(Modifier.fillMaxSize().background(Color(0xFFF6F6F6)), verticalArrangement = Arrangement.Top) {
        // While the list is loading, index 0 equals size 0. The index > 0 test keeps the result
        // away until at least one question has been passed.
        if (index < questionList.size) {
            // The index is passed 1-based, so the bar reads 1/10 on the first of ten questions.
            PracticeTopBar(index + 1, questionList.size) { showFeedback = true }
            AnimatedVisibility(isVisible.value, enter = scaleIn(initialScale = 0.94f) + fadeIn(), exit = scaleOut(targetScale = 0.94f) + fadeOut()) {
                // key(index) gives each question a fresh composition, so the picks and players
                // from the previous question are discarded and released.
                key(index) {
                    val bean = questionList[index]
                    when (bean.type) {
                        0 -> QuestionTypeZero(bean) { PracticeScreenVisibilityListener(scope, isVisible, delayTime, currentIndex)(true) }
                        // Type 1 also receives isVisible so that it plays its clip once the card
                        // is shown.
                        1 -> QuestionTypeOne(bean, isVisible.value, PracticeScreenAnswerCallback2(scope, isVisible, delayTime, trueNum, errNum, currentIndex))
                        2 -> QuestionTypeTwo(bean, PracticeScreenAnswerCallback3(scope, isVisible, delayTime, trueNum, errNum, currentIndex))
                        else -> QuestionTypeThree(bean, PracticeScreenAnswerCallback4(scope, isVisible, delayTime, trueNum, errNum, currentIndex))
                    }
                }
            }
        } else if (index > 0) {
            // All right gives 3, half or more 2, else 1.
            val level = if (errNum.value == 0) 3 else if (trueNum.value * 2 >= trueNum.value + errNum.value) 2 else 1
            val time = System.currentTimeMillis() - beginTime
            // Sends the level and the whole seconds to the view model once. For example, 6 right
            // and 4 wrong give 12 ≥ 10, so level 2, and 95 400 ms sends 95.
            LaunchedEffect(Unit) { viewModel.getCheckText(id, level, trueNum.value, errNum.value, (time / 1000).toInt(), 1) }
            // The same elapsed time is shown as mm:ss, so 95 400 ms reads 01:35.
            ShareScreen(level.toFloat(), time.formatTime(), trueNum.value, errNum.value, viewModel)
        }
    }
}
