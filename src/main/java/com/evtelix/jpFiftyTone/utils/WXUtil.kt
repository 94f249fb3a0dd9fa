/*
 * Wraps the WeChat Open SDK for this app: sharing web pages and images to chat or timeline,
 * launching a mini program, opening customer-service chat and routing a user to a contact. Each
 * share method checks that WeChat is installed (toast and return if not), builds a WXMediaMessage
 * with JPEG thumbnail bytes and sends a SendMessageToWX request through the api field. jump2WX is
 * a suspend flow: a preference guard, a version check against the server, an activation report
 * limited to one at a time by reqFlag, then a scheme request on the main dispatcher whose
 * businessCard tag picks one of four ways to continue. The offscreen webView is used only by tag
 * "4" and hands every navigation to an external ACTION_VIEW intent.
 */
package com.evtelix.jpFiftyTone.utils

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import com.blankj.utilcode.util.SPUtils
import com.blankj.utilcode.util.ToastUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.activity.QRCodeActivity
import com.evtelix.jpFiftyTone.bean.WXPathBody
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.request.ActivateReq
import com.evtelix.jpFiftyTone.launchMsgRequest
import com.evtelix.jpFiftyTone.launchRequest
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelbiz.WXOpenCustomerServiceChat
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXImageObject
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * One IWXAPI is created from context and appId at construction. reqFlag and req are per instance,
 * so the duplicate-report guard and the stored mini-program path only span calls made on the same
 * object.
 */
class WXUtil(val context: Context) {
    val api: IWXAPI = WXAPIFactory.createWXAPI(context, appId)
    /**
     * Reused by every jumpToWx call; a path set once stays on it when a later call passes null.
     */
    val req = WXLaunchMiniProgram.Req()
    val share2Friend = "https://share.example/h5/guide.html"
    var reqFlag = true

    companion object {
        private const val userName = "YOUR_MINI_PROGRAM_ID"
        private const val appId = "YOUR_WX_APP_ID"
        private const val CUSTOMER_SERVICE_CHAT_ID = "YOUR_CORP_ID"
    }

    @SuppressLint("SetJavaScriptEnabled")
    val webView: WebView = WebView(context).apply {
        // 设置WebViewClient处理页面加载和重定向
        webViewClient = object : WebViewClient() {
            // Returning true means the WebView never navigates by itself: every link or redirect
            // is sent to whatever app handles the URL, with NEW_TASK so a non-Activity context can
            // start it.
            override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
                val intent = Intent(Intent.ACTION_VIEW, request.url)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK // 在新的任务中打开
                context.startActivity(intent)
                return true
            }
        }
        // 启用WebView的一些设置，如JavaScript支持
        settings.javaScriptEnabled = true
        // Compatibility mode lets a secure page load some insecure subresources instead of
        // blocking all of them.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        settings.domStorageEnabled = true // 启用DOM storage
    }

    /**
     * No scene is set here, so the request keeps its default scene; the other shareH5toWx overload
     * chooses one explicitly.
     */
    fun shareH5toWx() {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        val webpage = WXWebpageObject()
        webpage.webpageUrl = share2Friend
        val msg = WXMediaMessage(webpage)
        msg.title = "嘿，给你推荐一款日语学习APP"
        msg.description = "简洁、轻松、有趣、为零基础学日语而生"
        // The drawable is compressed at full size and quality 100; thumbBmp is the same bitmap,
        // not a copy.
        val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.ic_wx_share)
        val baos = ByteArrayOutputStream()
        val thumbBmp = bmp
        thumbBmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        msg.thumbData = baos.toByteArray()
        val req = SendMessageToWX.Req()
        req.message = msg
        api.sendReq(req)
    }

    fun shareImage2Wx(bmp: Bitmap) {
        // Scene 1 selects the chat session.
        shareImage2Wx(bmp, 1)
    }

    fun shareImage2Wx(tempBitmap: Bitmap, scene: Int) {
        // Copying first gives a bitmap this method owns, so the recycle below frees the copy and
        // never the caller's bitmap.
        val bitmap = tempBitmap.copy(Bitmap.Config.ARGB_8888, true)
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        // 创建图片对象并设置到消息中
        val imageObject = WXImageObject(bitmap)
        val msg = WXMediaMessage()
        msg.mediaObject = imageObject
        // 创建并压缩缩略图
        val thumbBitmap = Bitmap.createScaledBitmap(bitmap, 108, 226, true)
        val baos = ByteArrayOutputStream()
        thumbBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        msg.thumbData = baos.toByteArray()
        bitmap.recycle() // 回收位图资源
        // 构建请求并发送到微信
        val req = SendMessageToWX.Req().apply {
            message = msg
            // Any scene other than 1 or 2 leaves the request's default scene.
            when (scene) {
                1 -> this.scene = SendMessageToWX.Req.WXSceneSession // 分享到聊天界面
                2 -> this.scene = SendMessageToWX.Req.WXSceneTimeline  // 分享到朋友圈
            }
        }
        api.sendReq(req)
    }

    fun shareH5toWx(url: String, type: Int, title: String = "小白50音入门学习，超丰富的内容", text: String = "不仅能学练测，还能练书写，真的适合初学日语") {
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        // 创建微信分享对象并设置URL
        val webpage = WXWebpageObject().apply {
            webpageUrl = url
        }
        val msg = WXMediaMessage(webpage).apply {
            this.title = title
            description = text
        }
        // 加载默认缩略图
        val bmp = BitmapFactory.decodeResource(context.resources, R.drawable.ic_wx_share)
        val baos = ByteArrayOutputStream()
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        msg.thumbData = baos.toByteArray()
        val req = SendMessageToWX.Req().apply {
            message = msg
            // Same mapping as shareImage2Wx: 1 sends to a chat, 2 to the timeline, anything else
            // keeps the default.
            when (type) {
                1 -> this.scene = SendMessageToWX.Req.WXSceneSession // 分享到聊天界面
                2 -> this.scene = SendMessageToWX.Req.WXSceneTimeline  // 分享到朋友圈
            }
        }
        api.sendReq(req)
    }


    private fun jumpToWx() {
        jumpToWx(context, null)
    }

    fun jumpToWx(context: Context, path: String?) {
        // A null path leaves whatever path an earlier call stored on the shared req.
        path?.apply {
            req.path = path
        }
        req.userName = userName
        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE
        api.sendReq(req)
    }


    suspend fun jump2WX(context: Context) {
        // The stored "userId" string is used as the preference key; an int value of 1 under that
        // key ends the flow here.
        if (SPUtils.getInstance().getInt(SPUtils.getInstance().getString("userId")) == 1) {
            ToastUtils.showShort("联系你已添加的助教老师即可")
            return
        }
        if (!api.isWXAppInstalled) {
            ToastUtils.showShort("请首先安装微信!")
            return
        }
        // A null result skips the version check entirely and the flow continues.
        val versionBean = launchRequest {
            HttpClient.instance.getVersion()
        }
        versionBean?.apply {
            // The names are compared segment by segment as integers, e.g. server "1.6.0" is newer
            // than "1.5.4" here, so the flow continues. A segment with a non-digit character
            // makes toInt throw.
            val upVersion = this.androidVersionName
            val appVersionName = "1.5.4"
            // 当前版本高于服务器版本时不再继续
            if (compareVersion(appVersionName, upVersion) > 0) return
        }
        // 上一次请求结束前不重复上报
        if (reqFlag) {
            // Cleared before the request starts and set back in both callbacks, so a second call
            // while a report is pending skips the report but still runs the rest of the flow.
            reqFlag = false
            launchMsgRequest({
                val activateReq = ActivateReq()
                AApplication.app.getOAID {
                    activateReq.oaid = it
                }
                HttpClient.instance.appPayments(activateReq)
            }, object : MyMsgHttpCallBack {
                override fun onSuccess(msg: String) {
                    reqFlag = true
                }

                override fun onFail(msg: String) {
                    reqFlag = true
                }
            })
        }
        // Both the scheme request and every startActivity below run on the main dispatcher.
        withContext(Dispatchers.Main) {
            val channel = getChannel(context)
            // With no CHANNEL meta-data there is no body, and nothing after this point runs.
            val wxPathBody = if (channel == null) {
                null
            } else {
                WXPathBody(AApplication.app.mAndroidID, channel)
            }

            wxPathBody?.apply {
                val wxScheme = HttpClient.instance.getScheme(this)
                // Any other response code, or a tag other than "1" to "4", ends the flow silently.
                if (wxScheme.code == NetCode.RESP_SUCCESS) {
                    when (wxScheme.data.businessCard.tag) {
                        "1" -> {
                            // For tag "1" the message field itself holds the URI that is opened.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(wxScheme.msg))
                            context.startActivity(intent)
                        }

                        "2" -> {
                            val intent = Intent(context, QRCodeActivity::class.java)
                            intent.putExtra("wechatCode", wxScheme.data.businessCard.wechatnumber)
                            intent.putExtra("img", wxScheme.data.businessCard.businesscard)
                            context.startActivity(intent)
                        }

                        "3" -> {
                            // For tag "3" the wechatqrcode value is passed as the customer-service
                            // URL.
                            jumpToWeChatService(wxScheme.data.businessCard.wechatqrcode)
                        }

                        "4" -> {
                            withContext(Dispatchers.Main) {
                                // The page loads in the offscreen webView, whose client sends any
                                // navigation it makes to an external app.
                                webView.loadUrl(wxScheme.data.businessCard.wechatqrcode)
                            }
                        }
                    }
                }
            }

        }

    }

    fun jumpToWeChatService(url: String) {
        // A separate IWXAPI is created here rather than reusing the api field.
        val api = WXAPIFactory.createWXAPI(context, appId)
        // 检查微信版本是否支持跳转到客服聊天
        val wxSdkVersion = api.wxAppSupportAPI
        // If the installed WeChat reports a lower supported API level, nothing is sent and the
        // user gets no message.
        if (wxSdkVersion >= 0x2800073A) {
            val req = WXOpenCustomerServiceChat.Req().apply {
                corpId = CUSTOMER_SERVICE_CHAT_ID
                this.url = url
            }
            api.sendReq(req)
        }
    }


    private fun compareVersion(a: String, b: String): Int {
        val x = a.split('.').map { it.toInt() }
        val y = b.split('.').map { it.toInt() }
        // The shorter list is padded with 0, so "1.5" and "1.5.0" compare equal; the first unequal
        // segment decides the sign.
        for (i in 0 until maxOf(x.size, y.size)) {
            val c = x.getOrElse(i) { 0 }.compareTo(y.getOrElse(i) { 0 })
            if (c != 0) return c
        }
        return 0
    }

    internal fun getChannel(context: Context): String? {
        try {
            val packageManger = context.packageManager
            val appInfo: ApplicationInfo = packageManger.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            // A missing package yields an empty string rather than null, so jump2WX still builds a
            // request body in that case.
            return appInfo.metaData.getString("CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            return ""
        }
    }

    fun openWx() {
        val intent = Intent()
        // Starts WeChat's launcher activity by explicit component, with NEW_TASK so a non-Activity
        // context can start it.
        val cmp = ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI")
        intent.setComponent(cmp)
        intent.addCategory(Intent.CATEGORY_LAUNCHER)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
