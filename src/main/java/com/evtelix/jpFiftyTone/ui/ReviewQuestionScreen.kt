/*
 * Runs a review quiz for one reviewId. It loads the questions through PracticeViewModel, shows
 * them one at a time with an animated change, counts right and wrong answers, and after the last
 * question sends the results and shows a summary. Each answer callback hides the card, waits, then
 * raises currentIndex and indexSum. Effects keyed on those values fade the next card in and, every
 * five questions, store a Review for one tone. The feedback dialogs all use the current question's
 * romanToneId and chain through boolean flags to a short tips overlay.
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
import com.evtelix.jpFiftyTone.bean.Review
import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun ReviewQuestionScreen(
    viewModel: PracticeViewModel = viewModel(),
    reviewId: String
) {
    // Starts as an empty list until the ViewModel posts data. While it is empty, currentIndex 0 is
    // not below size 0 and is not above zero, so nothing is drawn.
    val questionList by viewModel.questionList.observeAsState(ArrayList<TestListBean>())
    var beginTime by remember { mutableStateOf(0L) }

    // Taken once on first composition. It is the start point for the elapsed time shown in the
    // summary.
    LaunchedEffect(Unit) {
        beginTime = System.currentTimeMillis()
    }

    LaunchedEffect(Unit) {
        // Fetches the questions once when the screen enters composition. The result arrives
        // through questionList.
        viewModel.getReviewQuestion(reviewId)
    }

    var correctNum by remember { mutableStateOf(0) }
    var errNum by remember { mutableStateOf(0) }
    var currentIndex by remember {
        mutableStateOf(0)
    }

    var practiceCorrect by remember {
        mutableStateOf(0)
    }

    // Counts the questions advanced since the last Review was stored. It is the key that reruns
    // the rating effect.
    var indexSum by remember { mutableStateOf(0) }

    var showFeedback by remember {
        mutableStateOf(false)
    }

    var showAnotherDialog by remember {
        mutableStateOf(false)
    }

    var showFeedBackTips by remember {
        mutableStateOf(false)
    }

    var feedbackStr by remember {
        mutableStateOf("")
    }

    var showCheckFeedback by remember {
        mutableStateOf(false)
    }

    var reviewList by remember {
        mutableStateOf(ArrayList<Review>())
    }

    var isVisible by remember { mutableStateOf(false) }

    // The feedback dialog reads questionList[currentIndex]. isShow is true only for question types
    // other than 0 and 3.
    if (showFeedback) {
        FeedBackDialog(
            isShow = questionList[currentIndex].type != 3 && questionList[currentIndex].type != 0,
            romanToneId = questionList[currentIndex].romanToneId,
            doOnCancelClick = { flag ->
                showFeedback = false
                if (flag) showFeedBackTips = true
            },
            doOnAnotherProblemClick = { showAnotherDialog = true },
            doOnDetermineFeedBack = { str ->
                feedbackStr = str
                showCheckFeedback = true
            }
        )
    }

    if (showCheckFeedback) {
        FeedBackCheckDialog(
            romanToneId = questionList[currentIndex].romanToneId,
            content = feedbackStr,
            viewModel = viewModel,
            cancelClick = { flag ->
                showCheckFeedback = false
                if (flag) showFeedBackTips = true
            }
        )
    }

    if (showAnotherDialog) {
        FeedBackAnotherDialog(
            romanToneId = questionList[currentIndex].romanToneId,
            viewModel = viewModel,
            cancelClick = { flag ->
                showAnotherDialog = false
                showFeedBackTips = flag
            }
        )
    }

    // Keying on the flag restarts this effect each time the tips turn on, so the overlay clears
    // itself 600 ms later.
    LaunchedEffect(key1 = showFeedBackTips) {
        if (showFeedBackTips) {
            delay(600)
            showFeedBackTips = false
        }
    }

    if (showFeedBackTips) {
        FeedBackTips()
    }

    // Runs on first composition and after every change of index. The answer callbacks set
    // isVisible to false before they advance, so each new card appears 200 ms after its index
    // changes.
    LaunchedEffect(key1 = currentIndex) {
        if (!isVisible) {
            delay(200)
            isVisible = true
        }
    }

    val coroutineScope = rememberCoroutineScope()

    // Every five questions, rate the last tone by how many of them were answered correctly.
    LaunchedEffect(key1 = indexSum) {
        // Rates the block of five from practiceCorrect compared against 4. For example, 4 correct
        // gives 3, 2 correct gives 2 because 2/4 is 0.5, and 1 correct gives 1. Type 0 questions
        // never raise practiceCorrect.
        if (indexSum == 5) {
            indexSum = 0
            val difficulty = if (practiceCorrect >= 4) {
                3
            } else if ((practiceCorrect / 4f) >= 0.5f) {
                2
            } else {
                1
            }

            // The index has already moved past the fifth answer when this runs. After five
            // questions currentIndex is 5, so the tone is taken from question 4.
            val review = Review(questionList[currentIndex - 1].romanToneId, difficulty)

            // Adds to the list in place without causing recomposition. The list is read only when
            // the summary builds ReviewAnswerBean.
            reviewList.add(review)

            // Clears the count so the next block of five starts from zero.
            practiceCorrect = 0
        }
    }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0xFFF6F6F6)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // When currentIndex reaches the list size, the else branch shows the results instead.
        if (currentIndex < questionList.size) {

            PracticeTopBar(
                currentIndex = currentIndex + 1,
                size = questionList.size,
                feedback = { showFeedback = true }
            )

            // How long the exit animation runs before the index moves on.
            val delayTime = 300L

            AnimatedVisibility(
                visible = isVisible,
                enter = scaleIn(initialScale = 0.94f) + fadeIn(),
                exit = scaleOut(targetScale = 0.94f) + fadeOut()
            ) {
                // Keying on the index gives each question fresh remembered state inside its
                // composable.
                key(currentIndex) {
                    when (questionList[currentIndex].type) {
                        // Type 0 has no right or wrong answer. It moves the index and counts
                        // toward the block of five, but leaves correctNum and errNum unchanged.
                        0 -> QuestionTypeZero(
                            questionList[currentIndex],
                            {
                                // Hide the card first, wait for the exit animation, then advance.
                                // The index change rerenders the screen and starts the fade-in
                                // effect.
                                coroutineScope.launch {
                                    isVisible = false
                                    delay(delayTime)
                                    currentIndex++
                                    indexSum++
                                }
                            }
                        )

                        // Unlike the other types, type 1 also receives isVisible.
                        1 -> QuestionTypeOne(
                            questionList[currentIndex],
                            isVisible,
                            { isCorrect ->
                                if (isCorrect) {
                                    correctNum++
                                    practiceCorrect++
                                } else {
                                    errNum++
                                }
                                coroutineScope.launch {
                                    isVisible = false
                                    delay(delayTime)
                                    currentIndex++
                                    indexSum++
                                }
                            }
                        )

                        // Uses the same count-then-advance pattern as type 1.
                        2 -> QuestionTypeTwo(
                            questionList[currentIndex],
                            { isCorrect ->
                                if (isCorrect) {
                                    correctNum++
                                    practiceCorrect++
                                } else {
                                    errNum++
                                }
                                coroutineScope.launch {
                                    isVisible = false
                                    delay(delayTime)
                                    currentIndex++
                                    indexSum++
                                }
                            }
                        )

                        // Uses the same count-then-advance pattern as types 1 and 2.
                        3 -> QuestionTypeThree(
                            questionList[currentIndex],
                            { isCorrect ->
                                if (isCorrect) {
                                    correctNum++
                                    practiceCorrect++
                                } else {
                                    errNum++
                                }
                                coroutineScope.launch {
                                    isVisible = false
                                    delay(delayTime)
                                    currentIndex++
                                    indexSum++
                                }
                            }
                        )

                    }
                }
            }

        } else {
            // Being above zero means at least one question was advanced. This keeps the summary
            // hidden while the list is still empty.
            if (currentIndex > 0) {
                // All answers correct gives 3. For example, 6 right out of 10 is 0.6 and gives 2,
                // while 3 out of 10 gives 1. If only type 0 questions were seen, both counts are
                // 0, correctNum equals the total, and the result is 3.
                val difficulty = if (correctNum == (correctNum + errNum)) {
                    3
                } else if ((correctNum.toDouble() / (correctNum + errNum).toDouble()) >= 0.5) {
                    2
                } else {
                    1
                }
                // Elapsed milliseconds since beginTime was set on first composition.
                val time = System.currentTimeMillis() - beginTime

                // Sends the totals together with the per-tone reviews gathered in blocks of five.
                LaunchedEffect(Unit) {
                    val answerBean = ReviewAnswerBean(reviewId, reviewList)
                    viewModel.review(correctNum, errNum, answerBean)
                }

                // Shows the final rating, time and counts.
                ShareScreen(
                    score = difficulty.toFloat(), time = time.formatTime(),
                    correctNum = correctNum, errNum = errNum
                )
            }
        }
    }
}
