package com.evtelix.jpFiftyTone.http

interface NetCode {
    companion object{
        //code 宏
        const val RESP_SUCCESS      = 200//成功
        const val TOKEN_INVALID     = 501 //Token 失效
        /**
         * These two are Strings, unlike the Int codes around them.
         */
        const val NEED_UPDATE_VERSION = "2222"  //需要更新App
        const val NEED_SHOWDLG = "3333"  //需要弹框
        const val NO_LOGIN = 502  //未登录

    }
}
