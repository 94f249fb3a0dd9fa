/*
 * Fetches a ranking list over HTTP inside viewModelScope and publishes it through rankList for
 * observers. The request is cancelled when the ViewModel is cleared. Any exception thrown by the
 * coroutine goes to a handler that only logs it.
 */
package com.evtelix.jpFiftyTone.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtelix.jpFiftyTone.bean.RankBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch

class RankViewModel : ViewModel() {
    val rankList = MutableLiveData<List<RankBean>>()

    /**
     * Without this handler, an exception in the launched coroutine would be uncaught. Here it is
     * logged, and rankList keeps its previous value.
     */
    private val exceptionHandler = object: CoroutineExceptionHandler,
        AbstractCoroutineContextElement(CoroutineExceptionHandler.Key) {
        override fun handleException(context: CoroutineContext, exception: Throwable) {
            Log.d("", "Caught exception: $exception")
        }
    }


    /**
     * rowProperties is passed unchanged to the HTTP call, and each call starts an independent
     * request.
     */
    fun getRankList(rowProperties: String) {
        viewModelScope.launch(exceptionHandler) {
            val request = launchRequest {  HttpClient.getInstance().getRankList(rowProperties)  }
            // postValue can be called from any thread. A null result from launchRequest skips the
            // update and leaves the last posted list in place.
            request?.let { rankList.postValue(it) }
        }
    }
}
