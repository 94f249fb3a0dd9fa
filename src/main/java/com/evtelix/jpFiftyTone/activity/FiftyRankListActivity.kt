/*
 * Builds a ranking screen from a QuestionTestBean, rate, time and row properties read from the
 * launching intent, after making the status bar transparent and, on tablets, setting a 500 dp
 * target width before super.onCreate.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import androidx.activity.compose.setContent
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.DeviceUtils
import com.evtelix.jpFiftyTone.bean.QuestionTestBean
import android.app.Activity
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.RankBean
import com.evtelix.jpFiftyTone.viewModel.RankViewModel
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class FiftyRankListActivity: BaseComposeActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        BarUtils.transparentStatusBar(this)
        if (DeviceUtils.isTablet()) setTargetWidthDp(500f)
        super.onCreate(savedInstanceState)
        val bean: QuestionTestBean? = intent.getParcelableExtra("bean")
        val rate = intent.getIntExtra("rate", 0)
        val time = intent.getStringExtra("time")?:""
        val rowProperties = intent.getStringExtra("rowProperties")?:""
        setContent {
            // With no bean in the intent, the content stays empty.
            bean?.apply {RankScreen(this, rowProperties, rate, time)  }
        }
    }
}

/*
 * Builds a weekly quiz leaderboard screen in Jetpack Compose, along with the row and help-dialog
 * pieces it uses. RankScreen asks RankViewModel once to load entries for rowProperties, then
 * observes the view model's LiveData and renders each entry as a RankItem numbered from 1. The
 * current user's own card sits at the bottom; it uses the passed bean, rate and time, plus an
 * avatar and name read from SPUtils. A local showTips state links the question button to
 * RankDialog: the button sets it, and the dialog's cancel callback clears it only after
 * cancelDialog has let the 300 ms slide-out finish. formatSeconds turns each entry's timeCost into
 * a minutes:seconds string.
 */
/**
 * 五十音测试排行榜
 * 1. 获取榜单内容
 * 1. 展示榜单内容
 * 2. 点击关闭按钮关闭页面
 * 3. 点击提示按钮显示提示浮窗
 */
@Composable
fun RankScreen(bean: QuestionTestBean, rowProperties:String, rate: Int, time: String,
               viewModel: RankViewModel = viewModel()
){
    //获取数据
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the load request runs once when RankScreen enters composition and is
        // not repeated on recomposition. Results arrive through rankList
        // observed below, which starts as an empty list, so until data comes in the LazyColumn
        // shows only its footer.
        viewModel.getRankList(rowProperties) // 加载数据
    }
    //返回按钮
    val backSource = remember { MutableInteractionSource() }
    //返回按钮颜色
    val backColor = if (backSource.collectIsPressedAsState().value) Color(0x33FFFFFF) else Color(0x1AFFFFFF)

    //问号按钮
    val questionSource = remember { MutableInteractionSource() }
    //问号按钮颜色
    val questionColor = if (questionSource.collectIsPressedAsState().value) Color(0x33FFFFFF) else Color(0x1AFFFFFF)


    // 响应式数据
    val ranking by viewModel.rankList.observeAsState(arrayListOf())

    //是否展示提示框
    val showTips = remember { mutableStateOf(false) }
    //展示
    if (showTips.value){
        //填充对话框
        RankDialog(
            cancel = {
                //取消弹框
                showTips.value = false
            }
        )
    }

    //获取上下文
    val context = LocalContext.current
    //总体容器
    Box(modifier = Modifier.fillMaxSize()
        //设置背景颜色
        .background(Color(0xFF9182F6))
        .statusBarsPadding()
    ) {
        //顶部背景
        Image(
            painter = painterResource(R.drawable.img_ranking_pattern),
            contentDescription = "",
            modifier = Modifier
                .fillMaxWidth()
        )

        //内容容器
        Column(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(top = 10.dp)
        ) {
            //顶栏区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ){
                //返回按钮
                Box(modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(start = 35.dp)
                    .size(30.dp)
                    .background(backColor, CircleShape)
                    //添加点击监听器，关闭当前页面
                    .clickable(
                        interactionSource = backSource,
                        indication = null // 禁用默认波纹效果
                    ){
                        (context as Activity).finish()
                    }
                ) {
                    // The icon is centred in the 30 dp circle. Tapping the circle casts
                    // LocalContext to Activity and finishes it, so this screen must be hosted
                    // directly by an Activity context. While pressed, the circle's white fill
                    // rises from 0x1A to 0x33 alpha, standing in for the suppressed ripple.
                    Image(
                        painter = painterResource(R.drawable.icon_back_white),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(18.dp)
                    )
                }
                //标题
                Text(
                    text = bean.title + "测验 周排行榜",
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color.White,
                    modifier = Modifier
                        .align(Alignment.Center)
                )
                //问号按钮
                Box(modifier = Modifier
                    .align(Alignment.CenterEnd)
                    .padding(end = 35.dp)
                    .size(30.dp)
                    .background(questionColor, CircleShape)
                    //添加点击监听器
                    .clickable(
                        interactionSource = questionSource,
                        indication = null // 禁用默认波纹效果
                    ){
                        //展示提示框
                        showTips.value = true
                    }
                ) {
                    // Tapping this circle sets showTips, which makes RankScreen compose RankDialog
                    // on the next recomposition. The dialog's cancel lambda sets it back to false,
                    // which removes the Dialog from composition again.
                    Image(
                        painter = painterResource(R.drawable.icon_question),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(18.dp)
                    )
                }
            }

            //排行版区域
            Box(
                modifier = Modifier
                    .fillMaxWidth()
            ){
                //顶部标题渐变条
                Image(
                    painter = painterResource(R.drawable.img_ranking_card),
                    contentDescription = "",
                    modifier = Modifier
                        .align(Alignment.TopCenter)
                        .padding(top = 15.dp)
                        .size(width = 275.dp, height = 35.dp)
                )
                // 内容列表
                Column(
                    modifier = Modifier
                        .padding(top = 30.dp)
                        .align(Alignment.TopCenter)
                        .background(Color(0xFFFFFFFF), RoundedCornerShape(25.dp))
                        .width(315.dp)
                        .height(530.dp)
                ) {
                    // Gets the same 315 x 530 dp as its white card, so the list scrolls inside the
                    // card instead of stretching it. Rows are 275 dp wide and centred, leaving 20
                    // dp on each side, with 10 dp between rows. itemsIndexed supplies a zero-based
                    // index, so the first entry is shown as rank 1. Every row uses the same frame
                    // drawable and translucent purple fill.
                    LazyColumn(
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally)
                            .width (315.dp)
                            .height (530.dp),
                        verticalArrangement = Arrangement.spacedBy(10.dp),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        //榜单项目
                        itemsIndexed(ranking) { index, item ->
                            RankItem(
                                backgroundColor = Color(0x1A9182F6),
                                type = R.drawable.icon_ranking_frame,
                                ranking = index + 1,
                                rankBean = item
                            )
                        }
                        //添加页脚
                        item {
                            // Footer item that is always present, even when ranking is empty.
                            // Together with the 10 dp list spacing before it, it leaves 20 dp
                            // below the last row when the list is scrolled to the end.
                            Spacer(
                                modifier = Modifier
                                    .align(Alignment.CenterHorizontally)
                                    .height(10.dp)
                            )
                        }
                    }
                }
            }

            //当前用户区域
            Row(
                modifier = Modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(top =  20.dp)
                    .size(width = 315.dp, height = 80.dp)
                    .background(Color(0xFFFFFFFF), RoundedCornerShape(20.dp)),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                //用户头像
                Box(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 15.dp)
                        .size(40.dp)
                ){
                    //用户头像
                    AsyncImage(
                        model = SPUtils.getInstance().getString("avatar"), // 图片URL
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.Center)
                            .size(36.dp)
                            .clip(CircleShape), // 圆形裁剪
                        placeholder = painterResource(R.drawable.avatar_test)
                    )
                    //展示对应的头像背景框
                    Image(
                        painter = painterResource(R.drawable.icon_ranking_frame),
                        contentDescription = "",
                        modifier = Modifier
                            .size(40.dp)
                    )
                    //排名
                    Text(
                        text = bean.userRank + "名",
                        fontSize = 7.sp,
                        fontWeight = FontWeight.Bold,
                        color = Color(0xFFFFFFFF),
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(bottom = 1.dp)
                    )
                }
                //用户信息
                Column(
                    modifier = Modifier
                        .align(Alignment.CenterVertically)
                        .padding(start = 10.dp)
                        .weight(1f),
                ){
                    //用户名字
                    Row {
                        // Like the avatar above, the current user's name is read from SPUtils
                        // under a fixed key rather than from bean. The rank and exceed percentage
                        // come from bean. Rate and time are shown exactly as passed in, so time
                        // must already be formatted by the caller.
                        Text(
                            text =  SPUtils.getInstance().getString("name"),
                            fontSize = 12.sp,
                            fontWeight = FontWeight.Bold,
                            color = Color(0xFF000000),
                        )
                    }
                    //正确率和用时
                    Row {
                        //正确率标签
                        Text(
                            text = "正确率：",
                            fontSize = 10.sp,
                            color = Color(0x4D000000)
                        )
                        //正确率
                        Text(
                            text = rate.toString() + "%",
                            fontSize = 10.sp,
                            color = Color(0xFF9182F6)
                        )
                        //、
                        Text(
                            text = "、用时：",
                            fontSize = 10.sp,
                            color = Color(0x4D000000)
                        )
                        //用时
                        Text(
                            text = time,
                            fontSize = 10.sp,
                            color = Color(0xFF9182F6)
                        )
                    }
                    //超过百分比
                    Row {
                        //超过了
                        Text(
                            text = "超过了",
                            fontSize = 10.sp,
                            color = Color(0x4D000000)
                        )
                        //超过百分比
                        Text(
                            text = bean.exceedPercentage + "%",
                            fontSize = 10.sp,
                            color = Color(0xFF9182F6)
                        )
                        //的本周测验用户
                        Text(
                            text = "的本周测验用户",
                            fontSize = 10.sp,
                            color = Color(0x4D000000)
                        )
                    }
                }
            }
        }
    }
}

/**
 * 单个排行版项目
 * @param backgroundColor 背景颜色
 */
@Composable
fun RankItem(backgroundColor: Color, type: Int, ranking: Int, rankBean: RankBean, modifier: Modifier = Modifier){
    // A fixed 275 x 80 dp card; the caller's modifier is applied outside the fixed size and
    // rounded background. Avatar, frame drawable type and rank label are stacked in a 40 dp Box.
    // The info Column takes the remaining width via weight(1f), which pushes the optional medal to
    // the right edge.
    Row(
        modifier = modifier
            .size(width = 275.dp, height = 80.dp)
            .background(backgroundColor, RoundedCornerShape(15.dp)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        //用户头像
        Box(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 15.dp)
                .size(40.dp)
        ){
            //用户头像
            AsyncImage(
                model = rankBean.avatar, // 图片URL
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.Center)
                    .size(36.dp)
                    .clip(CircleShape), // 圆形裁剪
                placeholder = painterResource(R.drawable.avatar_test)
            )
            //展示对应的头像背景框
            Image(
                painter = painterResource(type),
                contentDescription = "",
                modifier = Modifier
                    .size(40.dp)

            )
            //排名
            Text(
                text = ranking.toString() + "名",
                fontSize = 7.sp,
                fontWeight = FontWeight.Bold,
                color = Color(0xFFFFFFFF),
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 1.dp)
            )
        }

        //用户信息
        Column(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(start = 10.dp)
                .weight(1f),
        ){
            //用户名字
            Row {
                // Name, rate and time come straight from rankBean. Rate is joined as-is with a
                // percent sign, while the time is reformatted below.
                Text(
                    text = rankBean.name,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    color = Color(0xFF000000),
                )
            }
            //正确率
            Text(
                text = "正确率：" + rankBean.rate + "%",
                fontSize = 10.sp,
                color = Color(0x4D000000)
            )
            //时间
            Row {
                // timeCost is taken as whole seconds and passed to formatSeconds; for example, 95
                // is shown as 用时：01:35.
                Text(
                    text = "用时：" + formatSeconds(rankBean.timeCost),
                    fontSize = 10.sp,
                    color = Color(0x4D000000)
                )
            }
        }

        // 奖章图标（仅前3名显示）
        if (ranking < 4) {
            // Only ranks below 4 get a medal. The when picks the first- and second-place drawables
            // and sends every other value that reaches it, normally 3, to the third-place one.
            // Ranks from 4 up show no image, and the info Column's weight keeps the rest of the
            // row laid out the same.
            Image(
                painter = painterResource(id = when (ranking) {
                    // Rank 1 maps to the first-place medal.
                    1 -> R.drawable.icon_ranking_medal_1st
                    // Rank 2 maps to the second-place medal; everything else below 4 falls to the
                    // third-place branch.
                    2 -> R.drawable.icon_ranking_medal_2nd
                    else -> R.drawable.icon_ranking_medal_3rd
                }),
                contentDescription = "",
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .padding(end = 20.dp)
                    .size(width = 26.dp, height = 30.dp)
            )
        }
    }
}

/**
 * 排版榜说明弹窗
 * @param cancel 取消
 */
@Composable
fun RankDialog(
    cancel: () -> Unit = {}
){
    // 状态变量控制动画
    val visible = remember { mutableStateOf(false) }
    // 初始化时开始动画
    LaunchedEffect(Unit) {
        // visible starts false and flips to true only after the first composition, so
        // AnimatedVisibility sees a change and plays the 300 ms slide-in from the bottom. If it
        // started as true, the sheet would appear without the enter animation.
        visible.value = true
    }
    // onDismissRequest does nothing, so a back press handed to the Dialog leaves it open. Closing
    // goes only through cancelDialog from the taps below, which keeps the exit animation running
    // before the Dialog is removed.
    Dialog(onDismissRequest = {}) {
        //去除点击涟漪效果的对象
        val source = remember { MutableInteractionSource() }
        //容器
        Box(
            modifier = Modifier.fillMaxSize()
                .clickable(
                    interactionSource = source,
                    indication = null // 禁用默认波纹效果
                ){
                    // A tap anywhere in the full-size Box that no child consumes starts closing.
                    // cancelDialog sets visible to false to run the 300 ms slide-out, then waits
                    // 300 ms in a MainScope coroutine before calling cancel, so the Dialog is
                    // removed only after the sheet has left the screen. Each tap launches its own
                    // coroutine, so repeated taps call cancel more than once.
                    cancelDialog(visible, cancel)
                }
        ) {
            // 动画容器
            AnimatedVisibility(
                visible = visible.value,
                modifier = Modifier.align(Alignment.BottomCenter),
                enter = slideInVertically(
                    animationSpec = tween(durationMillis = 300),
                    initialOffsetY = { fullHeight -> fullHeight } // 从屏幕底部开始
                ),
                exit = slideOutVertically(
                    animationSpec = tween(durationMillis = 300),
                    targetOffsetY = { fullHeight -> fullHeight } // 向屏幕底部结束
                )
            ) {
                //显示主体
                Box(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth()
                        .background(Color.White, RoundedCornerShape(topStart = 25.dp, topEnd = 25.dp))
                        .padding(20.dp)
                ) {
                    //关闭按钮
                    Image(
                        painter = painterResource(R.drawable.icon_question),
                        contentDescription = "",
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .size(18.dp)
                            .clickable {
                                // The close control reuses the question-mark drawable and runs the
                                // same cancelDialog path as the background tap. Unlike the other
                                // buttons in this file, it keeps the default click indication.
                                cancelDialog(visible, cancel)
                            }
                    )
                }
            }
        }
    }
}

/**
 * 取消
 */
private  fun cancelDialog(visible: MutableState<Boolean>,cancel: () -> Unit){
    //关闭弹框
    visible.value = false
    //延迟结束弹窗
    MainScope().launch {
        //等待动画完成后回调
        delay(300)
        //取消
        cancel()
    }
}

/**
 * 时间格式化函数
 */
fun formatSeconds(seconds: Int): String {
    // Integer division gives whole minutes; for example, 125 seconds gives 2.
    val minutes = seconds / 60
    // The remainder is the leftover seconds: 125 % 60 = 5.
    val remainingSeconds = seconds % 60
    // %02d pads each part to at least two digits, so 125 becomes 02:05. Minutes never roll over
    // into hours, so 3725 becomes 62:05.
    return String.format("%02d:%02d", minutes, remainingSeconds)
}
