/*
 * Shows a single image whose address arrives in the "imageurl" intent extra, loading it with Glide
 * into the layout's ImageView with rounded corners; back closes the screen.
 */
package com.evtelix.jpFiftyTone.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.evtelix.jpFiftyTone.R

class ViewImageActivity :BaseActivity(){
    lateinit var ivimage:ImageView
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_view_image)
        ivimage=findViewById(R.id.ivimage)
        var imageurl =intent.getStringExtra("imageurl")
        // RoundedCorners takes its radius in pixels, so the rounding looks smaller on denser
        // screens.
        Glide.with(this).load(imageurl).apply(
            RequestOptions.bitmapTransform(RoundedCorners(10))
        ).into(ivimage)
    }
    fun back(v: View){
        finish()
    }
}
