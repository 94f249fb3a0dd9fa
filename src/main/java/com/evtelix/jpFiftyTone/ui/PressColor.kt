/*
 * Pairs each button's resting colour with the colour it shows while pressed.
 */
package com.evtelix.jpFiftyTone.ui

import androidx.compose.ui.graphics.Color
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN
import com.evtelix.jpFiftyTone.ui.theme.CY_MAIN_HOVER
import com.evtelix.jpFiftyTone.ui.theme.GRAY
import com.evtelix.jpFiftyTone.ui.theme.GRAY_HOVER

/**
 * DEFAULT uses the gray pair; ORANGE uses the main theme pair.
 */
enum class PressColor(val defaultColor:Color,val pressColor:Color) {
    DEFAULT(GRAY,GRAY_HOVER),
    ORANGE(CY_MAIN,CY_MAIN_HOVER)
}
