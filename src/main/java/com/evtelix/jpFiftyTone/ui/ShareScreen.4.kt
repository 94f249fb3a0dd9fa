package com.evtelix.jpFiftyTone.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.R

// Shareable result card: star badge, the user's avatar and name, the score boxes and the QR code.
@Composable
fun ShareView(
    score: Float,
    time: String,
    correctNum: Int,
    errNum: Int,
    textStr:String
){
    // Only the exact values 1f, 2f and 3f pick their own badge. Any other score, such as 0f or
    // 2.5f, falls back to the one-star image.
    val starIcon = when (score) {
        1f -> R.drawable.img_test_share_star1
        2f -> R.drawable.img_test_share_star2
        3f -> R.drawable.img_test_share_star3
        else -> R.drawable.img_test_share_star1
    }


    // The card is a fixed 360x640 dp, whatever the screen size. The QR image is the Box's last
    // child, aligned to the bottom and 120 dp tall. It therefore draws over anything the top
    // Column reaches in the lowest 120 dp.
    Box(
        modifier = Modifier
            .width(360.dp)
            .height(640.dp)
            .background(Color(0xFF9182F6))
    ) {
        // This Column takes its height from its content and is pinned only to the top. Nothing
        // stops it from growing into the QR area.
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
                // The avatar comes from stored preferences rather than from a parameter, so it
                // reflects whatever was last saved under "avatar". The ?: "" makes the model a
                // non-null string even when nothing is stored.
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
                        // The day value gets a space on each side, so "12" renders as " 12 "
                        // between the two grey labels. An empty day leaves two spaces.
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

            // The star badge and the result card share this Box. The card starts 50 dp down and is
            // drawn after the badge, so wherever they overlap the card covers the badge.
            Box(
                modifier = Modifier
                    .padding(top = 15.dp)
            ) {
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
                    // The three stat boxes need 3 × 85 + 2 × 10 = 275 dp. In this 310 dp card that
                    // leaves 35 dp, and the centred alignment splits it evenly on both sides.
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
                                    // The count is shown as plain Int.toString() with no grouping
                                    // or padding. A negative value would show its minus sign.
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
                                    // This uses the same formatting as the correct count, but in
                                    // the red colour pair.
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
                                    // The time string is shown exactly as passed in, at 20 sp
                                    // rather than the 30 sp used for the counts. Text longer than
                                    // the 85 dp box wraps onto more lines inside the fixed 80 dp
                                    // height.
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

            // The caption bubble and the mascot image share this Box, both centred at the top. The
            // image starts 20 dp down and is drawn second, so it sits over the lower part of the
            // bubble when the bubble is taller than 20 dp.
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
                    // textStr is the only caller-supplied text in this area. Longer strings widen
                    // the bubble, which grows from its content plus 15 dp of horizontal padding on
                    // each side.
                    Text(
                        text = textStr,
                        color = Color.White,
                        fontSize = 10.sp
                    )
                }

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
