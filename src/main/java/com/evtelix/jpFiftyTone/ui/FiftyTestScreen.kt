/*
 * Runs a timed quiz: it loads the questions for an id through PracticeViewModel, shows them one at
 * a time with a scale-and-fade animation, and ends on a result screen. Each answer callback hides
 * the current question, waits for the exit animation, updates the right or wrong count, and
 * advances currentIndex. That index drives which question is shown and when the content fades back
 * in. A top-bar action opens a chain of feedback dialogs that all share the current question's
 * romanToneId and end in a short tips popup.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.viewmodel.compose.viewModel
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * The id is used both to fetch the questions and to report the result; type is not used.
 */
@Composable
fun FiftyTestScreen(viewModel: PracticeViewModel = viewModel(), id: String, type: Int) {
    val list = ArrayList<TestListBean>()
    list.add(TestListBean.getPairList())
    list.add(TestListBean.getVoiceDemo())
    list.add(TestListBean.getPairList())
    list.add(TestListBean.getOneList())
    list.add(TestListBean.getOneMore())
    // The list starts empty, so the size is 0 until the view model delivers data, and the column
    // renders nothing in that time.
    val questionList by viewModel.testQuestionList.observeAsState(ArrayList())

    // Set once after the first composition, this is the start time used later to compute the
    // elapsed quiz duration.
    var beginTime by remember { mutableStateOf(0L) }
    LaunchedEffect(Unit) {
        beginTime = System.currentTimeMillis()
    }

    var currentIndex by remember { mutableStateOf(0) }
    // This is a placeholder question shown until the loaded list replaces it.
    var questionBean by remember { mutableStateOf(TestListBean.getOneList()) }

    // 初始化问题
    LaunchedEffect(questionList) {
        if (questionList.isNotEmpty()) {
            questionBean = questionList[currentIndex]
        }
    }
    // 监听 currentIndex 变化 更新题目
    LaunchedEffect(currentIndex) {
        // After the last answer, currentIndex equals the list size and this lookup throws. The
        // exception is swallowed, so questionBean keeps the last question while the column
        // switches to the result branch.
        if (questionList.isNotEmpty()) {
            try {
                questionBean = questionList[currentIndex]
            } catch (_: Exception) {}
        }
    }
    // 初始化数据
    LaunchedEffect(Unit) {
        viewModel.getFiftyTestQuestion(id)
    }
    var trueNum by remember { mutableStateOf(0) }
    var errNum by remember { mutableStateOf(0) }
    var showFeedback by remember { mutableStateOf(false) }
    var showAnotherDialog by remember { mutableStateOf(false) }
    var showFeedBackTips by remember { mutableStateOf(false) }
    var feedbackStr by remember { mutableStateOf("") }
    var showCheckFeedback by remember { mutableStateOf(false) }
    if (showFeedback) {
        // The first argument is true only for question types 1, 2, 4 and 5. Dismissing with true
        // shows the tips popup, the second callback opens the other-feedback dialog, and the third
        // stores the typed text and opens the check dialog.
        FeedBackDialog(
            questionBean.type != 3 && questionBean.type != 0,
            questionBean.romanToneId,
            {
                showFeedback = false
                if (it) {
                    showFeedBackTips = true
                }
            },
            { showAnotherDialog = true },
            {
                feedbackStr = it
                showCheckFeedback = true
            }
        )
    }
    if (showCheckFeedback) {
        FeedBackCheckDialog(
            romanToneId = questionBean.romanToneId,
            feedbackStr,
            viewModel,
            cancelClick = {
                showCheckFeedback = false
                if (it) {
                    showFeedBackTips = true
                }
            },
        )
    }
    // Unlike the other dialogs, this one reads romanToneId from the list at currentIndex, so it
    // relies on the index being inside the loaded list.
    if (showAnotherDialog) {
        FeedBackAnotherDialog(
            romanToneId = questionList[currentIndex].romanToneId,
            viewModel,
            cancelClick = {
                showAnotherDialog = false
                showFeedBackTips = it
            },
        )
    }
    // 倒计时
    LaunchedEffect(showFeedBackTips) {
        // The effect restarts each time the flag changes, so every time tips are shown they close
        // themselves after 600 ms.
        if (showFeedBackTips) {
            delay(600L)
            showFeedBackTips = false
        }
    }
    if (showFeedBackTips) {
        FeedBackTips()
    }

    // Answer callbacks set this to false. The effect below sets it back to true 200 ms after each
    // index change, so the next question fades in.
    var isVisible by remember { mutableStateOf(false) }

    LaunchedEffect(currentIndex) {
        if (!isVisible) {
            delay(200L) // 延迟 200ms 再显示动画
            isVisible = true
        }
    }

    val coroutineScope = rememberCoroutineScope()
    // Pause between an answer and the next question
    val delayTime = 300L
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(color = Color(0xFFF6F6F6)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // This holds only while questions remain. An empty list with index 0 falls to the else
        // branch and shows nothing.
        if (currentIndex < questionList.size) {
            PracticeTopBar(currentIndex + 1, questionList.size) {
                showFeedback = true
            }
            // 使用 AnimatedVisibility 包裹题目内容，实现渐入/渐出效果
            AnimatedVisibility(
                visible = isVisible,
                enter = scaleIn(initialScale = 0.94f) + fadeIn(),
                exit = scaleOut(targetScale = 0.94f) + fadeOut()
            ) {
                // Keying on the bean discards the remembered state of the question composable
                // whenever a new question is loaded.
                key(questionBean) {
                    when (questionBean.type) {
                        // Type 0 only advances the index and adds to neither count, so it never
                        // affects the score.
                        0 -> QuestionTypeZero(
                            questionBean
                        ) {
                            coroutineScope.launch {
                                isVisible = false
                                delay(delayTime)
                                currentIndex++
                            }
                        }

                        1 -> QuestionTypeOne(
                            questionBean,
                            isVisible
                        ) { isRight ->
                            coroutineScope.launch {
                                // Hiding first and then waiting delayTime lets the exit animation
                                // finish before the index change swaps in the next question.
                                isVisible = false
                                delay(delayTime)
                                if (isRight) trueNum++ else errNum++
                                currentIndex++
                            }
                        }

                        2 -> QuestionTypeTwo(
                            questionBean
                        ) { isRight ->
                            coroutineScope.launch {
                                isVisible = false
                                delay(delayTime)
                                if (isRight) trueNum++ else errNum++
                                currentIndex++
                            }
                        }

                        3 -> QuestionTypeThree(
                            questionBean
                        ) { isRight ->
                            coroutineScope.launch {
                                isVisible = false
                                delay(delayTime)
                                if (isRight) trueNum++ else errNum++
                                currentIndex++
                            }
                        }

                        4 -> QuestionTypeFour(
                            questionBean
                        ) { isRight ->
                            coroutineScope.launch {
                                isVisible = false
                                delay(delayTime)
                                if (isRight) trueNum++ else errNum++
                                currentIndex++
                            }
                        }

                        5 -> QuestionTypeFive(
                            questionBean,
                            isVisible
                        ) { isRight ->
                            coroutineScope.launch {
                                isVisible = false
                                delay(delayTime)
                                if (isRight) trueNum++ else errNum++
                                currentIndex++
                            }
                        }
                    }
                }
            }
        } else {
            if (currentIndex > 0) {
                // This is true exactly when errNum is 0, which also gives level 3 when no question
                // was scored. It is checked before the division, so a zero total never reaches it.
                // For example, 6 right and 2 wrong gives 0.75, which is level 2, and 5 right and 3
                // wrong gives 0.625, which is level 1.
                val resultLevel: Int = if (trueNum == trueNum + errNum) {
                    3
                } else if (trueNum.toDouble() / (trueNum + errNum) >= 0.75) {
                    2
                } else {
                    1
                }
                // The elapsed time is in milliseconds. The report gets whole seconds with the
                // fraction dropped, so 95400 ms becomes 95, while formatTime receives the raw
                // milliseconds.
                val l = remember { System.currentTimeMillis() - beginTime }
                LaunchedEffect(Unit) {
                    viewModel.getCheckText(
                        id,
                        resultLevel,
                        trueNum,
                        errNum,
                        (l / 1000).toInt(),
                        2
                    )
                }
                ShareScreen(
                    resultLevel.toFloat(),
                    formatTime(l),
                    trueNum,
                    errNum
                )
            }
        }
    }
}
