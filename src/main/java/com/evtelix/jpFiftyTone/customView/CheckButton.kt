/*
 * An answer button for practice screens that can paint a tick or cross icon and a centred voice
 * icon over its text. drawCorrect and drawError also change the background to green or red. Each
 * draw call sets a flag and invalidates, and onDraw paints whichever icons are flagged. This class
 * only ever sets the flags, so a mark stays once shown.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.res.ResourcesCompat
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.dp

class CheckButton(context: Context):AppCompatButton(context) {



    private var drawCorrect = false
    private var drawError = false

    /**
     * The icons are decoded once, at construction, and scaled to fixed widths of 27dp and 45dp.
     */
    private val correct = getBitmap(resources,27.dp,R.drawable.icon_practice_correct)
    private val error = getBitmap(resources,27.dp,R.drawable.icon_practice_error)
    private var drawVoice = false
    private val voice = getBitmap(resources,45.dp,R.drawable.icon_practice_voice_black)

    var number = 0

    init {
        gravity = Gravity.CENTER
        setWillNotDraw(true)
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Takes exactly the size the parent offers and ignores the text. Under an UNSPECIFIED spec
        // that size can be 0.
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec),MeasureSpec.getSize(heightMeasureSpec))
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)


    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (drawCorrect){
            // Drawn 240dp from the left and centred vertically. Correct and error share this spot,
            // and error draws last when both flags are set.
            canvas.drawBitmap(correct,240.dp.toFloat(),(measuredHeight-correct.height)/2f,paint)
        }
        if (drawError){
            canvas.drawBitmap(error,240.dp.toFloat(),(measuredHeight-correct.height)/2f,paint)
        }

        if (drawVoice){
            // The voice icon is centred both ways, on top of any tick or cross.
            canvas.drawBitmap(voice,(measuredWidth-voice.width)/2f,(measuredHeight-voice.height)/2f,paint)
        }

    }

    fun drawCorrect(){
        drawCorrect = true
        setBackground(ResourcesCompat.getDrawable(resources, R.drawable.button_bg_green,resources.newTheme()))
        invalidate()
    }

    fun drawError(){
        drawError = true
        setBackground(ResourcesCompat.getDrawable(resources, R.drawable.button_bg_red,resources.newTheme()))

        invalidate()
    }

    fun drawVoice(){
        drawVoice = true
        invalidate()
    }

    private fun getBitmap(res:Resources,width:Int,id:Int):Bitmap{
        val option = BitmapFactory.Options()
        // The first pass reads only the image size, without allocating pixels.
        option.inJustDecodeBounds = true
        BitmapFactory.decodeResource(res,id,option)
        option.inJustDecodeBounds = false
        // Setting inDensity to the measured width and inTargetDensity to the wanted width makes
        // BitmapFactory scale by their ratio, keeping the aspect. For example, a width of 81 over
        // an outWidth of 54 gives 1.5.
        option.inDensity = option.outWidth
        option.inTargetDensity = width
        return BitmapFactory.decodeResource(res,id,option)
    }
}
