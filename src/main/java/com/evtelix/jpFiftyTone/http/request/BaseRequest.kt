/*
 * Open base class for requests; toString just returns Any's default form.
 */
package com.evtelix.jpFiftyTone.http.request

open class BaseRequest {
    override fun toString(): String {
        return super.toString()
    }
}
