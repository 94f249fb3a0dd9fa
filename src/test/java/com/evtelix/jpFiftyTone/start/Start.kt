package com.evtelix.jpFiftyTone.start

import org.junit.runner.JUnitCore
import kotlin.system.exitProcess

/**
 * The start command (see README): runs [StartRun] under Robolectric, the app's host here, and ends
 * the JVM, since Robolectric's main thread is not a daemon.
 */
object Start {
    @JvmStatic
    fun main(args: Array<String>) {
        val result = JUnitCore.runClasses(StartRun::class.java)
        result.failures.forEach { println(it.trace) }
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}
