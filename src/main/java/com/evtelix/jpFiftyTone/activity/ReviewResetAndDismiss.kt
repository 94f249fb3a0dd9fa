/*
 * Asks the server to reset review progress, then on success reloads the review page and closes the
 * clear dialog.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.customView.ReviewClearDialog
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.viewModel.ReviewViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun reviewResetAndDismiss(
    viewModel: ReviewViewModel,
    dialog: ReviewClearDialog,
) {
    val response = HttpClient.instance.reviewReset()
    // Only a 200 code is handled, so any other code leaves the dialog open.
    when (response.code) {
        200 -> {
            viewModel.loadReviewPage()
            // The dialog is dismissed on the main dispatcher, because views must be touched on the
            // UI thread.
            withContext(Dispatchers.Main) { dialog.dismiss() }
        }
    }
}
