/*
 * A full-screen panel that hosts a web page under a title row with a close control, plus optional
 * share, dismiss and call-to-action views. All children are created in init and added to this
 * layout; several start GONE and are revealed later, the button and its hint animation through
 * showButton. Layout runs top-down. The title is placed first and the row controls align to it.
 * The WebView then fills the space below the title, and the button and animation sit near the
 * bottom.
 */
package com.evtelix.jpFiftyTone.customView

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.parentView

class TitleWebView(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    CustomLayout(context, attrs, defStyleAttr) {

    val title: TextView
    val share: ImageView
    val exit: FeedbackImageView
    val destroy: ImageView
    val backIcon: ImageView
    val shareIcon: ImageView
    val webView: WebView
    val button: Button
    val gif: ImageView

    init {
        setBackgroundColor(getColor(R.color.root_bg))
        //标题
        title = TextView(context).apply {
            text = "标题"
            textSize = 15f
            typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            setTextColor(getColor(R.color.black))
            addView(this, -2, -2)
        }
        //分享按钮背景
        share = ImageView(context).apply {
            setBackgroundResource(R.drawable.color_08000000_circle)
            visibility = View.GONE
            addView(this, 30.dp, 30.dp)
        }
        //返回图标
        backIcon = ImageView(context).apply {
            setImageResource(R.drawable.icon_back)
            addView(this, -2, -2)
        }
        //分享图标
        shareIcon = ImageView(context).apply {
            setImageResource(R.drawable.icon_share)
            addView(this, 18.dp, 18.dp)
        }
        //关闭按钮
        exit = FeedbackImageView(context).apply {
            setBackgroundResource(R.drawable.color_08000000_circle)
            addView(this, 30.dp, 30.dp)
            // Loading about:blank replaces the current page, so its content does not stay in the
            // WebView while the panel is hidden through parentView.
            setOnClickListener {
                webView.loadUrl("about:blank")
                parentView.visibility = View.GONE
            }
        }
        //退出按钮
        destroy = ImageView(context).apply {
            setImageResource(R.drawable.icon_practice_error)
            visibility = View.GONE
            addView(this, 20.dp, 20.dp)
        }
        //网页
        webView = WebView(context).apply {
            // Settings and clients are applied only at run time, not in the layout editor preview.
            if (!isInEditMode) {
                settings.apply {
                    javaScriptEnabled = true
                    mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
                }
                webChromeClient = WebChromeClient()
                // A plain WebViewClient keeps link navigation inside this WebView instead of
                // handing URLs to another app.
                webViewClient = WebViewClient()
                settings.domStorageEnabled = true
            }
            this@TitleWebView.addView(this, -1, -1)
        }
        //领取按钮
        button = Button(context).apply {
            background = getDrawable(R.drawable.learning_materials_receive_button_bg)
            text = "我要一键全部领取"
            this.textSize = 18f
            stateListAnimator = null //去除阴影
            visibility = View.GONE
            setTextColor(getColor(R.color.white))
            addView(this, 305.dp, 49.dp)
        }
        //引导点击的动画
        gif = ImageView(context).apply {
            // Glide loads the animated drawable while the view is still GONE, so showButton only
            // has to make it visible.
            Glide.with(this)
                .load(R.drawable.click_gif)
                .into(this)
            visibility = View.GONE
            addView(this, 60.dp, 60.dp)
        }
    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        // The title sits below the status bar, and the top-row controls are aligned vertically to
        // it, so it must be laid out first.
        title.layout(horizontalCenterX(title), 15.dp + statusBarHeight)
        exit.layout(20.dp, exit.inControlsVerticalCenter(title))
        //从右侧开始布局
        share.layout(20.dp, share.inControlsVerticalCenter(title), true)
        backIcon.layout(backIcon.inControlsCenter(exit), backIcon.inControlsVerticalCenter(exit))
        // shareIcon is positioned only while its background circle is visible.
        if (share.visibility == View.VISIBLE) {
            shareIcon.layout(shareIcon.inControlsCenter(share), shareIcon.inControlsVerticalCenter(share))
        }
        // Depends on exit.right, so exit must be laid out before this line.
        destroy.layout(10.dp + exit.right, destroy.inControlsVerticalCenter(exit))
        // The WebView takes the full width and everything from 15 below the title to the bottom
        // edge.
        webView.layout(l, title.bottom + 15.dp, r, b)
        button.layout(horizontalCenterX(button), measuredHeight - 80.dp)
        // The hint animation is offset from the button's final position, so the button must be
        // laid out first.
        gif.layout(button.left + 238.dp, button.top + 15.dp)
    }

    /**
     * Sets the label and reveals the button together with its hint animation.
     */
    fun showButton(text: String) {
        button.text = text
        button.visibility = View.VISIBLE
        gif.visibility = View.VISIBLE
    }

}
