/*
 * Shows a dialog whose only content is an 84dp by 36dp image playing the voice_gif drawable
 * through Glide, with the window's decor background set to the transparent colour so only the
 * image shows.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.res.ResourcesCompat
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.getDp

class VoiceDialog(context: Context) : Dialog(context) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        val view = ImageView(context).apply {
            layoutParams = ViewGroup.LayoutParams(getDp(84), getDp(36))
            Glide.with(this).load(R.drawable.voice_gif).into(this)
        }
        setContentView(view)
    }
}
