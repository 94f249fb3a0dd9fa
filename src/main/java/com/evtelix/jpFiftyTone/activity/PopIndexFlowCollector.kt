/*
 * Receives each preferences snapshot and passes on the popup index stored under the activity's
 * POPINDEX key.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.FlowCollector

class PopIndexFlowCollector(
    private val collector: FlowCollector<Int>,
    private val activity: MainActivity
) : FlowCollector<Preferences> {
    override suspend fun emit(value: Preferences) {
        // A missing key is treated as index 0.
        val index = value[activity.POPINDEX] ?: 0
        collector.emit(index)
    }

}
