package com.evtelix.jpFiftyTone.customView

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.evtelix.jpFiftyTone.getDp

/**
 * A titled list of choices; a tap reports the index of the choice and closes the list.
 */
class SelectorDialogFragment() : DialogFragment() {
    // The title and choices are kept in the arguments, so the list that the system builds again
    // after a rotation shows the same choices.
    constructor(title: String, vararg items: String) : this() {
        arguments = Bundle().apply {
            putString("title", title)
            putStringArray("items", arrayOf(*items))
        }
    }

    private val title get() = requireArguments().getString("title")
    private val items get() = requireArguments().getStringArray("items")!!
    private var onItemClick: (Int) -> Unit = {}

    fun setOnItemClickListener(listener: (Int) -> Unit) {
        onItemClick = listener
    }

    fun showAllowingStateLoss(manager: FragmentManager, tag: String) {
        manager.beginTransaction().add(this, tag).commitAllowingStateLoss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val list = LinearLayout(requireContext()).apply { orientation = LinearLayout.VERTICAL }
        val dialog = AlertDialog.Builder(requireContext()).setTitle(title).setView(list).create()
        items.forEachIndexed { index, item ->
            list.addView(TextView(requireContext()).apply {
                text = item
                textSize = 16f
                setPadding(getDp(24), getDp(12), getDp(24), getDp(12))
                setOnClickListener {
                    onItemClick(index)
                    dialog.dismiss()
                }
            })
        }
        return dialog
    }
}
