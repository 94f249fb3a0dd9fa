package com.evtelix.jpFiftyTone

import android.app.Application
import android.content.Context
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import com.danikula.videocache.HttpProxyCacheServer
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.utils.SharedPreferencesHelper
import java.util.UUID

class AApplication : Application(), ViewModelStoreOwner {
    var mAndroidID = ""
    var mOaid = ""

    /** App-wide store, so the exam's view model outlives its screens (cleared on the result pages). */
    val mViewModelStore = ViewModelStore()
    override val viewModelStore: ViewModelStore get() = mViewModelStore

    /** Videos reacted to on the full-screen player, by id, for the lists to update on return. */
    var opVideoMap = HashMap<String, Int>()
    var videoDiscoveryMap = HashMap<String, Int>()

    override fun onCreate() {
        super.onCreate()
        app = this
        HttpClient.getInstance(this)
    }

    /**
     * Hands the device's anonymous advertising id to [callback]. No OAID provider service runs on
     * this host, so the id is one made for this install and kept with the app's settings.
     */
    fun getOAID(callback: (String) -> Unit) {
        if (mOaid.isEmpty()) {
            val sp = SharedPreferencesHelper(this, "umeng")
            mOaid = sp.getSharedPreference("oaid", "") as String
            if (mOaid.isEmpty()) {
                mOaid = UUID.randomUUID().toString()
                sp.put("oaid", mOaid)
            }
        }
        callback(mOaid)
    }

    object StaticParams {
        private var proxy: HttpProxyCacheServer? = null

        fun getProxy(context: Context): HttpProxyCacheServer =
            proxy ?: HttpProxyCacheServer(context.applicationContext).also { proxy = it }
    }

    companion object {
        lateinit var app: AApplication
        const val TYPE_FENLEI_SCB_BDC = 1
        const val TYPE_FENLEI_SCB_PINXIE = 2
    }
}
