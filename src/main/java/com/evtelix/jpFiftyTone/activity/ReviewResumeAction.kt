/*
 * A callback that reloads the review page data through the view model each time it runs.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.viewModel.ReviewViewModel

internal class ReviewResumeAction(
    private val viewModel: ReviewViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.loadReviewPage()
    }
}
