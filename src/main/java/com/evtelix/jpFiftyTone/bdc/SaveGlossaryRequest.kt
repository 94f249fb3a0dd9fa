/*
 * Asks the shared HTTP client to save a word, pairing this screen's bookId with the item's id.
 */
package com.evtelix.jpFiftyTone.bdc

import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean

//收藏单词
suspend fun TodayStudyActivity.saveGlossary(item: BookWorsListBean): BaseHttpBean<Int> {
    return HttpClient.getInstance().saveGlossary(bookId , item.id)
}
