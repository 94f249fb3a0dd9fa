package com.evtelix.jpFiftyTone.utils

import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Counts shown to users: below 10 000 as they are, then in 万 and 亿 with one decimal, e.g.
 * 12 345 → "1.2万", 10 000 → "1万".
 */
object NumberUtils {
    fun amountConversion(amount: Int): String = amountConversion(amount.toDouble())

    fun amountConversion(amount: Double): String = when {
        amount < 10_000 -> amount.toLong().toString()
        amount < 100_000_000 -> oneDecimal(amount / 10_000) + "万"
        else -> oneDecimal(amount / 100_000_000) + "亿"
    }

    private fun oneDecimal(value: Double): String =
        BigDecimal(value).setScale(1, RoundingMode.DOWN).stripTrailingZeros().toPlainString()
}
