/*
 * Logging wrappers that emit nothing while DEBUG is false or the message is empty. The
 * two-argument forms prefix the message with a source location taken from the current thread's
 * stack trace.
 */
package com.evtelix.jpFiftyTone.utils

import android.text.TextUtils
import android.util.Log

object MyLogUtil {
    var DEBUG = false

    fun e(fileName: String, funName: String, msg: String) {
        if (DEBUG && !TextUtils.isEmpty(msg)) Log.i(fileName, "+++++++" + msg)
    }

    fun i(fileName: String, funName: String, msg: String) {
        if (DEBUG && !TextUtils.isEmpty(msg)) Log.i(fileName, "+++++++" + msg)
    }

    fun d(tag: String, msg: String) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            // Takes the frame at index 3 as the source location; adding another wrapper around d
            // shifts which frame that is.
            val element = Thread.currentThread().stackTrace[3]
            val fileName = element.fileName + "(" + element.lineNumber + ") " + element.methodName
            Log.d(tag, "$fileName: $msg")
        }
    }

    fun e(tag: String, msg: String) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            val element = Thread.currentThread().stackTrace[3]
            val fileName = element.fileName + "(" + element.lineNumber + ") " + element.methodName
            Log.e(tag, "$fileName: $msg")
        }
    }

    fun i(tag: String, msg: String) {
        if (DEBUG && !TextUtils.isEmpty(msg)) {
            val element = Thread.currentThread().stackTrace[3]
            val fileName = element.fileName + "(" + element.lineNumber + ") " + element.methodName
            Log.i(tag, "$fileName: $msg")
        }
    }

}
