/*
 * Function object that builds a fresh ProbeFragment each time it is invoked.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.ui.fragment.ProbeFragment

class ProbeFragmentFactory : (() -> ProbeFragment) {
    override fun invoke(): ProbeFragment {
        return ProbeFragment()
    }
}
