/*
 * Test submission grouping answers into three separate lists (listen, choice and input), plus
 * answerTime.
 */
package com.evtelix.jpFiftyTone.http.request

import java.util.ArrayList

class MyTestReq : BaseRequest() {
    var answerTime : Long = 0
    var listen : ArrayList<MyTestAnserBean> = ArrayList()
    var choice : ArrayList<MyTestAnserBean> = ArrayList()
    var input : ArrayList<MyTestAnserBean> = ArrayList()
}
