/*
 * Helpers for a word detail screen: reading a state string, decoding an image from a content URI,
 * writing a bitmap to app-specific external storage, and drawing a bold label over a green bar.
 * The functions share no state, and saveBitmap reports failure by returning an empty string
 * instead of throwing.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Environment
import android.os.ParcelFileDescriptor
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.evtelix.jpFiftyTone.R
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

fun feedBackAnotherDialog2Value(state: MutableState<String>): String {
    return state.value
}

private fun getBitmapFromUri(uri: Uri, ct: Context): Bitmap {
    // Opens the URI read-only through the content resolver and decodes the whole image at full
    // size.
    val parcelFileDescriptor: ParcelFileDescriptor? =
        ct.contentResolver.openFileDescriptor(uri, "r")
    val bitmap: Bitmap = BitmapFactory.decodeFileDescriptor(parcelFileDescriptor?.fileDescriptor)
    return bitmap
}

/**
 * 保存图片文件
 */
fun saveBitmap(bitmap: Bitmap, ct: Context): String {
    // The file name comes from the current time in milliseconds, for example "<Music
    // dir>/1234.png".
    val sdcardPath =
        ct.getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + "/" + System.currentTimeMillis() + ".png"
    try {
        val file = File(sdcardPath)
        // Missing parent directories are created first so that createNewFile can succeed.
        if (!file.exists()) {
            file.parentFile.mkdirs()
            file.createNewFile()
        }
        val fos = FileOutputStream(file)
        // A quality of 100 is the highest setting.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos)
        fos.flush()
        fos.close()
    } catch (e: IOException) {
        // Callers must treat an empty result as a failed save.
        return ""
    }
    return sdcardPath
}

@Composable
private fun QuesitonTis(
    q: String = "名词·副词"
) {
    // The IntrinsicSize.Max width sizes the box to the text, so the bar's fillMaxWidth matches the
    // label's width.
    Box(
        modifier = Modifier
            .width(IntrinsicSize.Max)
    ) {
        // Underline bar drawn along the bottom edge behind the label
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(4.dp)
                .align(Alignment.BottomCenter)
                .background(Color(0xFF32FFAA))
        )
        // The text is declared after the bar, so it is drawn on top of it.
        Text(
            text = q,
            color = colorResource(id = R.color.c_141623),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
        )
    }
}
