/*
 * Click handler that opens the activity's full image view with the item's imgTwo path.
 */
package com.evtelix.jpFiftyTone.activity

import android.widget.ImageView
import com.evtelix.jpFiftyTone.http.bean.DesignDataBean

class ImageTwoClick(private val activity: AllDesignDataActivity, private val item: DesignDataBean): (ImageView) -> Unit {
    override fun invoke(view: ImageView) {
        activity.goToImageView(item.imgTwo)
    }
}
