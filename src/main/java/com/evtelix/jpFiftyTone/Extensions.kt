/*
 * Collects shared Android helpers: a settings DataStore, unit conversions, view and click
 * shortcuts, a custom toast, Glide image loaders, and wrappers that run network requests and route
 * their response codes. The request wrappers share one rule: a TOKEN_INVALID or NO_LOGIN code
 * writes an empty string under the "token" key in the settings DataStore of the top BaseActivity,
 * then calls its onePass. Circle image loading lazily creates one shared border transformation and
 * reuses it on later calls. The top-level functions with a view or context as the first argument
 * delegate to the extensions, with @JvmName giving each a distinct JVM name.
 */
package com.evtelix.jpFiftyTone

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.AnimationDrawable
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.TouchDelegate
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.activity.BaseActivity
import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.MsgBaseHttpBean
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.listeners.MyHttpCallBack
import com.evtelix.jpFiftyTone.listeners.MyMsgHttpCallBack
import com.evtelix.jpFiftyTone.utils.GlideCircleWithBorder
import com.evtelix.jpFiftyTone.utils.MyActivityManager
import com.evtelix.jpFiftyTone.utils.MyLogUtil

/**
 * The preferencesDataStore delegate keeps a single DataStore for the "settings" file per process,
 * so every Context that reads this property reaches the same store.
 */
val Context.dataStore: DataStore<Preferences> by preferencesDataStore(name = "settings")

@JvmName("dataStoreOf") fun Context.getDataStore(): DataStore<Preferences> = dataStore

/**
 * px与dp的互转
 */
val Float.dp: Float
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this,
        Resources.getSystem().displayMetrics
    )

/**
 * The result is truncated, not rounded: at density 2.75, 10.dp gives 27.5 and returns 27.
 */
val Int.dp: Int
    get() = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        this.toFloat(),
        Resources.getSystem().displayMetrics
    ).toInt()

/**
 * Scales against a 375-unit design width: on a 1080 px wide screen, 100.px is (100 / 375) * 1080 =
 * 288.
 */
val Int.px: Int
    get() = ((this / 375.0f) * (Resources.getSystem().displayMetrics.widthPixels)).toInt()
/**
 * Divides by scaledDensity, so with a scaledDensity of 3, 48.sp returns 16f.
 */
val Int.sp: Float
    get() = this / Resources.getSystem().displayMetrics.scaledDensity


/**
 * 获取颜色过程简化
 */
fun Context.loadColor(id: Int) = ContextCompat.getColor(this, id)

/**
 * 获取drawable过程简化
 */
fun Context.loadDrawable(id: Int) = ContextCompat.getDrawable(this, id)

/**
 * 绑定viewPage与fragment
 */
fun ViewPager2.bindFragment(fm: FragmentManager, lifecycle: Lifecycle, fragments: List<Fragment>
): ViewPager2 {
    // Keeps every page alive off screen; ViewPager2 rejects a limit of 0, so the list must not be
    // empty.
    offscreenPageLimit = fragments.size
    adapter = object : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount() = fragments.size
        // Returns the same instances held in the list rather than building new fragments.
        override fun createFragment(position: Int) = fragments[position]
    }
    return this
}

/**
 * 扩充触摸区域
 */
fun View?.expendTouchArea(expendSize: Int) {
    this?.also {
        // The view must have a parent that is a View, or this cast throws.
        val parentView = it.parent as View
        // Posting waits until layout has run, so getHitRect reads real bounds in the parent's
        // coordinates.
        parentView.post {
            val rect = Rect()
            it.getHitRect(rect)
            rect.left -= expendSize
            rect.top -= expendSize
            rect.right += expendSize
            rect.bottom += expendSize
            // A parent holds one TouchDelegate, so calling this for a second child of the same
            // parent replaces the first child's enlarged area.
            parentView.touchDelegate = TouchDelegate(rect, it)
        }
    }
}

/**
 * The listener gets a plain View, so it is cast back to T to give the block the caller's own type.
 */
fun <T : View> T.click(block: (T) -> Unit) = setOnClickListener { block(it as T) }
fun <T : View> T.longClick(block: (T) -> Boolean) = setOnLongClickListener { block(it as T) }
fun <T : Any> T.TAG(): String = this::class.simpleName!!


fun View.playVoice() {
    // The drawable must be an animation-list, or the cast on the next line throws.
    background = context.loadDrawable(R.drawable.anim_voice)
    val anim = background as AnimationDrawable
    // Stopping first makes start() begin again from the first frame instead of being ignored while
    // running.
    anim.stop()
    anim.start()
}

fun View.playDayVocie() {
    background = context.loadDrawable(R.drawable.anim_day_paly)
    val anim = background as AnimationDrawable
    anim.stop()
    anim.start()
}

fun View.playDayVocieBlack() {
    background = context.loadDrawable(R.drawable.anim_paly_black)
    val anim = background as AnimationDrawable
    anim.stop()
    anim.start()
}

/**
 * Created on the first loadCircleImg call with that call's context, then reused for every later
 * call.
 */
var mGlideCircleWithBorder : GlideCircleWithBorder?=null

fun String.show(context: Context) {
    val toast = Toast(context)
    val frame = TextView(context).apply {
        setBackgroundResource(R.drawable.toast_bg_layout)
        setTextColor(Color.WHITE)
        textSize = 16f
        text = this@show
        setPadding(20.dp, 10.dp, 20.dp, 10.dp)
    }
    // Places the toast at the bottom of the screen, raised 90dp.
    toast.setGravity(Gravity.BOTTOM, 0, 90.dp)
    toast.view = frame
    toast.duration = Toast.LENGTH_SHORT
    toast.show()
}


fun TextView.setColor(string: String) {
    // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
    // IllegalArgumentException on any string it cannot parse.
    this.setTextColor(Color.parseColor(string))
}

fun <T : View> T.setVisible(show: Boolean?): T {
    // Null and false both give GONE, never INVISIBLE; the view is returned so calls can be
    // chained.
    this.visibility = if (true == show) View.VISIBLE else View.GONE
    return this
}

fun TextView.text_() = this.text.toString()
fun EditText.text_() = this.text.toString()

/*
 * The helpers above in the form that takes the view or context as the first argument,
 * e.g. loadImg(imageView, context, url) or click(view) { }.
 */
@JvmName("loadColorOf") fun loadColor(context: Context, id: Int) = context.loadColor(id)
@JvmName("loadDrawableOf") fun loadDrawable(context: Context, id: Int) = context.loadDrawable(id)
@JvmName("clickOf") fun <T : View> click(view: T, block: (T) -> Unit) = view.click(block)
@JvmName("playVoiceOf") fun playVoice(view: View) = view.playVoice()
@JvmName("playDayVocieOf") fun playDayVocie(view: View) = view.playDayVocie()
@JvmName("playDayVocieBlackOf") fun playDayVocieBlack(view: View) = view.playDayVocieBlack()
@JvmName("setColorOf") fun setColor(textView: TextView, string: String) = textView.setColor(string)
@JvmName("textOf") fun text_(editText: EditText) = editText.text_()
@JvmName("loadImgOf") fun loadImg(imageView: ImageView, mContext: Context, imgUrl: String) = imageView.loadImg(mContext, imgUrl)

@JvmOverloads
suspend fun <T> launchRequest(
    request: suspend () -> BaseHttpBean<T>,
    onFailureMethod: () -> Unit = {}
): T? {
    // Any exception thrown by the request becomes a failure result here instead of reaching the
    // caller.
    val requestCatching = runCatching { request() }

    // 请求异常时记录日志并调用失败方法
    requestCatching.onFailure {
        MyLogUtil.e("TAG", "launchRequest: ${it}")
        onFailureMethod()
    }

    // 请求成功，拿到响应数据，若原始状态为成功状态，直接返回数据，若原始状态为异常状态，根据不同状态码处理错误
    val response = requestCatching.getOrNull()
    MyLogUtil.e("TAG", "launchRequest: ${response?.data}")
    // After a failure the response is null, which matches the else branch and returns null.
    when (response?.code) {
        NetCode.RESP_SUCCESS -> {
            return response.data
        }
        // onFailureMethod runs only on exceptions, not on these codes; if the top activity is not
        // a BaseActivity, the token is left in place.
        NetCode.TOKEN_INVALID, NetCode.NO_LOGIN -> {
            // 清空 token 后调用 onePass
            (MyActivityManager.instance.topActivity as? BaseActivity)?.apply {
                dataStore.edit { it[stringPreferencesKey("token")] = "" }
                onePass()
            }
            return null
        }
        else -> {
            return null
        }
    }
}


/**
 * launchRequest { request } with no failure method: the trailing lambda is the request.
 */
@JvmName("launchRequestOnly")
suspend fun <T> launchRequest(request: suspend () -> BaseHttpBean<T>): T? = launchRequest(request, {})

suspend fun <T> launchRequest(
    request: suspend () -> BaseHttpBean<T>,
    myHttpCallBack: MyHttpCallBack<T>? = null
) {
    // Unlike the overload above, exceptions from the request are not caught and reach the caller.
    val response = request()
    when (response.code) {
        NetCode.RESP_SUCCESS -> {
            myHttpCallBack?.onSuccess(response.data, response.msg)
        }
        NetCode.TOKEN_INVALID -> {
            // The callback is not invoked for either session code; only doOnePass runs.
            doOnePass()
        }
        NetCode.NO_LOGIN -> {
            doOnePass()
        }

        else -> {
            // Every code other than success and the two session codes reaches onFail with the
            // server message.
            myHttpCallBack?.onFail(response.msg)
        }
    }
}


suspend fun launchMsgRequest(
    request: suspend () -> MsgBaseHttpBean,
    myHttpCallBack: MyMsgHttpCallBack? = null
) {
    // Same routing as the BaseHttpBean overload, but success passes only the message.
    val response = request()
    when (response.code) {
        NetCode.RESP_SUCCESS -> {
            myHttpCallBack?.onSuccess(response.msg)
        }
        NetCode.TOKEN_INVALID -> {
            doOnePass()
        }
        NetCode.NO_LOGIN -> {
            doOnePass()
        }

        else -> {
            myHttpCallBack?.onFail(response.msg)
        }
    }
}

suspend fun doOnePass() {
    (MyActivityManager.instance.topActivity as? BaseActivity)?.apply {
        // The key is set to an empty string, not removed.
        dataStore.edit { it[stringPreferencesKey("token")] = "" }
        onePass()
    }
}


fun ImageView.loadCircleImg(mContext: Context, imgUrl: String) {
    if (mGlideCircleWithBorder == null) {
        mGlideCircleWithBorder = GlideCircleWithBorder(mContext, 1, mContext.getColor(R.color.white))
    }
    // Views that are INVISIBLE or GONE are skipped, so no request is made for them.
    if (this.visibility == View.VISIBLE)
        Glide.with(mContext).load(imgUrl).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)
        .circleCrop().transform(mGlideCircleWithBorder!!).dontAnimate()).into(this)
}

fun ImageView.loadImg(mContext: Context, imgUrl: String) {
    if (this.visibility == View.VISIBLE)
        Glide.with(mContext)
            .load(imgUrl)
            .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL))
            .into(this)
}

fun ImageView.loadImgRoundedCorners(mContext: Context, imgUrl: String?, mCorners: Int) {
    // A null or empty URL is skipped as well as a view that is not visible; mCorners is the corner
    // radius in pixels.
    if (this.visibility == View.VISIBLE && !TextUtils.isEmpty(imgUrl)) {
        Glide.with(mContext)
            .load(imgUrl)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(mCorners)))
            .into(this)
    }
}
