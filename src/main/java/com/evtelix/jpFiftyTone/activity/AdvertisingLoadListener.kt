/*
 * Glide listener for the advertising dialog's image. Whether the load fails or succeeds, it
 * reveals the dialog's quit control, so the dialog can be closed once loading ends.
 */
package com.evtelix.jpFiftyTone.activity

import android.graphics.drawable.Drawable
import android.view.View
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.evtelix.jpFiftyTone.customView.AdvertisingDialog

class AdvertisingLoadListener(
    private val advertisingDialog: AdvertisingDialog
) : RequestListener<Drawable> {
    override fun onLoadFailed(
        e: GlideException?,
        model: Any?,
        target: Target<Drawable>?,
        isFirstResource: Boolean
    ): Boolean {
        // Revealing quit on failure too keeps the dialog closable when no image arrives.
        advertisingDialog.view.quit.visibility = View.VISIBLE
        // Returning false leaves the result unhandled here, so Glide still applies its default
        // handling to the target.
        return false
    }

    override fun onResourceReady(
        resource: Drawable?,
        model: Any?,
        target: Target<Drawable>?,
        dataSource: DataSource?,
        isFirstResource: Boolean
    ): Boolean {
        advertisingDialog.view.quit.visibility = View.VISIBLE
        return false
    }

}
