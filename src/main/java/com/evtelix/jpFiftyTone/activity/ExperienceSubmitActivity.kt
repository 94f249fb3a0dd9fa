/*
 * Collects a content link, a contact string, two screenshots and one of three type choices, then
 * submits them. Each image slot has its own activity-result launcher: a picked image is decoded
 * from its content Uri, written as a PNG into app-specific storage, and that path is kept in
 * saveImgFilePathA or saveImgFilePathB. The submit button checks the four inputs in order, then
 * uploadFile sends both files on the IO dispatcher and builds a PromoteReviewSaveReq from the
 * upload responses and the selected index. It then returns to the main thread to close the loading
 * dialog and either run the success callback or show an error toast. A touch anywhere while a text
 * field has focus hides the keyboard.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import android.text.TextUtils
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.show
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.request.PromoteReviewSaveReq
import com.evtelix.jpFiftyTone.utils.LoadingDialog
import java.io.File
import java.io.FileDescriptor
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

//心得提交
class ExperienceSubmitActivity : BaseActivity() {

    private lateinit var toolbarTitle: TextView
    private lateinit var ed_phone: EditText
    private lateinit var ed_link: EditText
    private lateinit var ivSoureA: ImageView
    private lateinit var ivSelA: ImageView
    private lateinit var btok: TextView
    private lateinit var llA: LinearLayout
    private lateinit var llB: LinearLayout
    private lateinit var llC: LinearLayout
    private lateinit var ivSoureB: ImageView
    private lateinit var ivSelB: ImageView
    private lateinit var ivA: ImageView
    private lateinit var ivB: ImageView
    private lateinit var ivC: ImageView
    private lateinit var tvA: TextView
    private lateinit var tvB: TextView
    private lateinit var tvC: TextView
    private lateinit var llToobarBack: LinearLayout
    /**
     * Path of the saved PNG for each slot; an empty string means no image is chosen, which both
     * the clear buttons and the submit checks rely on.
     */
    private var saveImgFilePathA= ""
    private var saveImgFilePathB= ""
    /**
     * Index of the highlighted type option (0 for llA, 1 for llB, 2 for llC), sent unchanged as
     * typeFlag; it starts at 0 before any tap.
     */
    private var selIndex=0
    /**
     * Created on first use and shared by uploadFile, which shows it, and by every result path,
     * which dismisses it.
     */
    val mLoadingDialog by lazy {
        LoadingDialog(this).apply {
            setMessage("提交中...")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BarUtils.transparentStatusBar(this)
        setContentView(R.layout.activity_experience_submit)
        toolbarTitle = findViewById(R.id.toolbar_title)
        toolbarTitle.text = "提交心得链接"
        ed_phone = findViewById(R.id.ed_phone)
        ed_link = findViewById(R.id.ed_link)
        ivSoureA = findViewById(R.id.ivSoureA)
        ivSelA = findViewById(R.id.ivSelA)
        btok = findViewById(R.id.btok)
        // Launchers are registered here in onCreate because the result API requires registration
        // before the activity is started.
        val pickImageLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    // A result with no data Uri is ignored, and a failed decode leaves the slot as
                    // it was.
                    result.data?.data?.let { selectedImage ->
                        // 在这里处理所选图片的Uri
                        // 例如，可以将Uri转换为Bitmap并显示在ImageView中
                        var curBit=try { getBitmapFromUri(selectedImage) } catch (e: IOException) { return@let }
                      // The bitmap is saved to a file first, since uploadFile reads the images
                      // back from these paths rather than from the view.
                      saveImgFilePathA= saveBitmap(curBit,this@ExperienceSubmitActivity)
                        val builder: RequestBuilder<Drawable> = Glide.with(this).load(curBit)
                        builder.into(ivSoureA)
                        ivSelA.visibility = View.VISIBLE
                    }
                }
            }
        // Opens the system picker over external image media; the launcher above handles the
        // choice.
        ivSoureA.setOnClickListener {
            val pickImageIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageLauncher.launch(pickImageIntent)
        }
        // Restores the placeholder and clears the path, so submit will again ask for this
        // screenshot.
        ivSelA.setOnClickListener {
            val builder: RequestBuilder<Drawable> = Glide.with(this).load(R.mipmap.icon_question_add)
            builder.into(ivSoureA)
            saveImgFilePathA = ""
            ivSelA.visibility = View.GONE
        }


        ivSoureB = findViewById(R.id.ivSoureB)
        ivSelB = findViewById(R.id.ivSelB)
        // Same flow as slot A but writes saveImgFilePathB and ivSoureB.
        val pickImageLauncherB =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    result.data?.data?.let { selectedImage ->
                        // 在这里处理所选图片的Uri
                        // 例如，可以将Uri转换为Bitmap并显示在ImageView中
                        var curBit=try { getBitmapFromUri(selectedImage) } catch (e: IOException) { return@let }
                        saveImgFilePathB= saveBitmap(curBit,this@ExperienceSubmitActivity)
                        val builder: RequestBuilder<Drawable> = Glide.with(this).load(curBit)
                        builder.into(ivSoureB)
                        ivSelB.visibility = View.VISIBLE
                    }
                }
            }
        ivSoureB.setOnClickListener {
            val pickImageIntent =
                Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            pickImageLauncherB.launch(pickImageIntent)
        }
        ivSelB.setOnClickListener {
            val builder: RequestBuilder<Drawable> = Glide.with(this).load(R.mipmap.icon_question_add)
            builder.into(ivSoureB)
            saveImgFilePathB = ""
            ivSelB.visibility = View.GONE
        }




         llA = findViewById(R.id.llA)
         llB = findViewById(R.id.llB)
         llC = findViewById(R.id.llC)
         ivA = findViewById(R.id.ivA)
         ivB = findViewById(R.id.ivB)
         ivC = findViewById(R.id.ivC)
         tvA = findViewById(R.id.tvA)
         tvB = findViewById(R.id.tvB)
         tvC = findViewById(R.id.tvC)
         llToobarBack = findViewById(R.id.llToobarBack)
        // Reuses the normal back handling, so this button acts like the system back key.
        llToobarBack.setOnClickListener {
            onBackPressed()
        }
        // Each option only stores its index and repaints; nothing is sent until submit. For
        // example, tapping llB sets selIndex to 1, which becomes typeFlag 1.
        llA.setOnClickListener {
            this.selIndex=0
            setLLBg()
        }
        llB.setOnClickListener {
            this.selIndex=1
            setLLBg()
        }
        llC.setOnClickListener {
            this.selIndex=2
            setLLBg()
        }

// Checks run link, contact, screenshot A, then screenshot B, and stop at the first empty one, so
// only one toast shows per tap.
btok.setOnClickListener {
    val contentLink= ed_link.text.toString()
    if (TextUtils.isEmpty(contentLink)){
       ToastUtils.showShort("请填写你的内容链接");
        return@setOnClickListener
    }
    val lianxiInfo= ed_phone.text.toString()
    if (TextUtils.isEmpty(lianxiInfo)){
        ToastUtils.showShort("请填写你的电话号码/微信号");
        return@setOnClickListener
    }
    if (TextUtils.isEmpty(saveImgFilePathA)){
        ToastUtils.showShort("请提交投稿内容的数据截图");
        return@setOnClickListener
    }
    if (TextUtils.isEmpty(saveImgFilePathB)){
        ToastUtils.showShort("请提交你的账号个人主页截图");
        return@setOnClickListener
    }

    // The callback runs on the main thread only after the save request succeeds; it dismisses the
    // dialog, shows a toast and closes the screen.
    uploadFile(lianxiInfo,contentLink,selIndex) {
        mLoadingDialog.dismiss()
        "提交成功".show(this)
       finish()
    }
}



    }
    /**
     * Highlights the option matching selIndex and greys the other two, so exactly one shows the
     * orange background, white text and visible icon. A value outside 0 to 2 changes nothing.
     */
    private fun setLLBg(){
        when(selIndex){
            0->{
                llA.setBackgroundResource(R.drawable.bg_orage)
                ivA.visibility=View.VISIBLE
                tvA.setTextColor(getColor(R.color.white))

                llB.setBackgroundResource(R.drawable.bg_copy_gray)
                ivB.visibility=View.GONE
                tvB.setTextColor(getColor(R.color.c_141623))

                llC.setBackgroundResource(R.drawable.bg_copy_gray)
                ivC.visibility=View.GONE
                tvC.setTextColor(getColor(R.color.c_141623))

            }
            1->{
                llB.setBackgroundResource(R.drawable.bg_orage)
                ivB.visibility=View.VISIBLE
                tvB.setTextColor(getColor(R.color.white))

                llA.setBackgroundResource(R.drawable.bg_copy_gray)
                ivA.visibility=View.GONE
                tvA.setTextColor(getColor(R.color.c_141623))

                llC.setBackgroundResource(R.drawable.bg_copy_gray)
                ivC.visibility=View.GONE
                tvC.setTextColor(getColor(R.color.c_141623))

            }
            2->{
                llC.setBackgroundResource(R.drawable.bg_orage)
                ivC.visibility=View.VISIBLE
                tvC.setTextColor(getColor(R.color.white))

                llA.setBackgroundResource(R.drawable.bg_copy_gray)
                ivA.visibility=View.GONE
                tvA.setTextColor(getColor(R.color.c_141623))

                llB.setBackgroundResource(R.drawable.bg_copy_gray)
                ivB.visibility=View.GONE
                tvB.setTextColor(getColor(R.color.c_141623))

            }

        }
    }

    /**
     * The descriptor is closed by use once decoding finishes, whether it returns or throws.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        // A null descriptor or an undecodable image is reported as an IOException.
        val parcelFileDescriptor: ParcelFileDescriptor = contentResolver.openFileDescriptor(uri, "r")
            ?: throw IOException("Cannot open image")
        parcelFileDescriptor.use {
            val fileDescriptor: FileDescriptor = it.fileDescriptor

            return BitmapFactory.decodeFileDescriptor(fileDescriptor)
                ?: throw IOException("Cannot decode image")
        }
    }

    /**
     * Writes the bitmap into the app's external files directory under the music subfolder and
     * returns the new path, or an empty string on an IOException, which the caller stores as an
     * empty slot.
     */
    private fun saveBitmap(bitmap: Bitmap,ct: Context): String {
        // The name is the current time in milliseconds plus .png, giving a path such as <external
        // files>/Music/<millis>.png.
        val curPath="${getExternalFilesDir(Environment.DIRECTORY_MUSIC)}/${System.currentTimeMillis()}.png"
        return try {
            val file = File(curPath)
            // Parent directories are created before the empty file so the output stream has
            // somewhere to write.
            if (!file.exists()) {
                file.parentFile.mkdirs() // 创建文件的上级目录
                file.createNewFile() // 创建新的空文件
            }
            val outputStream = FileOutputStream(file)
            outputStream.use {
                // PNG is lossless, so the quality value of 100 does not change the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream)
                outputStream.flush()
            }
            curPath
        } catch (e: IOException) {

            ""
        }

    }

    /**
     * Uploads both saved images, then saves the review with their returned values. It returns
     * without showing the dialog if either file is missing on disk.
     */
    private fun uploadFile(contactInformation:String,link:String,typeFlag:Int,  method: () -> Unit) {
        val file =File(saveImgFilePathA)
        val file2 =File(saveImgFilePathB)
        if (!file.exists()){
            return;
        }
        if (!file2.exists()){
            return;
        }
        // Shown before the coroutine starts; every failure branch below dismisses it, and on
        // success the caller's callback does.
        mLoadingDialog.show()
        // Network calls run on the IO dispatcher; UI changes switch back with
        // withContext(Dispatchers.Main).
        lifecycleScope.launch(Dispatchers.IO) {

            // Both uploads finish before either response code is checked, so a failed A still
            // costs the upload of B.
            val uploadImgA= HttpClient.instance.saveFile(file)
            val uploadImgB= HttpClient.instance.saveFile(file2)
            if (uploadImgA.code!=NetCode.RESP_SUCCESS){
                withContext(Dispatchers.Main) {
                    mLoadingDialog.dismiss()
                    ToastUtils.showShort("服务器开小差啦~");
                }
                return@launch

            }
            if (uploadImgB.code!=NetCode.RESP_SUCCESS){
                withContext(Dispatchers.Main) {
                    mLoadingDialog.dismiss()
                    ToastUtils.showShort("服务器开小差啦~");
                }
                return@launch

            }

           // The msg of each upload response is passed in, with B's value before A's, followed by
           // the link and the type index.
           val collectionReq= PromoteReviewSaveReq(contactInformation,uploadImgB.msg,uploadImgA.msg,link,typeFlag);

          val as2=  HttpClient.instance.promoteReviewSave(collectionReq)

            // Only a success code here reaches the caller's callback; any other code shows the
            // same error toast as a failed upload.
            if (as2.code == NetCode.RESP_SUCCESS) {
                withContext(Dispatchers.Main) {
                    method()
                }
            } else {
                withContext(Dispatchers.Main) {
                    mLoadingDialog.dismiss()
                    ToastUtils.showShort("服务器开小差啦~");
                }
            }



        }
    }

    /**
     * On each finger-down, a focused EditText loses focus and the soft keyboard is hidden before
     * normal dispatch.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.actionMasked == MotionEvent.ACTION_DOWN) {
            val v = currentFocus
            if (v is EditText) {
                v.clearFocus()
                val imm = baseContext.getSystemService(Context.INPUT_METHOD_SERVICE)
                        as InputMethodManager
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0)
            }
        }
        // The event is still passed on, so the tap also reaches the view under it, such as another
        // field or a button.
        return super.dispatchTouchEvent(ev)
    }
}
