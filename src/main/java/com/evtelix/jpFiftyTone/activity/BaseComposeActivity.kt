/*
 * Base activity that fixes the orientation to portrait and rescales display density so the screen
 * width always equals targetWidthDp dp. It also provides a reusable toast and a lazily created
 * loading dialog. The density change is applied before super.onCreate so that views created by the
 * activity use the new density.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.evtelix.jpFiftyTone.utils.LoadingDialog

abstract class BaseComposeActivity : AppCompatActivity() {
    private var toast: Toast? = null
    lateinit var mContext: Context
    /**
     * Created on the first showLoadingDialog call and reused after that, so the mCancelable
     * argument only affects that first creation.
     */
    private var mLoadingDialog: LoadingDialog? = null
    private var targetWidthDp = 375f

    protected open fun initLister() {}
    protected open fun initData() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        mContext = this
        setCustomDensity()
        super.onCreate(savedInstanceState)
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    /**
     * Reapplies the density right away; views that already exist keep the sizes they were given.
     */
    fun setTargetWidthDp(width: Float) {
        targetWidthDp = width
        setCustomDensity()
    }

    open fun goToLoginActivity() {
        startActivity(Intent(this, LoginActivity::class.java))
        finish()
    }

    /**
     * A single Toast is reused so that repeated messages replace each other. If creation throws,
     * nothing is shown and a later call tries again.
     */
    fun showToast(msg: String) {
        if (toast == null) {
            try {
                toast = Toast.makeText(this, msg, Toast.LENGTH_SHORT)
            } catch (e: Exception) {
                return
            }
        } else {
            toast!!.setText(msg)
        }
        toast!!.show()
    }

    /**
     * An exception from the resource lookup is swallowed, so an invalid id shows nothing.
     */
    fun showToast(strId: Int) {
        try {
            val msg = getString(strId)
            showToast(msg)
        } catch (e: Exception) {
        }

    }

    open fun showLoadingDialog(mCancelable: Boolean = false) {
        if (mLoadingDialog == null) {
            mLoadingDialog = LoadingDialog(this, mCancelable)
            mLoadingDialog!!.setMessage("加载中....")
        }
        if (mLoadingDialog != null && !mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.show()
        }
    }


    open fun dismissLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog!!.isShowing) {
            mLoadingDialog!!.dismiss()
        }
    }

    override fun onDestroy() {
        super.onDestroy()


    }

    /**
     * The application's metrics are changed as well as this activity's, so other activities see
     * the new density too. Example: 1080 px wide / 375 = 2.88 density, and 2.88 × 160 = 460.8,
     * which is truncated to a densityDpi of 460.
     */
    private fun setCustomDensity() {
        val appDisplayMetrics = application.resources.displayMetrics
        val targetDensity = appDisplayMetrics.widthPixels / targetWidthDp
        appDisplayMetrics.density = targetDensity
        appDisplayMetrics.scaledDensity = targetDensity
        appDisplayMetrics.densityDpi = (targetDensity * 160).toInt()
        // 获取当前区域的显示度量
        val displayMetrics = resources.displayMetrics
        displayMetrics.density = targetDensity
        displayMetrics.scaledDensity = targetDensity
        displayMetrics.densityDpi = (targetDensity * 160).toInt()
    }

}
