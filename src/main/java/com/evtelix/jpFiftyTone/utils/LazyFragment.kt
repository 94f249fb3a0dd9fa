/*
 * Fragment base that calls the subclass's bindPlay each time the fragment resumes.
 */
package com.evtelix.jpFiftyTone.utils

import androidx.fragment.app.Fragment

abstract class LazyFragment : Fragment() {
    abstract fun bindPlay()

    override fun onResume() {
        super.onResume()
        bindPlay()
    }
}
