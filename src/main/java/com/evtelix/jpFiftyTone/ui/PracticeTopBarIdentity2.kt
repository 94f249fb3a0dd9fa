package com.evtelix.jpFiftyTone.ui

/**
 * 恒等映射：原样返回传入的值
 */
internal val PracticeTopBarIdentity2: (Int) -> Int = { it }
