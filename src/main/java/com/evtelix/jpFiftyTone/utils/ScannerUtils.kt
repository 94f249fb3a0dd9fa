/*
 * Copies an image into the Camera folder under the external storage DCIM directory, then registers
 * it so the gallery can see it. The image can come from a Bitmap written as PNG, from an existing
 * file, or from an InputStream. Each overload writes the file first, inserts a MediaStore row
 * whose DATA column holds the file's absolute path, then asks for a media scan. The scan goes
 * through either a broadcast or MediaScannerConnection, as chosen by ScannerType. Exceptions are
 * printed and swallowed, and no overload returns whether it succeeded.
 */
package com.evtelix.jpFiftyTone.utils

import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import android.util.Log

import com.blankj.utilcode.util.FileIOUtils
import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.ToastUtils

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

object ScannerUtils {


    /**
     * Picks which private scan helper runs after a save: RECEIVER sends a scan-file broadcast,
     * MEDIA calls MediaScannerConnection.scanFile.
     */
    enum class ScannerType {
        RECEIVER, MEDIA
    }

    /**
     * The finally block returns early when the PNG write failed, so the MediaStore insert, the
     * scan and the toast happen only after a successful write.
     */
    fun saveImageToGallery(
        context: Context,
        bitmap: Bitmap,
        type: ScannerType
    ) {
        // The target folder is "<external storage root>/DCIM/Camera", since
        // Environment.DIRECTORY_DCIM is "DCIM".
        val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DCIM + "/Camera"
        val file = File(path)
        if (!file.exists()) {
            // The boolean from mkdirs is ignored; if the folder still does not exist, opening the
            // output stream below throws and the catch handles it.
            file.mkdirs()
        }
        // The name is the prefix plus the current epoch milliseconds, e.g. 1700000000000 gives
        // "hl_1700000000000.png".
        val fileName = "hl_" + System.currentTimeMillis().toString() + ".png"
        val mFile = File(path, fileName)

        var saved = false
        try {

            // use closes the stream even when compress or flush throws, so no file handle is left
            // open on failure.
            FileOutputStream(mFile).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
            // Reached only if the use block finished without an exception; the boolean that
            // compress returns does not feed this flag.
            saved = true

        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            if (!saved) return
            try {
                // A failed insert is caught on its own, so the scan request and the toast below
                // still run after a successful write.
                val values = ContentValues(1)
                values.put(MediaStore.Images.Media.DATA, mFile.absolutePath)
            //保存图片到图库中
                context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            //通知图库更新
            if (type == ScannerType.RECEIVER) {
                scannerByReceiver(context, mFile.absolutePath)
            } else if (type == ScannerType.MEDIA) {
                scannerByMedia(context, mFile.absolutePath)
            }
            if (!bitmap.isRecycled) {
                //回收bitmap空间
                System.gc()
            }
            ToastUtils.showShort("已保存到相册")
        }
    }

    /**
     * Copies an existing file instead of encoding a bitmap; unlike the Bitmap overload it shows no
     * toast, and one outer catch covers the copy and the scan calls.
     */
    fun saveImageToGallery(
        context: Context,
        srcFile: File,
        type: ScannerType
    ) {
        val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DCIM + "/Camera"
        val path_file = File(path)
        if (!path_file.exists()) {
            path_file.mkdirs()
        }
        // The extension is always ".jpg", whatever format the source file holds.
        val fileName = "hl_" + System.currentTimeMillis().toString() + ".jpg"
        val mFile = File(path, fileName)

        try {

            if (FileUtils.copy(
                    srcFile, mFile
                )
            ) {

                try {
                    val values = ContentValues(1)

                    values.put(MediaStore.Images.Media.DATA, mFile.absolutePath)
                    //保存图片到图库中
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

                } catch (e: Exception) {
                    e.printStackTrace()
                }

            } else {
                // A failed copy skips both the MediaStore insert and the scan.
                return
            }

            //通知图库更新
            if (type == ScannerType.RECEIVER) {
                scannerByReceiver(context, mFile.absolutePath)
            } else if (type == ScannerType.MEDIA) {
                scannerByMedia(context, mFile.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun saveImageToGallery(
        context: Context,
        srcInputStream: InputStream,
        type: ScannerType
    ) {
        val path = Environment.getExternalStorageDirectory().absolutePath + "/" + Environment.DIRECTORY_DCIM + "/Camera"
        val path_file = File(path)
        if (!path_file.exists()) {
            path_file.mkdirs()
        }
        val fileName = "hl_" + System.currentTimeMillis().toString() + ".jpg"
        val mFile = File(path, fileName)

        try {
            // Writes the stream's bytes to the new file; when the write reports false, nothing is
            // inserted or scanned.
            if (FileIOUtils.writeFileFromIS(
                    mFile,
                    srcInputStream
                )
            ) {
                try {
                    val values = ContentValues(1)
                    values.put(MediaStore.Images.Media.DATA, mFile.absolutePath)
                    //保存图片到图库中
                    context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            } else {
                return
            }
            //通知图库更新
            if (type == ScannerType.RECEIVER) {
                scannerByReceiver(context, mFile.absolutePath)
            } else if (type == ScannerType.MEDIA) {
                scannerByMedia(context, mFile.absolutePath)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //发送广播通知系统图库刷新数据
    private fun scannerByReceiver(context: Context, path: String) {
        context.sendBroadcast(
            Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                Uri.parse("file://$path"))
        )
        Log.v("TAG", "receiver scanner completed")
    }

    private fun scannerByMedia(context: Context, path: String) {
        // The null MIME type array and null callback mean the type is inferred from the file and
        // completion is not reported back.
        MediaScannerConnection.scanFile(context,
            arrayOf(path),
            null, null)
    }
}
