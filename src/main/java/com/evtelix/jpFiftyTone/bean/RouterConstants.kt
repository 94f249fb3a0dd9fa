/*
 * Holds two string constants, reachable as RouterConstants.VIDEIODATADTO without any instance.
 */
package com.evtelix.jpFiftyTone.bean

interface RouterConstants {
    companion object{
        const val VIDEIODATADTO = "VIDEIODATADTO"
        const val VIDEPLAYFROM = "VIDEPLAYFROM"
    }
}
