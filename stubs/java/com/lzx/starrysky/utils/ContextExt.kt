/*
 * Stand-in for StarrySky's showToast extension (com.lzx.starrysky.utils), written from the app's
 * callers: a short toast with the message.
 */
package com.lzx.starrysky.utils

import android.content.Context
import android.widget.Toast

fun Context.showToast(msg: String?) {
    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show()
}
