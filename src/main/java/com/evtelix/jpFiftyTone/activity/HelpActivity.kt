/*
 * Collects feedback text, an optional picked image and a device description, and sends them
 * through HttpClient.uploadHelp. Picking goes through an activity-result launcher registered in
 * onCreate. Its callback decodes the chosen Uri into a Bitmap, saves it as a PNG under the app's
 * external files directory, stores that path in saveImgFilePath and previews the image with Glide.
 * On submit, saveImgFilePath decides whether a file is uploaded, and mReqDialog is shown while the
 * coroutine runs.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.click
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.text_
import kotlinx.coroutines.launch
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

class HelpActivity : BaseActivity() {
    lateinit var iv_back: ImageView
    lateinit var ivAddImg: ImageView
    lateinit var ed_repcontent: EditText
    lateinit var btok: Button
    /**
     * Stays empty until an image is saved. A failed save writes an empty string here too, and
     * submit treats empty as "no image".
     */
    var saveImgFilePath = ""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_help)
        iv_back = findViewById(R.id.iv_back)
        ivAddImg = findViewById(R.id.ivAddImg)
        ed_repcontent = findViewById(R.id.ed_repcontent)
        btok = findViewById(R.id.btok)
        //注册一个用来启动相册的回调
        val registerForActivityResult =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
                if (result.resultCode == Activity.RESULT_OK) {
                    // A cancelled pick, or a result without data or a Uri, changes nothing, so an
                    // earlier image and its path stay in place.
                    val data: Intent? = result.data
                    val uri = data?.data
                    uri?.let {
                        //将uri转换为bitmap
                        val bitmap = getBitmapFromUri(it)
                        //将bitmap写入到文件中
                        saveImgFilePath = saveBitmap(bitmap, this)
                        //bitmap传递给Glide
                        Glide.with(ivAddImg).load(bitmap).into(ivAddImg)
                    }
                }
            }
        iv_back.setOnClickListener {
            finish()
        }
        ivAddImg.click {
            val intent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            registerForActivityResult.launch(intent)
        }
        btok.click {
            val help = text_(ed_repcontent)
            // Null or blank text stops here with a toast: nothing is sent and the dialog is not
            // shown.
            if (help.isNullOrBlank()){
                ToastUtils.showShort("请输入您的宝贵意见")
            }else{
                mReqDialog.show()
                lifecycleScope.launch {
                    try {
                        // Joins four build fields with spaces and keeps a trailing space. For
                        // example, manufacturer M, brand B, model X and release 13 give "M B X 13
                        // ".
                        val deviceInfo = Build.MANUFACTURER + " " +
                                Build.BRAND + " " + Build.MODEL + " " + Build.VERSION.RELEASE + " "
                        val res = if (TextUtils.isEmpty(saveImgFilePath)){
                            HttpClient.getInstance().uploadHelp(help,deviceInfo)
                        }else{
                            HttpClient.getInstance().uploadHelp(File(saveImgFilePath),help,deviceInfo)
                        }
                        // Only NetCode.RESP_SUCCESS closes the screen. Any other code keeps the
                        // entered text so the user can submit again.
                        if (res.code == NetCode.RESP_SUCCESS){
                            ToastUtils.showShort("感谢您的反馈，技术团队将对此进行优化")
                            finish()
                        }else{
                            ToastUtils.showShort("请检查下网络，重新提交")
                        }
                        mReqDialog.dismiss()
                    }catch (e:Exception){
                        // An exception from the request also dismisses the dialog, so it never
                        // stays on screen.
                        mReqDialog.dismiss()
                        ToastUtils.showShort("请检查下网络，重新提交")
                    }
                }
            }
        }
    }

    /**
     * Opens the Uri read-only through the content resolver. The use block closes the descriptor
     * after decoding.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        val parcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
        return parcelFileDescriptor.use {
            BitmapFactory.decodeFileDescriptor(it?.fileDescriptor)
        }
    }

    fun saveBitmap(bitmap: Bitmap, ct: Context): String {
        val ddir = getExternalFilesDir(Environment.DIRECTORY_MUSIC)
        // The file is named with the millisecond time. For example, directory /d at time 123 gives
        // /d/123.png, so each pick normally writes a new file.
        val path = ddir.toString() + "/" + System.currentTimeMillis() + ".png"
        try {
            val file = File(path)
            // 如果图像还不存在，创建一个。如果目录尚不存在，创建目录。
            if (!file.exists()) {
                file.parentFile.mkdirs()
                file.createNewFile()
            }
            // 将图像保存到 SD 卡
            FileOutputStream(file).use { fileOutputStream ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)
                fileOutputStream.flush()
            }
            return path
        } catch (e: IOException) {
        }
        return ""
    }
}
