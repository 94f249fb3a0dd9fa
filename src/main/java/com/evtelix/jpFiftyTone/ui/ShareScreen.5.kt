package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsPressedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.R

/**
 * Sets its own fixed 275x50dp size after the caller's modifier.
 */
@Composable
fun ShareButton(text:String,type:Int,modifier: Modifier = Modifier,onClick: () -> Unit = {}){
    // The same remembered source is passed to clickable and read for isPressed, so the background
    // tint follows the press. With indication set to null, that tint is the only press feedback.
    val interactionSource = remember { MutableInteractionSource() }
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
            // Used as a statement with no else branch, so any type other than 0 or 1 draws no
            // icon.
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
            // The 5dp start padding is kept even when no icon is drawn, so text-only buttons are
            // shifted 5dp right of centre.
            Text(
                text = text,
                color = Color(0x99000000),
                modifier = Modifier.padding(start = 5.dp),
                fontSize = 14.sp
            )
        }
    }

}
