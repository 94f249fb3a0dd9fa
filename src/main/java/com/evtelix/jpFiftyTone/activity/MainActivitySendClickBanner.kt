/*
 * Reports a banner click by its id through the shared HttpClient.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.HttpClient

suspend fun sendClickBanner(bannerId:Int){
    HttpClient.instance.clickBanner(bannerId,1)
}
