/*
 * Shows a clickable banner of remote images in a horizontal pager, with a row of dots that
 * highlights the current item and jumps to it when tapped. The pager has ten times as many pages
 * as items, and each page maps back to an item through the floored modulo extension at the end of
 * the file. A launched effect keyed on the settled page moves the pager forward every three
 * seconds. Taps on an image pass the matching BannerItem to the caller's callback.
 */
package com.evtelix.jpFiftyTone.utils.banner

import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Scale
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun Carousel(
    imgList: List<BannerItem>,
    click: (BannerItem) -> Unit
) {

    // The item count is captured once per composition and used to fold any page index back into
    // the range 0 until size.
    val mSize = imgList.size

    // pageCount 为 imgList.size * 10
    val pagerState = rememberPagerState(pageCount = { imgList.size * 10 })

    // reading the current page subscribes this composable to page changes
    val currentIndex = pagerState.currentPage
    // Dot taps run outside composition, so they need this scope to call the suspending
    // animateScrollToPage.
    val coroutineScope = rememberCoroutineScope()

    // auto-advance to the next page three seconds after each settle, wrapping to the first page
    LaunchedEffect(pagerState.settledPage) {
        // Any settle cancels and restarts this effect, including one caused by a swipe or a dot
        // tap. The three-second timer therefore always counts from the last settle.
        delay(3000)
        // With 3 items the pager has 30 pages. From page 29 the next target is 0, and from page 5
        // it is 6.
        var text = if ((pagerState.currentPage + 1) == pagerState.pageCount) {
            0
        } else {
            pagerState.currentPage + 1
        }
        Log.d("TAG", "Carousel: $text")
        pagerState.animateScrollToPage(text)
    }

    // placed inside a Box to position the indicator row
    Box {
        HorizontalPager(
            modifier = Modifier
                .height(96.dp)
                .clip(RoundedCornerShape(15.dp)),
            state = pagerState,
        ) { page ->
            val actualPage = page.floorMod(mSize)
            // The interaction source is remembered per page, and passing a null indication turns
            // off the ripple on tap.
            val interactionSource = remember { MutableInteractionSource() }
            // The floored modulo keeps actualPage in range 0 until size, matching the highlighted
            // dot. For example, with 3 items page 7 shows item 1.
            val Smp = Modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(15.dp))
                .background(Color.Gray)
                .clickable (
                    interactionSource = interactionSource,
                    indication = null
                ) {
                    // The callback receives the item that this page was mapped to, not the raw
                    // page index.
                    click.invoke(imgList[actualPage])
                }


            // 加载网络图片
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(imgList[actualPage].imgUrl)
                    .scale(Scale.FIT)
                    .build(),
                contentDescription = "图片$actualPage",
                modifier = Smp,
                contentScale = ContentScale.FillBounds
            )

        }

        // The dots sit in a small rounded translucent strip at the bottom-end corner of the Box.
        Row(
            Modifier
                .padding(end = (10).dp, bottom = (10).dp)
                .wrapContentHeight()
                .align(Alignment.BottomEnd)
                .clip(RoundedCornerShape((4).dp))
                .background(Color(0xE6FFFFFF)),
            Arrangement.Center,
            Alignment.Top,

            ) {

            for (iteration in 0 until imgList.size) {
                // With 3 items, page 7 folds to 1, so the second dot is highlighted.
                val color = if (pagerState.currentPage.floorMod(imgList.size) == iteration) Color(0xFF9182F6) else Color(0x1A000000)

                Box(
                    Modifier
                        .padding(2.dp)
                        .clip(CircleShape)
                        .background(color)
                        .size(4.dp)
                        .clickable {
                            coroutineScope.launch {
                                // Tapping a dot always scrolls to a page within the first cycle,
                                // so page 0 through size - 1.
                                pagerState.animateScrollToPage(iteration)
                            }
                        }
                )
            }
        }
    }

}

// floored modulo; returns the receiver unchanged when other is 0
fun Int.floorMod(other: Int): Int = when (other) {
    // A zero divisor returns the receiver unchanged so that floorDiv is never given zero.
    0 -> this
    else -> this - floorDiv(other) * other
}
