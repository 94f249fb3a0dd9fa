/*
 * Sends findIsRevie for bookId with its second argument fixed at 4 and returns the raw response
 * bean.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient

suspend fun fetchReviewFlagStep4(bookId: Int): BaseHttpBean<Boolean> {
    return HttpClient.getInstance().findIsRevie(bookId, 4)
}
