/*
 * A plain dialog that shows LogoutDialogView on a transparent window background and closes itself
 * when cancel is tapped. What confirm does is left to whoever holds the view field.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.app.Dialog
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R

class LogoutDialog(context: Context) : Dialog(context) {
    val view = LogoutDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window!!.decorView.setBackgroundColor(
            ResourcesCompat.getColor(
                context.getResources(), R.color.transparent, context.getResources().newTheme()
            )
        )
        setContentView(view)
        // This listener is set in onCreate, which runs on first show, so it replaces any cancel
        // listener a caller attached before showing.
        view.cancel.setOnClickListener {
            dismiss()
        }
    }
}
