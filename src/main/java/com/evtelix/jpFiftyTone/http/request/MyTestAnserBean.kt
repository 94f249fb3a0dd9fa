/*
 * Answer record per questionId; isTrue is an Int starting at 0.
 */
package com.evtelix.jpFiftyTone.http.request

class MyTestAnserBean : BaseRequest() {
    var questionId : Int =0
    var answer : String =""
    var isTrue :Int =0
}
