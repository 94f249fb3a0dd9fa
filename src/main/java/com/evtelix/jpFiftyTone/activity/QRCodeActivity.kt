/*
 * Shows a QR-code image passed in by intent and offers two ways to act on the WeChat code that
 * comes with it: copy the code and open WeChat, or share the image as a bitmap. The activity
 * builds its whole screen in code through QRCodeActivityView and only wires click listeners onto
 * that view's public children. CopyDialog is set up lazily the first time button1 is tapped. Both
 * the "how to add" icon and the text next to it open the same GuideDialog.
 */
package com.evtelix.jpFiftyTone.activity

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.Gravity
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import com.blankj.utilcode.util.ClipboardUtils
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.customView.GuideDialog
import com.evtelix.jpFiftyTone.utils.WXUtil
import android.app.Dialog

class QRCodeActivity :BaseActivity(){
    /**
     * Built on first access, which is setContentView, so every child view exists before the
     * listeners below are attached.
     */
    val view by lazy{ QRCodeActivityView(this) }
    val wxUtil by lazy{ WXUtil(this) }
    val dialog by lazy{ GuideDialog(this) }
    /**
     * Replaces the dialog's placeholder content text and sets its confirm action. The dialog is
     * dismissed only inside the block handed to checkVersion, together with opening WeChat.
     */
    val copyDialog by lazy{
        CopyDialog(this).apply {
            view.content.text = "已复制微信号，请前往微信添加好友"
            view.confirm.background = getDrawable(R.drawable.button_bg_purple)
            view.content.gravity = Gravity.CENTER
            view.confirm.setOnClickListener {
                checkVersion {
                    wxUtil.openWx()
                    dismiss()
                }
            }
        }
    }
    /**
     * Holds the bitmap after the first successful load, so later shares skip Glide.
     */
    var shareResource:Bitmap? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(view)

        // Both extras are read once; each tap reuses these captured values.
        val wechatCode = intent.getStringExtra("wechatCode")
        val imgUrl = intent.getStringExtra("img")

        // Glide.with(this) ties the request to the activity's lifecycle.
        Glide.with(this).load(imgUrl).into(view.imageView)

        view.button1.setOnClickListener {
            ClipboardUtils.copyText(wechatCode)
            // Rewritten on every tap so the dialog always shows the code that was just copied.
            copyDialog.view.weChatCode.text = "(微信号：${wechatCode})"
            ToastUtils.showShort("微信号已复制，请前往微信添加好友~")
            copyDialog.show()
        }
        view.button2.setOnClickListener{
            // shareResource stays null until onResourceReady runs, so each tap before the first
            // load finishes starts another load.
            if(shareResource == null){
                Glide.with(this).asBitmap().load(imgUrl).into(object :CustomTarget<Bitmap>(){
                    override fun onResourceReady(
                        resource: Bitmap,
                        transition: Transition<in Bitmap>?
                    ) {
                        shareResource = resource
                        wxUtil.shareImage2Wx(resource)
                    }
                    override fun onLoadCleared(placeholder: Drawable?) {}
                })
            }else{
                wxUtil.shareImage2Wx(shareResource!!)
            }
        }
        view.back.setOnClickListener{
            finish()
        }
        // The icon and the label next to it share one GuideDialog instance.
        view.icon.setOnClickListener{
            dialog.show()
        }
        view.receive.setOnClickListener{
            dialog.show()
        }
    }

    /**
     * Children are created and added in field order, so views added later to the root (button1,
     * button2, back, icon, receive) draw above the scroll view.
     */
    class QRCodeActivityView(context: Context,attrs:AttributeSet? = null,defStyleAttr:Int = 0)
        :CustomLayout(context,attrs,defStyleAttr){

        val title = TextView(context).apply {
            addView(this,-2,-2)
            text = "领取步骤"
            textSize = 16f
            setTextColor(getColor(R.color.black))
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }
        val scrollView = NestedScrollView(context).apply {
            this@QRCodeActivityView.addView(this,-1,-1)
        }
        /**
         * With LinearLayout's default horizontal orientation, this row holds only the QR image.
         */
        val linear = LinearLayout(context).apply {
            scrollView.addView(this,-1,-2)
        }
        val imageView = ImageView(context).apply {
            // CENTER leaves the image unscaled and centred within the full-width row.
            scaleType = ImageView.ScaleType.CENTER
            linear.addView(this,-1,-2)
        }
        val button1 = TextView(context).apply {
            background = getDrawable(R.drawable.button_bg_green)
            text = "点击复制微信号去领取"
            setTextColor(getColor(R.color.white))
            textSize = 14f
            gravity = Gravity.CENTER
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Added to the root rather than to linear, so it stays fixed above the scrolling
            // content.
            addView(this,260.dp,44.dp)
        }
        val button2 = TextView(context).apply {
            background = getDrawable(R.drawable.button_bg_green)
            text = "分享给好友添加"
            setTextColor(getColor(R.color.white))
            textSize = 14f
            gravity = Gravity.CENTER
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            // Starts hidden, and onLayout gives it no position.
            isVisible = false
            addView(this,165.dp,44.dp)
        }

        val back = ImageView(context).apply {
            setImageResource(R.drawable.icon_back_black)
            addView(this,25.dp,25.dp)
        }
        val icon = ImageView(context).apply {
            setImageResource(R.drawable.icon_addto)
            addView(this,16.dp,16.dp)
        }
        val receive = TextView(context).apply {
            text = "怎么添加"
            textSize = 12f
            setTextColor(getColor(R.color.text_gray))
            addView(this,-2,-2)
        }
        override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
            forEachAutoMeasure()
        }

        override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {

            // The scroll area fills everything below a 50dp header strip that holds back, title,
            // icon and receive.
            scrollView.layout(l,t + 50.dp,r,b)

            // The top is measuredHeight - 50dp - button height. For example, an 800dp-tall view
            // and a 44dp button give a top of 706dp, so the button's bottom sits 50dp above the
            // view's bottom.
            button1.layout(percentageCenter(button1,measuredWidth,1,1),measuredHeight - 50.dp - button1.measuredHeight)

            back.layout(20.dp,20.dp)
            // The title is centred horizontally and vertically aligned with the back arrow.
            title.layout(horizontalCenterX(title),inControlsVerticalCenter(title,back))

            icon.layout(16.dp,inControlsVerticalCenter(icon,title),true)
            // Its right edge lands 2dp left of the icon. Each header item is centred on the
            // previous one (icon on title, receive on icon), so all of them share the back arrow's
            // row.
            receive.layout(icon.left - receive.measuredWidth - 2.dp,inControlsVerticalCenter(receive,icon))

        }
    }

    class CopyDialog(context: Context): Dialog(context){
        /**
         * Created with the dialog rather than in onCreate, so the activity can set its texts
         * before show() runs.
         */
        val view = BaseDialogView(context)
        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Clears the window background so that dialog_bg on the content view gives the visible
            // shape.
            window!!.decorView.setBackgroundColor(ResourcesCompat.getColor(context.resources,R.color.transparent,context.resources.newTheme()))
            setContentView(view)
        }
        class BaseDialogView(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : CustomLayout(context, attrs, defStyle) {
            val image = ImageView(context).apply {
                setImageResource(R.drawable.wechat_add)
                addView(this,213.dp,186.dp)
            }
            val weChatCode = TextView(context).apply {
                textSize = 12f
                setTextIsSelectable(true)
                setTextColor(getColor(R.color.fifty_tone_study_bg))
                addView(this,-2,-2)
            }

            val content = TextView(context).apply {
                // Placeholder text; copyDialog overwrites it when the dialog is configured.
                text = "账号注销仅支持本人操作，账号一旦成功注销后，其下所有的服务、数据及隐私信息将会被删除且不支持恢复，请您谨慎操作"
                textSize = 14f
                maxWidth = 242.dp
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                gravity = Gravity.CENTER
                setTextColor(getColor(R.color.text_gray))
                addView(this,242.dp,-2)
            }
            val confirm = Button(context).apply {
                text = "去添加领取资料"
                textSize = 12f
                setTextColor(getColor(R.color.white))
                background = getDrawable(R.drawable.button_bg_purple)
                addView(this,226.dp,42.dp)
            }

            init {
                background = getDrawable(R.drawable.dialog_bg)
            }
            override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                forEachAutoMeasure()
            }
            /**
             * Children are measured by super first, because the height below reads their measured
             * sizes. The width is always fixed at 290dp.
             */
            override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec)
                // The 107dp covers the 20+10+10+20dp gaps used in onLayout, plus the code line and
                // the bottom margin. For example, 186dp image, 40dp content and 42dp confirm give
                // 375dp.
                val height = image.measuredHeight + content.measuredHeight + confirm.measuredHeight + 107.dp
                setMeasuredDimension(290.dp,height)
            }
            override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
                // Items are stacked top to bottom, each horizontally centred and placed relative
                // to the bottom of the one above.
                image.layout(horizontalCenterX(image),20.dp)
                weChatCode.layout(horizontalCenterX(weChatCode),image.bottom + 10.dp)
                content.layout(horizontalCenterX(content),weChatCode.bottom + 10.dp)
                confirm.layout(horizontalCenterX(confirm),content.bottom + 20.dp)
            }
        }
    }
}
