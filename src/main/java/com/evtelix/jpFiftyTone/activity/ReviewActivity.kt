/*
 * Shows ReviewScreen under a transparent, light-mode status bar and, on tablets, sets
 * targetWidthDp to 375 whenever the activity resumes.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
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
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.ProgressBarViewNew
import com.evtelix.jpFiftyTone.customView.ReviewClearDialog
import com.evtelix.jpFiftyTone.customView.TrainingCampView
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.TrainingCampBean
import com.evtelix.jpFiftyTone.ui.PressButton
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN
import com.evtelix.jpFiftyTone.ui.theme.CY_ORANGE
import com.evtelix.jpFiftyTone.ui.theme.CY_ORANGE_HOVER
import com.evtelix.jpFiftyTone.ui.theme.GREEN_1
import com.evtelix.jpFiftyTone.ui.theme.GREEN_1_HOVER
import com.evtelix.jpFiftyTone.ui.theme.rootBg
import com.evtelix.jpFiftyTone.utils.NumberUtils
import com.evtelix.jpFiftyTone.utils.WXUtil
import com.evtelix.jpFiftyTone.viewModel.ReviewViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ReviewActivity : BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        BarUtils.setStatusBarLightMode(this, true)
        super.onCreate(savedInstanceState)
        setContent {
            ReviewScreen()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume after super.onResume, and phones leave the width untouched.
        if (DeviceUtils.isTablet()){
            setTargetWidthDp(375f)
        }
    }
}

/*
 * Builds the review screen in Jetpack Compose: a top bar with back and clear buttons, a ring
 * progress view of reviewed versus studied counts, buttons that start a review or a completion
 * test, a two-column picker of question types, and a training-camp card. All data comes from the
 * view model's reviewPage LiveData, which the screen observes as state. loadReviewPage is called on
 * first composition, on each lifecycle resume and after the clear dialog is confirmed, and every
 * refetch recomposes the texts and pushes new values into the wrapped Android views through their
 * update blocks. ReviewItem draws one picker tile, and bindDate2TrainingCampView fills the card
 * and sets its click target.
 */
/**
 * Entry composable for the screen; the view model defaults to the one scoped to the current
 * ViewModelStoreOwner, so the same instance survives recomposition.
 */
@Composable
fun ReviewScreen(
    model: ReviewViewModel = viewModel()
) {

    val lifecycleOwner = LocalLifecycleOwner.current
    val haptic = LocalHapticFeedback.current

    // Keyed on the lifecycle owner, so if the owner changes, the old observer is removed before a
    // new one is added, and onDispose detaches it when the screen leaves composition, so the
    // refresh callback is not kept registered past the screen's lifetime.
    DisposableEffect(key1 = lifecycleOwner) {
        // Refetching on resume lets counts changed on the question or test screens show up when
        // the user comes back here.
        val onResume: () -> Unit = { model.loadReviewPage() }

        val observer = ResumeObserver(onResume)

        lifecycleOwner.lifecycle.addObserver(observer)

        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }

    // 当 Composable 初次加载时，触发异步操作
    LaunchedEffect(Unit) {
        // Keyed on Unit, so this runs once per entry into composition, not on every recomposition.
        model.loadReviewPage()
    }

    // Turns the LiveData into Compose state; every read of reviewPage.value below subscribes that
    // spot to recomposition, and the value is null until the first fetch posts a result.
    var reviewPage = model.reviewPage.observeAsState()

    // Each top button keeps its own interaction source so its pressed state can be read here and
    // turned into a background tint.
    val one = remember { MutableInteractionSource() }
    val isPressedOne by one.collectIsPressedAsState()
    // While pressed the circle gets a more opaque black tint, which stands in for the ripple
    // turned off by indication = null.
    val topBtnColor2 = if (isPressedOne) Color(0x1A000000) else Color(0x08000000)

    val two = remember { MutableInteractionSource() }
    val isPressedTwo by two.collectIsPressedAsState()
    val topBtnColor3 = if (isPressedTwo) Color(0x1A000000) else Color(0x08000000)

    // Index of the selected question-type tile, starting at the first tile; it becomes reviewId as
    // index + 1, so picking the second tile sends reviewId 2.
    val selectStr = remember { mutableStateOf(0) }

    // The context is cast to Activity below, so this screen must be hosted directly by an
    // Activity.
    val mContext = LocalContext.current

    Column(
        Modifier
            .fillMaxSize()
            .background(rootBg)
            .statusBarsPadding()
    ) {
        // Back button, title and clear button share one Box and are placed by start, center and
        // end alignment instead of a Row, so the title stays centered whatever the button widths.
        Box(modifier = Modifier
            .fillMaxWidth()
            .padding(top = 10.dp)) {
            /**
             * 复习页面返回按钮
             */
            Box(
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 35.dp)
                    .size(30.dp)
                    .background(color = topBtnColor2, shape = CircleShape)
                    .clickable(
                        interactionSource = one, indication = null
                    ) {
                        // Every tap handler on this screen gives the same light haptic tick before
                        // acting.
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        (mContext as Activity).finish()
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_back),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp)
                )
            }

            Text(text = "复习",
                modifier = Modifier.align(Alignment.Center),
                fontWeight = FontWeight.Bold,
                color = Color.Black,
                fontSize = 15.sp)

            /**
             * 复习页面清空按钮
             */
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 35.dp)
                    .size(30.dp)
                    .background(color = topBtnColor3, shape = CircleShape)
                    .clickable(
                        interactionSource = two, indication = null
                    ) {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        // A new dialog is created on each tap; only its confirm button gets a
                        // listener here.
                        val reviewClearDialog = ReviewClearDialog(mContext as Activity)
                        reviewClearDialog.view.confirm.setOnClickListener {
                            // The coroutine runs on the main dispatcher; the reset is sent, then
                            // the page is refetched so the ring and the counts redraw.
                            MainScope().launch {
                                reviewResetAndDismiss(model, reviewClearDialog)
                            }
                        }
                        reviewClearDialog.show()
                    }
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_fuxi_clean),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(18.dp)
                )
            }
        }

        // Everything below the top bar scrolls as one column, while the bar itself stays fixed.
        Column(
            Modifier
                .padding(top = 10.dp)
                .verticalScroll(rememberScrollState())) {
            /**
             * 复习界面最上面的布局
             */
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp, top = 10.dp)
                    .background(Color.White, shape = RoundedCornerShape(20.dp)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .size(220.dp)
                ) {
                    // The factory runs only once, so values read there are a snapshot; the update
                    // block runs again whenever the reviewPage state it reads changes, which is
                    // how later fetches reach the progress view.
                    AndroidView(
                        factory = { ctx ->
                            ProgressBarViewNew(ctx).apply {
                                // The sum is set only at creation and update never changes it.
                                setSum(104)
                                // Before data arrives both progress values fall back to 0, so the
                                // ring starts empty.
                                setReviewProgress(reviewPage.value?.reviewCount?.reviewed ?: 0)
                                setStudyProgress(reviewPage.value?.reviewCount?.totalNum ?: 0)
                            }
                        },
                        update = { view ->
                            // 更新逻辑：响应状态变化
                            view.setReviewProgress(
                                reviewPage.value?.reviewCount?.reviewed ?: 0
                            )
                            view.setStudyProgress(
                                reviewPage.value?.reviewCount?.totalNum ?: 0
                            )
                        },
                        modifier = Modifier.size(220.dp)
                    )

                    // The legend, the large number and the studied pill are stacked over the ring
                    // by fixed top paddings of 60, 76 and 167 dp inside the 220 dp box.
                    Row(
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 60.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Box(
                            modifier = Modifier
                                .size(6.dp)
                                .background(Color(0xFF50DCA8), shape = CircleShape)
                        )
                        Text(
                            text = "已复习/个",
                            modifier = Modifier.padding(start = 2.dp),
                            color = Color.Black,
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold
                        )
                    }


                    Text(
                        text = (reviewPage.value?.reviewCount?.reviewed ?: 0).toString(),
                        fontSize = 50.sp,
                        modifier = Modifier
                            .align(Alignment.TopCenter)
                            .padding(top = 76.dp), fontWeight = FontWeight.Bold
                    )

                    val str = "已学" + (reviewPage.value?.reviewCount?.totalNum ?: 0) + "个"
                    Box(
                        modifier = Modifier
                            .padding(top = 167.dp)
                            .align(Alignment.TopCenter)
                            .size(63.dp, 23.dp)
                            .background(Color(0x1A9182F6), shape = RoundedCornerShape(11.dp))
                    ) {
                        Text(
                            text = str,
                            color = Color(0xFF9183F6),
                            fontSize = 10.sp,
                            modifier = Modifier.align(Alignment.Center),
                            fontWeight = FontWeight.Bold
                        )
                    }
                }
                PressButton(
                    "开始复习", 14.sp, Color.White, GREEN_1_HOVER, GREEN_1,
                    {
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        // A review starts only when fewer items are reviewed than studied; for
                        // example 30 of 46 opens the question screen, while 46 of 46 or 0 of 0
                        // shows the toast, as does a tap before the page has loaded.
                        if ((reviewPage.value?.reviewCount?.reviewed ?: 0) < (reviewPage.value?.reviewCount?.totalNum ?: 0)) {
                            val intent = Intent(mContext as Activity, ReviewQuestionActivity::class.java)
                            // The zero-based tile index is shifted to a one-based id for the
                            // question screen.
                            intent.putExtra("reviewId", selectStr.value + 1)
                            mContext.startActivity(intent)
                        } else {
                            ToastUtils.showShort("还没有五十音需要复习,请先去学习！")
                        }
                    },
                    Modifier.size(303.dp, 50.dp)
                )

                PressButton(
                    "五十音结业测试", 14.sp, Color.White, CY_ORANGE_HOVER, CY_ORANGE,
                    {
                        // The completion test opens whatever the counts are, unlike the review
                        // button above.
                        haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                        (mContext as Activity).startActivity(
                            Intent(
                                mContext,
                                CompletionTestActivity::class.java
                            )
                        )
                    },
                    Modifier
                        .padding(top = 10.dp)
                        .size(303.dp, 50.dp)
                )

                // A divider label: two 100 dp lines around the caption, fitted to the 303 dp width
                // used by the buttons and grid.
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .width(303.dp)
                        .height(16.dp)
                ) {
                    Spacer(
                        modifier = Modifier
                            .size(100.dp, 2.dp)
                            .background(Color(0x08000000))
                    )
                    Text(
                        text = "复习题型选择",
                        fontSize = 12.sp,
                        modifier = Modifier.padding(start = 15.dp, end = 15.dp),
                        color = Color(0x1A000000)
                    )
                    Spacer(
                        modifier = Modifier
                            .size(100.dp, 2.dp)
                            .background(Color(0x08000000))
                    )
                }

                // Two columns fit the 303 dp width: two 146 dp tiles plus 10 dp spacing make 302
                // dp. The 125 dp height holds three 35 dp rows with two 10 dp gaps, so a fourth
                // row would need scrolling inside the grid.
                LazyVerticalGrid(columns = GridCells.Fixed(2),
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .width(303.dp)
                        .height(125.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp)) {
                    // Null until the page loads, so the grid stays empty at first and fills in on
                    // the recomposition after the fetch.
                    reviewPage.value?.apply {
                        items(questionTypeList.size) { index ->
                            ReviewItem(questionTypeList[index].title, selectStr.value == index) {
                                // Only the clicked index is stored here; the tiles are stateless
                                // and redraw from the comparison above.
                                selectStr.value = index
                            }
                        }
                    }
                }

                Box(
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 10.dp, bottom = 20.dp)
                        .size(303.dp, 46.dp)
                        .background(Color(0x1AFFCF2E), shape = RoundedCornerShape(15.dp))
                ) {
                    Row(
                        verticalAlignment = Alignment.Top,
                        modifier = Modifier.align(Alignment.CenterStart)
                    ) {
                        Image(
                            painter = painterResource(id = R.drawable.icon_tip),
                            contentDescription = "",
                            modifier = Modifier
                                .padding(start = 15.dp)
                                .align(Alignment.CenterVertically)
                                .size(20.dp)
                        )
                        Text(
                            text = "仅随机混合题型作为复习是否完成依据其他题型作单项突破用",
                            modifier = Modifier
                                .padding(start = 10.dp)
                                .width(215.dp)
                                .align(Alignment.CenterVertically),
                            color = Color(0x4D000000),
                            fontSize = 10.sp
                        )
                    }
                }
            }

            // The card view is built with the composable's context rather than the factory's, and
            // it is bound again in update each time the page state changes.
            AndroidView(
                factory = { ctx ->
                    TrainingCampView(mContext)
                },
                update = { view ->
                    reviewPage.value?.apply {
                        bindDate2TrainingCampView(mContext, view, spikeTrainingCampVo)
                    }
                },
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 20.dp, bottom = 50.dp)
                    .clip(RoundedCornerShape(20.dp))
            )
        }
    }
}

/**
 * Copies a training-camp bean into the card view: the title, the picture loaded by Glide, three
 * avatar icons, the joined-people count and a click action. avatar must hold at least three
 * entries, since indexes 0 to 2 are read without a check. Each call replaces the view's click
 * listener, so the latest bean decides where a tap goes.
 */
fun bindDate2TrainingCampView(context: Context, trainingCampView: TrainingCampView, bean: TrainingCampBean) {
    bean.apply {
        trainingCampView.title.setText(title)
        // Glide is tied to the picture view itself, so the load is scoped to that view and its
        // host.
        Glide.with(trainingCampView.picture).load(imageUrl).into(trainingCampView.picture)
        trainingCampView.setIconImage(avatar[0], trainingCampView.icon1)
        trainingCampView.setIconImage(avatar[1], trainingCampView.icon2)
        trainingCampView.setIconImage(avatar[2], trainingCampView.icon3)

        // playVolume is formatted by NumberUtils before the suffix is added, so the text is not a
        // raw number.
        trainingCampView.joinPeople.text = NumberUtils.amountConversion(playVolume) + "人已参加"
        // One WXUtil is created per bind and captured by the listener below.
        val mWXUtil = WXUtil(context)
        trainingCampView.setOnClickListener {
            // An empty url sends the tap to jump2WX on the main dispatcher; any other url opens
            // the in-app web page with the title, the url and the bean's button text as extras.
            if (url == "") {
                MainScope().launch {
                    mWXUtil.jump2WX(context)
                }
            } else {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("title", title)
                intent.putExtra("url", url)
                intent.putExtra("buttonText", copywritingToll)
                context.startActivity(intent)
            }
        }
    }
}

/**
 * Draws one question-type tile 146 by 35 dp. Selection is owned by the caller through isSelect and
 * onClick, so the tile holds no state apart from its interaction source.
 */
@Composable
fun ReviewItem(text: String, isSelect: Boolean = false, onClick: () -> Unit = {}) {
    val reviewItem = remember { MutableInteractionSource() }
    // Selected tiles use the main theme color with white text; unselected ones get a faint grey
    // fill and dim text.
    val topBtnColor2 = if (isSelect) CY_MAIN else Color(0x08000000)
    val textColor = if (isSelect) Color.White else Color(0x4D000000)

    Box(
        modifier = Modifier
            .size(146.dp, 35.dp)
            .background(topBtnColor2, shape = RoundedCornerShape(10.dp))
            .clickable(
                interactionSource = reviewItem, indication = null
            ) {
                onClick.invoke()
            }) {
        Text(
            text = text,
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = 10.dp)
        )

        // Both branches fill the same 21 dp slot at the end, a check icon when selected and an
        // empty circle otherwise, so the tile layout is the same in both states.
        if (isSelect) {
            Image(
                painter = painterResource(id = R.drawable.icon_fuxi_selected),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp)
                    .size(21.dp)
            )
        } else {
            Box(
                modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 10.dp)
                    .size(21.dp)
                    .background(Color(0x08000000), shape = CircleShape)
            )
        }
    }
}
