/*
 * Factory that creates a new FiftyToneWriteCard view for each context passed in.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import com.evtelix.jpFiftyTone.customView.FiftyToneWriteCard

/** 创建书写卡片视图 */
object QuestionTypeZeroWriteCardFactory : (Context) -> FiftyToneWriteCard {
    override fun invoke(ctx: Context): FiftyToneWriteCard = FiftyToneWriteCard(ctx)
}
