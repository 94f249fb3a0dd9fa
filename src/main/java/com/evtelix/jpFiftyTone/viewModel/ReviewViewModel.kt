/*
 * Loads the review page over HTTP in viewModelScope and posts the result to reviewPage. A null
 * result is ignored.
 */
package com.evtelix.jpFiftyTone.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.ReviewPageBean
import com.evtelix.jpFiftyTone.launchRequest

import kotlinx.coroutines.launch

class ReviewViewModel : ViewModel() {

    val reviewPage = MutableLiveData<ReviewPageBean>()

    fun loadReviewPage() {
        viewModelScope.launch {
            val request = launchRequest {
                HttpClient.getInstance().getReviewPage()
            }
            // postValue delivers the bean on the main thread, and a null request leaves the
            // previous page visible to observers.
            request?.let { reviewPage.postValue(it) }
        }
    }
}
