/*
 * Hands the activity's homeView value back to its bindData method.
 */
package com.evtelix.jpFiftyTone.activity

class BindHomeViewTask(private val activity: MainActivity) {

    suspend fun run() {
        val list = activity.homeView
        activity.bindData(list)
    }
}
