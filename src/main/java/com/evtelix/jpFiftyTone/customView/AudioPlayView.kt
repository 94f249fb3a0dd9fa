/*
 * A rounded orange bar that plays one audio clip, with a play/stop icon, an animated wave and a
 * seconds label laid out in a row. addAudio loads a URL into the ExoPlayer, and only then does
 * tapping the icon start playback. The player's listener swaps the icon, starts or stops the wave,
 * and fills in the clip length once the clip is ready. The player is released when the lifecycle
 * owner found on attach is destroyed.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.findViewTreeLifecycleOwner
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R

class AudioPlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : CustomLayout(context, attrs, defStyleAttr) {


    /**
     * Built on first access, so the listener's uses of play, waveView and second only run after
     * the constructor has created them.
     */
    val exoPlayer by lazy {
        ExoPlayer.Builder(context).build().apply {
            addListener(object : Player.Listener {
                override fun onPlayerErrorChanged(error: PlaybackException?) {
                    Log.d("TAG", "onPlayerErrorChanged: $error")
                }

                override fun onPlayerError(error: PlaybackException) {
                    Log.d("TAG", "onPlayerError: $error")
                }

                override fun onIsPlayingChanged(isPlaying: Boolean) {
                    if (isPlaying){
                        play.setImageResource(R.mipmap.icon_test_stop)
                        waveView.start()
                    }else{
                        play.setImageResource(R.mipmap.icon_test_play)
                        waveView.stop()
                        // Any stop other than buffering, including reaching the end, pauses and
                        // seeks back to the start of the single loaded clip, so the next tap
                        // replays it from the beginning.
                        if (playbackState != Player.STATE_BUFFERING) {
                            pause()
                            seekToPrevious()
                        }
                    }
                }

                override fun onPlaybackStateChanged(playbackState: Int) {
                    when(playbackState){
                        Player.STATE_READY->{
                            // Shows whole seconds, rounded down, with a minimum of 1: a 2500 ms
                            // clip shows 2", while 400 ms, or a negative duration, shows 1".
                            second.text = "${if ((duration/1000).toInt()<=0)1 else (duration/1000).toInt()}\""
                        }
                    }
                }
            })
        }
    }

    val play = ImageView(context).apply {
        setImageResource(R.mipmap.icon_test_play)
        // ImageView has no addView, so this call goes to the enclosing layout.
        addView(this,24.dp,24.dp)
    }


    val waveView = WaveView(context).apply {
        // The receiver is qualified because the bare this inside apply is the wave view, and the
        // view must be added to the outer layout.
        this@AudioPlayView.addView(this,-2,-2)
    }

    val second = TextView(context).apply {
        text = "0\""
        textSize = 16f
        setTextColor(getColor(R.color.orange))
        addView(this,-2,-2)
    }


    init {
        setBackgroundResource(R.drawable.bg_orange_round16)
    }

    // The player lives as long as the screen that shows this view, and is released with it.
    private val releaser = object : DefaultLifecycleObserver {
        override fun onDestroy(owner: LifecycleOwner) = exoPlayer.release()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The observer is added on every attach, and only when a lifecycle owner is found up the
        // view tree.
        findViewTreeLifecycleOwner()?.lifecycle?.addObserver(releaser)
    }



    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Height is fixed at 54dp whatever the children need, and width takes the full size the
        // parent offers.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),54.dp)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The icon sits 17dp from the left, the wave 12dp after it, and all three are centred
        // vertically.
        play.layout(17.dp,verticalCenterTop(play))
        waveView.layout(play.right + 12.dp,verticalCenterTop(waveView))
        second.layout(20.dp,verticalCenterTop(second),true)
    }


    fun addAudio(audioUrl:String){
        exoPlayer.run {
            // Clearing first leaves exactly one item loaded. prepare then leads to STATE_READY,
            // which sets the seconds label.
            clearMediaItems()
            setMediaItem(MediaItem.fromUri(audioUrl))
            prepare()
        }
        // Taps before the first addAudio call do nothing, because the click handler is only set
        // here.
        play.setOnClickListener { exoPlayer.play() }
    }

}
