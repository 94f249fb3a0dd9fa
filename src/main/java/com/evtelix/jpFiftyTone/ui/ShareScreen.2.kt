package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

@Composable
fun XuexiDialog(
    score: Float, //得分
    time: String, //时间
    correctNum: Int, //正确个数
    errNum: Int, //错误个数
    textStr: String, // 提示
    show: () -> Unit,
) {
    // 选中的分享方式，-1 表示未选择
    var share by remember { mutableStateOf(-1) }
    // Semi-transparent black backdrop over the whole screen: alpha 0x33 is 51/255, about 20%. Box
    // draws children in order, so the button panel sits above the share card.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color(0x33000000))
    ) {
        // 分享卡片
        ScaleShareView(score, time, correctNum, errNum, textStr, share) {
            // After the card's callback runs show(), share returns to -1 so no choice stays
            // selected.
            show()
            share = -1
        }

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
                // The codes 0, 1 and 2 reach ScaleShareView through share.
                share = 0
            }
            ShareButton("微信朋友圈", 1, Modifier.padding(top = 5.dp)) {
                share = 1
            }
            ShareButton("保存到相册", 2, Modifier.padding(top = 5.dp)) {
                share = 2
            }
            // Cancel only calls show() and leaves share unchanged.
            FeedBackCancelButton("取消", Modifier.padding(vertical = 20.dp)) {
                show()
            }
        }
    }
}
