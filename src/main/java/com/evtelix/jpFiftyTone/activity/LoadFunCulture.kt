/*
 * Requests a new batch through launchRequest and binds the activity's culture and learning data
 * only when the result is non-null.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest

suspend fun MainActivity.loadFunCulture() {
    launchRequest { HttpClient.instance.changeBatch() }?.apply {
        bindFunCultureAndfunLearning(funCultureClass, funLearning)
    }
}
