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

/**
 * Only score drives the star animation. Time, correctNum and errNum are displayed as given, both
 * here and in the share dialog.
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
    // The dialog flag survives recomposition through remember. It is not saved across
    // configuration changes, so a rotation closes the dialog.
    val showDlg = remember { mutableStateOf(false) }

    //显示弹框
    if(showDlg.value) {
        // The dialog receives the same figures as this screen, plus the same duck copywriting as
        // the encouragement row.
        XuexiDialog(
            score,
            time,
            correctNum,
            errNum,
            state.value.duck.copywriting,
        ) {
            // The dismiss callback must clear the flag. Otherwise the dialog is shown again on
            // every recomposition.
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
                // The factory runs only once, when the view is created. Score is pushed to the
                // animation at that moment only. A later change to score will not update the
                // stars, because there is no update block. The state machine name "main" must
                // match the one used in setNumberState below.
                setRiveResource(com.evtelix.jpFiftyTone.R.raw.cy_jp_animation, "animation_test_done", stateMachineName = "main")
                // Sets the "star" number input of the "main" state machine directly from score.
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
            // The panel starts 235dp below the status bar. The animation ends at 15 + 315 = 330dp,
            // so the two overlap by 95dp. The panel is declared later in the Box, so it draws on
            // top of the animation.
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
                        // Three 85dp cards with 10dp gaps span 3 × 85 + 2 × 10 = 275dp. That
                        // matches the 275dp width of the tip and encouragement rows, so their
                        // edges line up.
                        Column(
                            Modifier
                                .fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                        ) {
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
                            // Time is shown exactly as passed in, with no formatting applied here.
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
                        // This hint text is fixed. Nothing in this screen compares score against
                        // two stars.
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
                    // The same duck copywriting is passed to the share dialog, so both show the
                    // same encouragement.
                    Text(state.value.duck.copywriting,
                        fontSize = 10.sp,
                        color = Color(0xFFFE6900),
                        modifier = Modifier
                            .padding(start = 10.dp)
                            .align(Alignment.CenterVertically)
                    )
                }
            }

            // Composition locals must be read here, in composable scope, because the clickable
            // lambda below cannot call .current.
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
                            // This assumes the screen is hosted directly in an Activity context.
                            // The cast throws if LocalContext is any other kind of Context.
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
                            // Setting the flag triggers recomposition, which shows the dialog
                            // declared at the top of this function.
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
