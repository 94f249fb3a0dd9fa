/*
 * A ViewModel that holds no state and exposes no operations.
 */
package com.evtelix.jpFiftyTone.viewModel

import androidx.lifecycle.ViewModel

class FiftyTonePracticeViewModel : ViewModel() {

}
