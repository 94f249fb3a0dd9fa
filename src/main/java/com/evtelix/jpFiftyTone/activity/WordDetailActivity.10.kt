/*
 * Shows a padded audio play control for one word. On first appearance it writes the bean's baudio
 * into the shared currentlyPlayingString, then passes both to IconPlay.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.key
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean

/**
 * 播放音频
 */
@Composable
fun AudioPlaySection(
    bean: BookWorsListBean,
    end: Dp,
    start: Dp,
    currentlyPlayingString: MutableState<String>
) {
    // 使用 id 作为 key，确保每个项目有独立的 composition scope
    // 当数据更新时，即使索引改变，如果 id 相同，composition 也会保持
    key(bean.id) {
        // Only the horizontal padding comes from the caller. Top and bottom stay at zero.
        Box(
            modifier = Modifier.padding(
                start = start,
                top = 0.dp,
                end = end,
                bottom = 0.dp
            ),
            contentAlignment = Alignment.TopStart
        ) {
            // The Unit key makes this run once per entry into the id-keyed scope, not on every
            // recomposition. A bean with a new id sets the value again.
            LaunchedEffect(Unit) {
                currentlyPlayingString.value = bean.baudio
            }
            IconPlay(
                currentlyPlayingString,
                bean.baudio,
                true,
                true
            )
        }
    }
}
