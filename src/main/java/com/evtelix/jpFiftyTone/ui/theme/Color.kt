package com.evtelix.jpFiftyTone.ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Button colours come in pairs: the face (X) and the darker edge it rests on (X_HOVER).
 */
val CY_MAIN = Color(0xFFFF8A3D)
val CY_MAIN_HOVER = Color(0xFFE06D22)

val CY_ORANGE = Color(0xFFFFA733)
val CY_ORANGE_HOVER = Color(0xFFE58A14)

val GREEN_1 = Color(0xFF3CCB7F)
val GREEN_1_HOVER = Color(0xFF2AAE68)

val GRAY = Color(0xFFF2F2F5)
val GRAY_HOVER = Color(0xFFDADAE0)

/** Page background of the Compose screens. */
val rootBg = Color(0xFFF5F6FA)
