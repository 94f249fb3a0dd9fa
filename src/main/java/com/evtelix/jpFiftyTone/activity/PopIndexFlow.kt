/*
 * Turns a DataStore preferences flow into a flow of the stored popup index. Each collect
 * re-collects the source through a fresh PopIndexFlowCollector.
 */
package com.evtelix.jpFiftyTone.activity

import androidx.datastore.preferences.core.Preferences
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class PopIndexFlow(
    private val sourceFlow: Flow<Preferences>,
    private val activity: MainActivity
) : Flow<Int> {
    override suspend fun collect(collector: FlowCollector<Int>) {
        sourceFlow.collect(PopIndexFlowCollector(collector, activity))
    }

}
