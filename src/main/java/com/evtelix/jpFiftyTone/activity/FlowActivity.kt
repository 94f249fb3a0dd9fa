/*
 * Shows MainActivityCourseView as the whole screen, with no setup beyond BaseActivity's onCreate.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import com.evtelix.jpFiftyTone.ui.MainActivityCourseView

class FlowActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MainActivityCourseView(this))
    }

}
