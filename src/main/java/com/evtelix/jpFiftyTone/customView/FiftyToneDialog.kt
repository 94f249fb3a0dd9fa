/*
 * Shows a FiftyToneDialogView in a dialog with a transparent window background and closes itself
 * when that view's keep control is clicked.
 */
package com.evtelix.jpFiftyTone.customView

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.ui.FiftyToneDialogView

class FiftyToneDialog(context: Context) : Dialog(context){

    val view: FiftyToneDialogView = FiftyToneDialogView(context)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Clearing the decor's background lets only the content view's own drawing show.
        window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources, R.color.transparent, context.resources.newTheme()))
        setContentView(view)
        view.keep.setOnClickListener { dismiss() }
    }
}
