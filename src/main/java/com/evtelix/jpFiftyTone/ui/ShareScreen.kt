/*
 * Builds the practice-result screen and its sharing flow. ShareScreen reads title, subtitle and
 * encouragement text from the checkText LiveData of PracticeViewModel. It shows a Rive star
 * animation driven by score, lays out the correct, wrong and time cards, and adds back and share
 * buttons. The share button sets a remembered flag that composes XuexiDialog, which keeps the
 * chosen share index and passes it, with the same results, to ScaleShareView. ShareView is the
 * 360x640 dp card layout, filled from those values plus avatar, name and day read from SPUtils,
 * and takeScreenshot renders a View into a new bitmap.
 */
package com.evtelix.jpFiftyTone.ui

import android.app.Activity
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.lifecycle.viewmodel.compose.viewModel
import app.rive.runtime.kotlin.RiveAnimationView
import com.evtelix.jpFiftyTone.bean.CheckText
import com.evtelix.jpFiftyTone.ui.theme.rootBg
import com.evtelix.jpFiftyTone.viewModel.PracticeViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.runtime.MutableState
import androidx.compose.ui.graphics.graphicsLayer
import com.evtelix.jpFiftyTone.R
import kotlin.math.min
import coil.compose.AsyncImage
import com.blankj.utilcode.util.SPUtils
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState

/**
 * Shows one finished practice run. score, time, correctNum and errNum come from the caller and are
 * only displayed or passed on; the texts come from the view model, and the dialog is shown while
 * showDlg is true.
 */
@Composable
fun ShareScreen(
    score:Float,
    time:String,
    correctNum:Int,
    errNum:Int,
    viewModel: PracticeViewModel = viewModel()
) {
    // Until checkText emits, CheckText.getTestData() supplies the title, subtitle and encouragement
    // text, so state.value is never null here.
    val state = viewModel.checkText.observeAsState(CheckText.getTestData())
    // Survives recomposition but not removal of this composable; only the share button sets it to
    // true and only the dialog's dismiss callback sets it back to false.
    val showDlg = remember { mutableStateOf(false) }

    //显示弹框
    if(showDlg.value) {
        // Composed only while showDlg is true, so removing the flag tears down the dialog together
        // with its remembered share index, which starts again at -1 next time.
        XuexiDialog(
            score,
            time,
            correctNum,
            errNum,
            state.value.duck.copywriting,
        ) {
            // Closing the dialog only hides it here; the result values stay on screen unchanged.
            showDlg.value = false
        }
    }

    //窗口背景
    Box(
        Modifier
            .background(rootBg)
            .padding(horizontal = 30.dp)
            .fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        //动画
        AndroidView(factory = {
            RiveAnimationView(it).apply {
                // The factory runs only when the view is first created, so the Rive file, artboard
                // and state machine are set up once for this AndroidView.
                setRiveResource(com.evtelix.jpFiftyTone.R.raw.cy_jp_animation, "animation_test_done", stateMachineName = "main")
                // The score goes into the "star" number input of the "main" state machine once at
                // creation; this AndroidView has no update block, so a later score value does not
                // reach the animation.
                setNumberState("main", "star", score)
            }
        },
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 15.dp)
                .size(315.dp)
        )

        //面板
        Column(
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = 235.dp)
        ) {
            // The panel's top padding of 235 dp, plus status bar padding, starts it inside the 315
            // dp animation area that begins at 15 dp, so the two overlap by about 95 dp.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .background(Color.White, RoundedCornerShape(25.dp))
                    .fillMaxWidth()
                    .wrapContentHeight()
            ) {
                //面板大标题
                Text(text = state.value.theme.copywriting, fontSize = 25.sp, fontWeight = FontWeight.Bold, modifier = Modifier
                    .padding(top = 30.dp)
                    )
                //面板小提示
                Text(text = state.value.subtitle.copywriting, color = Color(0x4D000000), fontSize = 12.sp, modifier = Modifier
                    .padding(top = 5.dp),
                )

                //CARD
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    modifier = Modifier
                        .padding(top = 30.dp)
                ) {
                    //正确
                    Box(
                        Modifier
                            .width(85.dp)
                            .height(80.dp)
                            .background(Color(0x1A50CC70), RoundedCornerShape(15.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            Modifier
                                .fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // Shows the count exactly as passed in, with no bounds; negative or
                            // very large values print as they are.
                            Text(text = correctNum.toString(), fontSize = 30.sp, color = Color(0xFF50CC70), fontWeight = FontWeight.Bold, modifier = Modifier
                                .padding(top = 12.dp))
                            Text(text = "正确", fontSize = 12.sp, color = Color(0xFF50CC70), )
                        }
                    }
                    //错误
                    Box(
                        Modifier
                            .width(85.dp)
                            .height(80.dp)
                            .background(Color(0x1AE65055), RoundedCornerShape(15.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            Modifier
                                .fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            Text(text = errNum.toString(), fontSize = 30.sp, color = Color(0xFFE65055), fontWeight = FontWeight.Bold, modifier = Modifier
                                .padding(top = 12.dp))
                            Text(text = "错误", fontSize = 12.sp, color = Color(0xFFE65055), )
                        }
                    }
                    //用时
                    Box(
                        Modifier
                            .width(85.dp)
                            .height(80.dp)
                            .background(Color(0x1A1CB0F4), RoundedCornerShape(15.dp)),
                        contentAlignment = Alignment.TopStart,
                    ) {
                        Column(
                            Modifier
                                .fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
                            // time is shown as the caller formats it; a long string has to fit the
                            // fixed 85 dp wide card.
                            Text(text = time, fontSize = 30.sp, color = Color(0xFF17B3F0), fontWeight = FontWeight.Bold, modifier = Modifier
                                .padding(top = 12.dp))
                            Text(text = "用时", fontSize = 12.sp, color = Color(0xFF17B3F0), )
                        }
                    }
                }

                //提示
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(top = 10.dp)
                        .width(275.dp)
                        .height(80.dp)
                        .background(Color(0x1AFFCF2E), RoundedCornerShape(15.dp))
                ) {
                   // The tip icon and text are both centred vertically in the fixed 80 dp high
                   // row.
                   Image(painter = painterResource(id = com.evtelix.jpFiftyTone.R.drawable.icon_tip), contentDescription = "",
                       modifier = Modifier
                           .padding(start = 15.dp)
                           .align(Alignment.CenterVertically)
                           .size(40.dp)
                   )
                    Column(
                        horizontalAlignment = Alignment.Start,
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        Text("小提示", fontSize = 12.sp, fontWeight = FontWeight.Bold, )
                        // This hint is a fixed string and does not depend on score.
                        Text("至少需要获2颗黄星\n才会显示“已学习”状态", fontSize = 10.sp, color = Color(0x4D000000), )
                    }
                }

                //底部鼓励
                Row(
                    verticalAlignment = Alignment.Top,
                    horizontalArrangement = Arrangement.Start,
                    modifier = Modifier
                        .padding(top = 10.dp, bottom = 20.dp)
                        .width(275.dp)
                        .height(40.dp)
                        .background(Color(0x1AFE6900), RoundedCornerShape(10.dp))
                ) {
                    Image(painter = painterResource(id = com.evtelix.jpFiftyTone.R.drawable.icon_test_done_encourage), contentDescription = "",
                        modifier = Modifier
                            .padding(start = 15.dp)
                            .align(Alignment.CenterVertically)
                    )
                    // Same duck text that is passed to XuexiDialog as textStr, so the screen and
                    // the share card show the same encouragement.
                    Text(state.value.duck.copywriting,
                        fontSize = 10.sp,
                        color = Color(0xFFFE6900),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            // Both locals are read while composing so that the click lambda below can use them
            // later.
            val feedback = LocalHapticFeedback.current
            val context = LocalContext.current

            //按钮
            Row(
                modifier = Modifier
                    .padding(top = 33.dp)
            ) {
                //返回
                Box(
                    Modifier
                        .width(120.dp)
                        .height(50.dp)
                        .background(Color(0x08000000), RoundedCornerShape(15.dp))
                        .clickable {
                            // The back button requires LocalContext to be an Activity; finishing
                            // it closes this whole screen, not only the composable.
                            feedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            (context as Activity).finish()
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(text = "返回", fontSize = 16.sp, color = Color(0xFF9182F6), modifier = Modifier.align(Alignment.Center))
                }

                //炫耀一下
                Box(
                    Modifier
                        .padding(start = 10.dp)
                        .width(175.dp)
                        .height(50.dp)
                        .background(Color(0xFF9182F6), RoundedCornerShape(15.dp))
                        .clickable {
                            // Only raises the flag; the recomposition that follows composes
                            // XuexiDialog above.
                            showDlg.value = true
                        },
                    contentAlignment = Alignment.TopStart,
                ) {
                    Text(text = "炫耀一下", fontSize = 16.sp, color = Color.White, modifier = Modifier.align(Alignment.Center))
                }
            }
        }
    }
}

/**
 * Shows a dim full-screen overlay with the scaled share card and a bottom sheet of share choices.
 * share is -1 until a button sets it to 0, 1 or 2, and each change recomposes ScaleShareView with
 * the new index.
 */
@Composable
fun XuexiDialog(
    score: Float, //得分
    time: String, //时间
    correctNum: Int, //正确个数
    errNum: Int, //错误个数
    textStr: String, // 提示
    onDismiss: () -> Unit,
) {
    // 选中的分享方式，-1 表示未选择
    var share by remember { mutableStateOf(-1) }
    // A full-screen Box rather than a platform dialog, so it draws inside the current layout and
    // uses fillMaxSize to cover the screen.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000))
    ) {
        // 分享卡片
        ScaleShareView(score, time, correctNum, errNum, textStr, share) {
            // After the card's callback runs onDismiss(), share returns to -1 so no choice stays
            // selected.
            onDismiss()
            share = -1
        }

        // The button sheet is aligned to the bottom centre, 40 dp above the edge, and is placed
        // after ScaleShareView, so it draws on top of the card where they overlap.
        Column(
            modifier = Modifier
                .padding(bottom = 40.dp)
                .width(315.dp)
                .wrapContentHeight()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(25.dp)
                )
                .align(Alignment.BottomCenter),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // 分享按钮
            ShareButton("在微信中发送", 0, Modifier.padding(top = 20.dp)) {
                // The index matches the type given to ShareButton, so 0 also selects the icon in
                // that button.
                share = 0
            }
            ShareButton("微信朋友圈", 1, Modifier.padding(top = 5.dp)) {
                // Setting the same value twice does not change state, so a second tap on the same
                // choice does not cause a new recomposition.
                share = 1
            }
            ShareButton("保存到相册", 2, Modifier.padding(top = 5.dp)) {
                // Index 2 has no icon in ShareButton, only text.
                share = 2
            }
            // Cancel only calls onDismiss() and leaves share unchanged.
            FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) {
                onDismiss()
            }
        }
    }
}

private fun readXuexiDialogValue(state: MutableState<Int>): Int {
    return state.value
}

private fun writeXuexiDialogValue(state: MutableState<Int>, value: Int) {
    state.value = value
}

/**
 * Renders a View into a new ARGB_8888 bitmap at the size it has now. The view must already have a
 * non-zero width and height, or Bitmap.createBitmap throws.
 */
fun takeScreenshot(view: View): Bitmap {
    // EXACTLY specs force the view to keep its current size when measured again, so measuredWidth
    // and measuredHeight equal width and height.
    val measuredWidth = View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY)
    val measuredHeight = View.MeasureSpec.makeMeasureSpec(view.height, View.MeasureSpec.EXACTLY)
    view.measure(measuredWidth, measuredHeight)
    // Lays the view out at the origin so that drawing starts at the bitmap's top-left corner; this
    // also moves a view that had a non-zero left or top.
    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
    // The bitmap is sized from width and height, which match the measured size set above; four
    // bytes per pixel, so a 1080x1920 view needs about 8.3 MB.
    val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(bitmap)
    // Draws straight into the bitmap; the caller owns the returned bitmap.
    view.draw(canvas)
    return bitmap
}

/**
 * Hosts the share card view at its full 360x640 dp layout size and shrinks only its drawing. share
 * and finish are passed on to ShareScaleViewAction, whose result is the update block of the
 * AndroidView.
 */
@Composable
fun ScaleShareView(
    score: Float,
    time: String,
    correctNum: Int,
    errNum: Int,
    textStr: String,
    share: Int,
    finish: () -> Unit
) {
    val context = LocalContext.current
    BoxWithConstraints(modifier = Modifier.fillMaxSize()) {
        // Shrink the 360x640 share layout so it fits into a 195x346 area
        val heightScale = 346.dp / 640.dp
        val widthScale = 195.dp / 360.dp
        // The smaller factor wins, here 0.540625, so both sides fit the target: 360 × 0.540625 ≈
        // 194.6 dp and 640 × 0.540625 = 346 dp.
        val scale = min(heightScale, widthScale)
        // graphicsLayer scales only the drawing, around the centre by default; the box still takes
        // 360x640 dp in layout, so the shrunken card sits centred in that space.
        val scaleModifier = Modifier.size(360.dp, 640.dp).graphicsLayer { scaleX = scale; scaleY = scale }
        Box(modifier = scaleModifier) {
            // ShareScaleViewAction is called on every recomposition, so a new share value produces
            // a new update block and the AndroidView runs it again.
            AndroidView(modifier = Modifier, factory = ShareScaleViewInflater,
                update = ShareScaleViewAction(share, context, finish, score, time, correctNum, errNum, textStr))
        }
    }
}

// Shareable result card: star badge, the user's avatar and name, the score boxes and the QR code.
@Composable
fun ShareView(
    score: Float,
    time: String,
    correctNum: Int,
    errNum: Int,
    textStr:String
){
    // Exact Float equality picks the badge: 1f, 2f or 3f choose their own image, and any other
    // value, such as 0f or 2.5f, falls back to the one-star image.
    val starIcon = when (score) {
        1f -> R.drawable.img_test_share_star1
        2f -> R.drawable.img_test_share_star2
        3f -> R.drawable.img_test_share_star3
        else -> R.drawable.img_test_share_star1
    }


    // Fixed 360x640 dp, the same size ScaleShareView reserves, so the card's content is laid out
    // for that size.
    Box(
        modifier = Modifier
            .width(360.dp)
            .height(640.dp)
            .background(Color(0xFF9182F6))
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.TopCenter)
        ) {
            //用户
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top = 30.dp)
                    .width(103.dp)
                    .background(
                        Color(0x1A000000),//半透明黑色
                        RoundedCornerShape(17.dp)
                    )
                    .padding(2.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // The avatar, name and day values are read from SPUtils each time this composes; a
                // null value becomes "".
                val avatar = SPUtils.getInstance().getString("avatar") ?: ""
                AsyncImage(
                    model = avatar,
                    contentDescription = "",
                    modifier = Modifier
                        .size(30.dp),
                    placeholder = painterResource(R.drawable.avatar_test)
                )
                Column(
                    modifier = Modifier
                        .padding(start = 5.dp)
                        .align(Alignment.CenterVertically)
                ) {
                    //昵称
                    val name = SPUtils.getInstance().getString("name") ?: ""
                    Text(
                        text = name,
                        color = Color.White,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Bold
                    )

                    Row(
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(
                            text = "在冲鸭",
                            color = Color(0x66FFFFFF),//半透明白色
                            fontSize = 8.sp
                        )

                        //day
                        val day = SPUtils.getInstance().getString("day") ?: ""
                        // The day value gets a space on each side, so "5" is shown as " 5 "
                        // between the two label texts.
                        Text(
                            text = "${" "+day} ",
                            color = Color(0xFFFE6900),
                            fontSize = 8.sp
                        )
                        Text(
                            text = "天",
                            color = Color(0x66FFFFFF),//半透明白色
                            fontSize = 8.sp
                        )
                    }
                }
            }

            //标题
            Image(
                painter = painterResource(R.drawable.img_test_share_title),
                contentDescription = "",
                modifier = Modifier
                    .padding(top = 21.dp)
                    .align(Alignment.CenterHorizontally)
            )

            Box(
                modifier = Modifier
                    .padding(top = 15.dp)
            ) {
                // The star image and the results panel share one Box; the panel's 50 dp top
                // padding lets the badge sit over its top edge.
                Image(
                    painter = painterResource(starIcon),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopCenter)

                )
                //练习结果
                Column(
                    modifier = Modifier
                        .padding(top = 50.dp)
                ) {
                    Column(
                        modifier = Modifier
                            .background(Color.White, RoundedCornerShape(25.dp))
                            .width(310.dp)
                            .wrapContentHeight(),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        //练习结果
                        Text(
                            modifier = Modifier
                                .padding(top = 30.dp),
                            text = "练习结果",
                            color = Color(0x4D000000),
                            fontSize = 10.sp,
                            fontWeight = FontWeight.Bold
                        )

                        //我正在学五十音
                        Text(
                            text = "我正在学五十音的あ行",
                            color = Color(0xFF000000),
                            fontSize = 15.sp,
                            modifier = Modifier
                                .padding(top = 5.dp)
                        )

                        //结论
                        Row(
                            modifier = Modifier
                                .padding(top = 15.dp, bottom = 15.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp),
                            verticalAlignment = Alignment.Top
                        ) {
                            //正确
                            Box(
                                modifier = Modifier
                                    .width(85.dp)
                                    .height(80.dp)
                                    .background(Color(0x1A50CC70), RoundedCornerShape(15.dp))
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        modifier = Modifier
                                            .padding(top = 12.dp),
                                        text = correctNum.toString(),
                                        color = Color(0xFF50CC70),
                                        fontSize = 30.sp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Text(
                                        text = "正确",
                                        color = Color(0xFF50CC70),
                                        fontSize = 12.sp
                                    )
                                }
                            }

                            //错误
                            Box(
                                modifier = Modifier
                                    .width(85.dp)
                                    .height(80.dp)
                                    .background(Color(0x1AE65055), RoundedCornerShape(15.dp))
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    Text(
                                        modifier = Modifier
                                            .padding(top = 12.dp),
                                        text = errNum.toString(),
                                        color = Color(0xFFE65055),
                                        fontSize = 30.sp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Text(
                                        text = "错误",
                                        color = Color(0xFFE65055),
                                        fontSize = 12.sp
                                    )
                                }
                            }

                            //用时
                            Box(
                                modifier = Modifier
                                    .width(85.dp)
                                    .height(80.dp)
                                    .background(Color(0x1A1CB0F4), RoundedCornerShape(15.dp))
                            ) {
                                Column(
                                    modifier = Modifier.fillMaxSize(),
                                    horizontalAlignment = Alignment.CenterHorizontally
                                ) {
                                    // The time on the card uses 20 sp, smaller than the 30 sp
                                    // counts beside it and the 30 sp time on ShareScreen.
                                    Text(
                                        modifier = Modifier
                                            .padding(top = 12.dp),
                                        text = time,
                                        color = Color(0xFF17B3F0),
                                        fontSize = 20.sp,
                                        fontWeight = FontWeight.Bold
                                    )

                                    Text(
                                        text = "用时",
                                        color = Color(0xFF17B3F0),
                                        fontSize = 12.sp
                                    )
                                }
                            }


                        }
                    }
                }
            }

            // The encouragement bubble and the picture share one Box, with the picture pushed 20
            // dp down from the bubble's top.
            Box(
                modifier = Modifier
                    .padding(top = 15.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                Box(
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .background(Color(0xFFB6ADF9), RoundedCornerShape(15.dp))
                        .padding(vertical = 6.dp, horizontal = 15.dp)
                ) {
                    // textStr is the duck copywriting passed from ShareScreen through XuexiDialog;
                    // the bubble grows with its length.
                    Text(
                        text = textStr,
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }

                // Placed after the bubble in the Box, so where they overlap the picture draws on
                // top.
                Image(
                    painter = painterResource(R.drawable.img_test_share_ip),
                    contentDescription = "",
                    modifier = Modifier
                        .padding(top = 20.dp)
                        .align(Alignment.TopCenter)
                        .size(200.dp)
                )
            }
        }



        //二维码
        Image(
            painter = painterResource(R.drawable.img_test_share_qrcode),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
                .height(120.dp)
                .align(Alignment.BottomCenter)
        )
    }

}

/**
 * Tappable row of fixed size, 275x50 dp, with a press-dependent background. type only chooses the
 * icon; onClick is called as given.
 */
@Composable
fun ShareButton(text:String,type:Int,modifier: Modifier = Modifier,onClick: () -> Unit = {}){
    val interactionSource = remember { MutableInteractionSource() }
    // The same interactionSource is passed to clickable below, so presses there update isPressed
    // and switch the background colour.
    val isPressed by interactionSource.collectIsPressedAsState()
    // 使用 Box 包裹以便添加点击事件
    Box(
        modifier = modifier
            .background(
                if (isPressed) Color(0x1A000000) else Color(0x08000000),
                RoundedCornerShape(15.dp)
            )
            .width(275.dp).height(50.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = onClick
            ),
        contentAlignment = Alignment.TopStart
    ) {
        // 0: 微信图标, 1: 朋友圈图标, 其他类型不显示图标
        Row(
            modifier = Modifier.align(Alignment.Center),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            // when has no else branch, so for any type other than 0 or 1 nothing is emitted and
            // the text starts the row.
            when (type){
                0 ->
                    Image(
                        painterResource(R.drawable.icon_test_share_wechat),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
                1 ->
                    Image(
                        painterResource(R.drawable.icon_test_share_moments),
                        contentDescription = "",
                        modifier = Modifier.size(20.dp),
                    )
            }
            // Keeps a 5 dp start padding even when no icon comes before it.
            Text(
                text = text,
                color = Color(0x99000000),
                modifier = Modifier.padding(start = 5.dp),
                fontSize = 14.sp
            )
        }
    }

}
