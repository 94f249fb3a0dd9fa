/*
 * Runs the main activity's one-off initialisation as a callable object. It records a flag in
 * shared preferences and stores the device ID, then turns on Huawei network access and requests
 * the OAID. Finally it starts push, binds home data in a coroutine, and sets up Huawei and
 * one-click login.
 */
package com.evtelix.jpFiftyTone.activity

import android.text.TextUtils
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.DeviceUtils
import com.geetest.onelogin.OneLoginHelper
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.umeng.PushHelper
import com.huawei.agconnect.common.network.AccessNetworkManager
import kotlinx.coroutines.launch

class AppInitAction(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        with(activity) {
            sharedPreferencesHelper.put("uminit", "1")
            AApplication.app.mAndroidID = DeviceUtils.getUniqueDeviceId()
            AccessNetworkManager.getInstance().setAccessNetwork(true)
            // The OAID comes back through a callback. An empty value is dropped; a non-empty one
            // is saved in a lifecycle coroutine whose failures go to exceptionHandler.
            AApplication.app.getOAID { oaid: String ->
                if (TextUtils.isEmpty(oaid).not()) lifecycleScope.launch(exceptionHandler) {
                    saveOaid(oaid)
                }
            }
            PushHelper.init(applicationContext)
            lifecycleScope.launch {
                bindData(homeView)
            }
            initHuaWei()

            OneLoginHelper.with()
                .setLogEnable(false)
                .setRequestTimeout(8000, 4000)
                .init(applicationContext, appId)
                .register("")
        }
    }

}
