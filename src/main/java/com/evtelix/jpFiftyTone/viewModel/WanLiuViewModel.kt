/*
 * Requests a WanLiu list for the given progressMade value in viewModelScope and posts it to
 * wanLiuList. A null response is skipped.
 */
package com.evtelix.jpFiftyTone.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtelix.jpFiftyTone.bean.WanLiuBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.launchRequest

import kotlinx.coroutines.launch

class WanLiuViewModel : ViewModel() {
    val wanLiuList = MutableLiveData<List<WanLiuBean>>()

    fun getWanLiu(progressMade: String) {
        viewModelScope.launch {
            val request =  launchRequest {
                HttpClient.getInstance().getWanLiu(progressMade)
            }
            // With postValue, only the latest of several quick results may reach observers, and a
            // null result posts nothing.
            request?.let { wanLiuList.postValue(it) }
        }
    }
}
