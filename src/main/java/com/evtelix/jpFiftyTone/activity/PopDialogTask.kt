/*
 * Pops the activity's dialog only when the preference uminit is "1"; a missing value reads as ""
 * and shows nothing.
 */
package com.evtelix.jpFiftyTone.activity

class PopDialogTask(private val activity: MainActivity) {
    suspend fun run() {
        if (activity.sharedPreferencesHelper.getSharedPreference("uminit", "") == "1") {
            activity.popDialog()
        }
    }
}
