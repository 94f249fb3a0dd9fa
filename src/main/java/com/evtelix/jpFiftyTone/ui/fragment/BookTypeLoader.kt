/*
 * Fetches the book-type list by suspending on HttpClient's booksType request and returns its
 * wrapped response unchanged. It must be called from a coroutine.
 */
package com.evtelix.jpFiftyTone.ui.fragment

import com.evtelix.jpFiftyTone.bean.BookTypeBean
import com.evtelix.jpFiftyTone.http.BaseHttpBean
import com.evtelix.jpFiftyTone.http.HttpClient
import java.util.ArrayList

suspend fun loadBookTypes(): BaseHttpBean<ArrayList<BookTypeBean>> =
    HttpClient.instance.booksType()
