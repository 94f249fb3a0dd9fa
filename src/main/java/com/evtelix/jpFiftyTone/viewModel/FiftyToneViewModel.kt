/*
 * A ViewModel with no state or behavior of its own.
 */
package com.evtelix.jpFiftyTone.viewModel

import androidx.lifecycle.ViewModel

class FiftyToneViewModel : ViewModel() {
}
