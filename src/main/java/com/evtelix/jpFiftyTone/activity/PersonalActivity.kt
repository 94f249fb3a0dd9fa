/*
 * Lets the user edit a profile record that arrives as a parcelable "bean" extra: avatar, nickname,
 * gender and identity. Each editor's listener writes its choice into the shared bean, and both the
 * exit button and the back key send that bean to the server. A new avatar is picked from the
 * gallery, cropped by UCrop, and returned through onActivityResult. The cropped image is then
 * drawn, written to a local PNG and uploaded, and the returned URL is stored back into bean.avatar
 * so the next save includes it.
 */
package com.evtelix.jpFiftyTone.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.widget.ImageView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.bean.SaveUserInfoBean
import com.evtelix.jpFiftyTone.customView.EditTextDialog
import com.evtelix.jpFiftyTone.customView.SelectorDialogFragment
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.ui.PersonalActivityView
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder
import com.yalantis.ucrop.UCrop
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlinx.coroutines.launch

class PersonalActivity: BaseActivity(){

    /**
     * The one record that every editor writes into and both save paths send; onCreate fills it
     * from the "bean" extra, and the !! throws if that extra is missing.
     */
    lateinit var bean : SaveUserInfoBean
    /**
     * Kept as a field so onActivityResult can draw the cropped avatar into the view built in
     * onCreate.
     */
    lateinit var imageView: ImageView
    /**
     * Guard for saveBitmap: while it is false, a call returns at once without writing or
     * uploading.
     */
    var isSave = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bean = intent.getParcelableExtra("bean")!!
        val view = PersonalActivityView(this)
        imageView = view.iconItem.image
        // An empty avatar string skips loading and leaves the item's default image.
        if(bean.avatar != ""){
            Glide.with(view.iconItem.image).load(bean.avatar)
                .apply(RequestOptions.bitmapTransform(CircleCrop())).transform(
                    GlideCircleWithBorder(
                        baseContext,
                        2,
                        Color.parseColor("#ffffff")
                    )).into(view.iconItem.image)
        }
        // The launcher must be registered during onCreate, before the activity starts; here it
        // only receives the gallery pick, not the crop.
        val launcher = registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // 处理选图结果，启动裁剪
            if (result.resultCode == Activity.RESULT_OK) {
                val bundle = result.data?.data
                // UCrop.start(this) returns its result through onActivityResult with
                // UCrop.REQUEST_CROP. The crop is square, at most 512x512, and overwrites
                // "SampleCropImage" in the cache directory on every pick.
                UCrop.of(bundle!!,Uri.fromFile(File(cacheDir,"SampleCropImage"))).withAspectRatio(1F,1F).withMaxResultSize(512,512).start(this)
            }
        }
        view.iconItem.setOnClickListener {
            val pickerIntent = Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
            launcher.launch(pickerIntent)
        }

        view.nickNameItem.rightText.setText(bean.name)
        // A single dialog is reused; confirm copies dialog.string into both the label and
        // bean.name.
        val dialog = EditTextDialog(this)
        dialog.view.confirm.setOnClickListener {
            view.nickNameItem.rightText.setText(dialog.string)
            bean.name = dialog.string
            dialog.dismiss()
        }
        view.nickNameItem.setOnClickListener {
            dialog.show()
        }
        val sex = resources.getStringArray(R.array.sex)
        // Gender is stored as a 1-based string, and "-1" means unset, so "2" shows sex[1]. When
        // unset, the label keeps its default text and colour.
        if(bean.sex != "-1"){
            view.genderItem.rightText.text = sex[bean.sex.toInt() - 1]
            view.genderItem.rightText.setTextColor(getColor(R.color.black))
        }
        val fragment = SelectorDialogFragment("性别",*sex)
        fragment.setOnItemClickListener {
            view.genderItem.rightText.text = sex[it]
            view.genderItem.rightText.setTextColor(getColor(R.color.black))
            // The reverse mapping: picking index 0 stores "1".
            bean.sex = (it+1).toString()
        }
        view.genderItem.setOnClickListener {
            fragment.showAllowingStateLoss(supportFragmentManager,"")
        }

        val identity = resources.getStringArray(R.array.identity)
        val identityId = resources.getStringArray(R.array.identity_id)
        val fragment2 = SelectorDialogFragment("身份",*identity)
        // Only ids listed in identity_id are shown, and the label index is the id minus one, so
        // "3" shows identity[2].
        if(identityId.contains(bean.identityTagId)){
            view.identityItem.rightText.text = identity[bean.identityTagId.toInt()-1]
        }
        fragment2.setOnItemClickListener {
            view.identityItem.rightText.text = identity[it]
            view.identityItem.rightText.setTextColor(getColor(R.color.black))
            bean.identityTagId = (it+1).toString()
        }
        view.identityItem.setOnClickListener {
            fragment2.showAllowingStateLoss(supportFragmentManager,"")
        }

        // Only a 200 closes the screen. Any other code shows the server's msg, or the fallback
        // text when msg is empty, and the screen stays open.
        view.exit.setOnClickListener {
            lifecycleScope.launch {
                val response = HttpClient.instance.saveUserInfo(bean)
                when (response.code){
                    200->this@PersonalActivity.finish()
                    else ->{
                        val str = response.msg
                        if (TextUtils.isEmpty(str)){
                            Toast.makeText(this@PersonalActivity,"修改失败", Toast.LENGTH_SHORT).show()
                        }else{
                            Toast.makeText(this@PersonalActivity,str, Toast.LENGTH_SHORT).show()
                        }
                    }
                }
            }
        }
        setContentView(view)
    }

    override fun onBackPressed() {
        // The save runs before the screen closes. A failure, or a request that throws, only shows
        // a toast.
        lifecycleScope.launch {
            when (runCatching { HttpClient.instance.saveUserInfo(bean).code }.getOrNull()){
                200->Unit
                else ->{
                    Toast.makeText(this@PersonalActivity,"修改失败", Toast.LENGTH_SHORT).show()
                }
            }
            // The screen closes in every case, but only after the request returns, because finish
            // runs inside the coroutine.
            this@PersonalActivity.finish()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the crop result is handled here, since the gallery pick arrives through the
        // launcher.
        if (resultCode == android.app.Activity.RESULT_OK && requestCode == UCrop.REQUEST_CROP) {
            val resultUri = UCrop.getOutput(data!!)
            val bitmap = getBitmapFromUri(resultUri!!)
            saveBitmap(bitmap,this)
            Glide.with(imageView).load(bitmap)
                .apply(RequestOptions.bitmapTransform(CircleCrop())).transform(
                    GlideCircleWithBorder(
                        baseContext,
                        2,
                        Color.parseColor("#ffffff")
                    )).into(imageView)
        } else if (resultCode == UCrop.RESULT_ERROR) {
            UCrop.getError(data!!)
        }
    }

    /**
     * Decodes the full-size bitmap through a read-only descriptor from the content resolver and
     * closes the descriptor afterwards.
     */
    private fun getBitmapFromUri(uri: Uri): Bitmap {
        val parcelFileDescriptor =
            contentResolver.openFileDescriptor(uri, "r")
        val fileDescriptor = parcelFileDescriptor?.fileDescriptor
        val bitmap = BitmapFactory.decodeFileDescriptor(fileDescriptor)
        parcelFileDescriptor?.close()
        return bitmap
    }

    /**
     * Overwrites avatar.png in the app's DIRECTORY_MUSIC external files directory, then uploads
     * that file in a coroutine. The quality value 100 has no effect for lossless PNG.
     */
    public fun saveBitmap(bitmap: Bitmap, ct: Context) {
        if(!isSave){
            return
        }
        isSave = false
        val path = getExternalFilesDir(Environment.DIRECTORY_MUSIC).toString() + "/avatar.png"
        val fileName = path
        val file: File
        try {
            file = File(fileName)
            if (!file.exists()) {
                // The parent directory is created first because createNewFile does not create
                // missing directories.
                file.parentFile!!.mkdirs()
                file.createNewFile()
            }
            FileOutputStream(file).use { fos ->
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)
                fos.flush()
            }
        } catch (e: IOException) {
            // On a write failure, the guard is reopened and no upload is attempted.
            isSave = true
            return
        }
        lifecycleScope.launch {
            val response = HttpClient.instance.getUserAvatarUrl(file)
            when (response.code){
                // On success, msg carries the uploaded avatar URL. Any other code leaves
                // bean.avatar unchanged.
                200->bean.avatar = response.msg
                else->{

                }
            }

        }
        // The guard is cleared as soon as the upload is launched, so it covers only the file
        // write, not the upload.
        isSave = true
    }
}
