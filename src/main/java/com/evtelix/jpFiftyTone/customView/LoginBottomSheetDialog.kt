/*
 * Wraps LoginBottomSheetDialogView in a bottom sheet. The view is built together with the dialog,
 * so callers can attach listeners to its buttons before showing. onCreate clears the window
 * background so that the view's own background is what appears.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.evtelix.jpFiftyTone.R

class LoginBottomSheetDialog(context: Context, theme: Int) : BottomSheetDialog(context, theme) {
    val theView = LoginBottomSheetDialogView(context)

    constructor(context: Context) : this(context, 0)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(
                context.resources, R.color.transparent, context.resources.newTheme()
            )
        )
        setContentView(theView)
    }
}
