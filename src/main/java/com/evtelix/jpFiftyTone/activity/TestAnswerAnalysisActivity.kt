/*
 * Inflates activity_test_answer_analysis as its content view and adds nothing beyond BaseActivity.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import com.evtelix.jpFiftyTone.R

class TestAnswerAnalysisActivity : BaseActivity(){

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_test_answer_analysis)
    }
}
