/*
 * Draws a tappable speaker icon that plays or stops one audio URL through the shared AppPlayer and
 * animates while that URL is playing. Playback state lives in the caller's currentlyPlayingString.
 * A tap or the one-time auto-play writes the URL there, and the listener clears it on completion,
 * error or timeout. isPlaying compares that value with audio, so when icons share the state,
 * starting one makes the others stop animating.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.utils.AppMediaPlay
import com.evtelix.jpFiftyTone.utils.AppPlayer
import com.evtelix.jpFiftyTone.utils.PlayerListener
import kotlinx.coroutines.delay

@Composable
fun IconPlay(currentlyPlayingString: MutableState<String>,
             audio: String,
             autoPlay: Boolean = false,
             isFirstItem: Boolean = false,
             onPlayStateChange: (Boolean) -> Unit = {}
) {
    // Keeps auto-play to once per remembered instance, even if the effect below reruns because
    // isFirstItem changes.
    val hasAutoPlayed = remember { mutableStateOf(false) }
    // 播放动画状态，非播放状态默认显示第一个静态图片
    var currentFrameIndex = remember { mutableStateOf(0) }
    // 动画帧资源列表，非播放状态使用第一个静态图片
    val frameResources = remember {
        listOf(
            R.drawable.icon_voice_black_c,     // 静态图像和播放序列第一帧
            R.drawable.icon_voice_black_a,     // 播放序列第二帧
            R.drawable.icon_voice_black_b,      // 播放序列第三帧
            R.drawable.icon_voice_black_c      // 播放序列最后一帧
        )
    }

    // 判断当前是否播放
    val isPlaying = remember {
        // An empty audio never counts as playing, so clearing the shared value to "" stops the
        // animation of every icon reading it.
        derivedStateOf { audio.isNotEmpty() && currentlyPlayingString.value == audio }
    }

    val playerListener = remember  {
        object : PlayerListener {
            override fun Loading(play: AppMediaPlay?, percent: Int) {}

            /**
             * Playback starts only after loading succeeds, so onPlayStateChange(true) is reported
             * here rather than at the tap.
             */
            override fun LoadSuccess(play: AppMediaPlay?) {
                currentlyPlayingString.value = audio
                play?.start()
                onPlayStateChange(true)
            }

            override fun onCompletion(play: AppMediaPlay?) {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onError() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }

            override fun onTimeOut() {
                currentlyPlayingString.value = ""
                onPlayStateChange(false)
            }
        }
    }

    // 处理自动播放
    LaunchedEffect(isFirstItem) {
        if (isFirstItem && autoPlay && !hasAutoPlayed.value && audio.isNotEmpty()) {
            currentlyPlayingString.value = audio
            AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
            hasAutoPlayed.value = true
        }
    }

    // 统一使用一个LaunchedEffect来处理播放动画的状态
    LaunchedEffect(isPlaying.value) {
        if (isPlaying.value) {
            // 正在播放：循环切换动画帧
            while (isPlaying.value) {
                delay(100) // 播放状态下快速切换帧
                currentFrameIndex.value = (currentFrameIndex.value + 1) % frameResources.size
            }
        } else {
            // 未播放：直接显示静态图片，不执行动画操作
            currentFrameIndex.value = 0  // 确保固定显示第一个静态图片
        }
    }

    Row (modifier = Modifier
        .clickable {
            if (audio.isEmpty()) {
                ToastUtils.showShort("音频为空")
                return@clickable
            }
            if (isPlaying.value) {
                // Clearing the shared value first makes isPlaying false at once, so the effect
                // above resets the icon to its static frame.
                currentlyPlayingString.value = ""
                AppPlayer.instance().stop()
            } else {
                // The value is set before loading finishes, so the animation runs during loading
                // too.
                currentlyPlayingString.value = audio
                AppPlayer.instance().playByUrlNoTimer(audio, playerListener)
            }

        }.padding(8.dp), verticalAlignment = Alignment.CenterVertically){
        Image(painter = painterResource(id = frameResources.get(currentFrameIndex.value)),
            contentDescription = "", modifier = Modifier.size(24.dp)
        )
    }
}
