package com.evtelix.jpFiftyTone

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.children

/**
 * 用于设置View背景透明
 */
fun View.transparentBackground(){
    setBackgroundColor(Color.TRANSPARENT)
}

/**
 * Throws if the view has no parent or its parent is not a ViewGroup, so only use it on attached
 * views.
 */
val View.parentView get() = parent as ViewGroup

/**
 * 同 LinearLayout.LayoutParams.MATCH_PARENT
 */
const val matchParent = LinearLayout.LayoutParams.MATCH_PARENT

/**
 * 同 LinearLayout.LayoutParams.WRAP_CONTENT
 */
const val wrapContent =  LinearLayout.LayoutParams.WRAP_CONTENT

/**
 * dp 转 px（四舍五入），按当前屏幕密度
 */
fun getDp(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

fun getDp(dp: Float): Float = dp * Resources.getSystem().displayMetrics.density

@JvmName("dpToPx")
fun Int.getDp(): Int = getDp(this)

/**
 * px 转成 sp 数值
 */
fun getSp(px: Int): Float = px / Resources.getSystem().displayMetrics.scaledDensity

/**
 * 同 parentView
 */
@JvmName("parentViewOf")
fun View.getParentView(): ViewGroup = parentView

/**
 * 代码布局的基类：子类在 init 里 addView，在 onMeasureChildren 里测量子 View，在 onLayout 里按坐标摆放。
 * onMeasure 先按父布局给的 spec 定下自身尺寸（子类可在 super.onMeasure 之后再改），再测量子 View，
 * 所以 onMeasureChildren 里已能读到 measuredWidth / measuredHeight。
 */
abstract class CustomLayout(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ViewGroup(context, attrs, defStyleAttr) {

    companion object {
        const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
        const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
    }

    /** 同 WRAP_CONTENT，用于 addView(view, wrap, wrap) */
    val wrap = LayoutParams.WRAP_CONTENT

    /** 状态栏高度（px） */
    val statusBarHeight: Int
        @JvmName("statusBarHeight") get() = getStatusBarHeight()

    fun getStatusBarHeight(): Int {
        val id = resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    class LayoutParams : MarginLayoutParams {
        constructor(width: Int, height: Int) : super(width, height)
        constructor(source: ViewGroup.LayoutParams) : super(source)

        companion object {
            const val MATCH_PARENT = ViewGroup.LayoutParams.MATCH_PARENT
            const val WRAP_CONTENT = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    override fun generateDefaultLayoutParams(): ViewGroup.LayoutParams = LayoutParams(wrap, wrap)

    override fun generateLayoutParams(p: ViewGroup.LayoutParams): ViewGroup.LayoutParams = LayoutParams(p)

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            getDefaultSize(suggestedMinimumHeight, heightMeasureSpec)
        )
        onMeasureChildren(widthMeasureSpec, heightMeasureSpec)
    }

    /** 测量子 View；默认按各自的 LayoutParams 测量全部子 View */
    open fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure()
    }

    /** 按 LayoutParams 测量 parent 的每个子 View */
    fun forEachAutoMeasure(parent: ViewGroup = this) {
        parent.children.forEachAutoMeasure(parent)
    }

    /** 按 LayoutParams 测量每个 View，测完后回调 (下标, 子 View, 测得的宽) */
    fun Sequence<View>.forEachAutoMeasure(
        parent: ViewGroup,
        block: (index: Int, child: View, width: Int) -> Unit = { _, _, _ -> }
    ) {
        forEachIndexed { index, child ->
            child.autoMeasure(parent)
            block(index, child, child.measuredWidth)
        }
    }

    fun View.autoMeasure(parent: View = this@CustomLayout) {
        measure(defaultWidthMeasureSpec(parent), defaultHeightMeasureSpec(parent))
    }

    /** 固定值 EXACTLY，MATCH_PARENT 取 parent 的宽，WRAP_CONTENT 最多 parent 的宽（parent 无宽时不限） */
    fun View.defaultWidthMeasureSpec(parent: View): Int =
        measureSpecOf(layoutParams?.width ?: wrap, parent.measuredWidth)

    fun View.defaultHeightMeasureSpec(parent: View): Int =
        measureSpecOf(layoutParams?.height ?: wrap, parent.measuredHeight)

    private fun measureSpecOf(size: Int, parentSize: Int): Int = when {
        size >= 0 -> MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY)
        size == LayoutParams.MATCH_PARENT -> MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.EXACTLY)
        parentSize > 0 -> MeasureSpec.makeMeasureSpec(parentSize, MeasureSpec.AT_MOST)
        else -> MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
    }

    /**
     * 把 view 按测得的尺寸摆到 (x, y)；wrap 为 true 时 x 是 view 右边到本布局右边的距离
     */
    fun layout(view: View, x: Int, y: Int, wrap: Boolean = false) {
        view.layout(x, y, wrap)
    }

    /** 同 layout(view, x, y, wrap)，align 为 true 时 x 从右边算起 */
    @JvmName("layoutAt")
    fun View.layout(x: Int, y: Int, align: Boolean = false) {
        val left = if (align) this@CustomLayout.measuredWidth - x - measuredWidth else x
        layout(left, y, left + measuredWidth, y + measuredHeight)
    }

    /** 在本布局中水平居中时的 left */
    fun horizontalCenterX(imageView: View): Int = (measuredWidth - imageView.measuredWidth) / 2

    /** 在 parent 中水平居中时的 left */
    fun horizontalCenterX(parent: View, imageView: View): Int = (parent.measuredWidth - imageView.measuredWidth) / 2

    /** 在 on 中水平居中时的 left */
    fun View.horizontalCenterX(on: CustomLayout): Int = (on.measuredWidth - measuredWidth) / 2

    /** view 底边离本布局底边 margin 时的 top */
    fun fromBottom(view: View, margin: Int): Int = measuredHeight - view.measuredHeight - margin

    /** view 底边离 parent 底边 margin 时的 top */
    fun fromBottom(parent: View, view: View, margin: Int): Int = parent.measuredHeight - view.measuredHeight - margin

    /** 在本布局中垂直居中时的 top */
    fun verticalCenterTop(imageView: View): Int = (measuredHeight - imageView.measuredHeight) / 2

    /** 在 parent 中垂直居中时的 top */
    fun verticalCenterTop(parent: View, imageView: View): Int = (parent.measuredHeight - imageView.measuredHeight) / 2

    /** view 与已摆好的 target 垂直居中对齐时的 top */
    fun inControlsVerticalCenter(view: View, target: View): Int =
        target.top + (target.measuredHeight - view.measuredHeight) / 2

    @JvmName("inControlsVerticalCenterOf")
    fun View.inControlsVerticalCenter(target: View): Int = inControlsVerticalCenter(this, target)

    /** view 与已摆好的 target 水平居中对齐时的 left */
    fun inControlsCenter(view: View, target: View): Int =
        target.left + (target.measuredWidth - view.measuredWidth) / 2

    @JvmName("inControlsCenterOf")
    fun View.inControlsCenter(target: View): Int = inControlsCenter(this, target)

    /** 把 width 等分成 count 份，view 在第 index 份（从 1 起）中居中时的 left */
    fun percentageCenter(view: View, width: Int, count: Int, index: Int): Int =
        width / count * (index - 1) + (width / count - view.measuredWidth) / 2

    /** 把 target 等分成 count 份，本 View 在第 index 份（从 1 起）中居中时的 left */
    fun View.percentageCenter(target: View, count: Int, index: Int): Int =
        target.left + percentageCenter(this, target.measuredWidth, count, index)

    fun getDp(dp: Int): Int = (resources.displayMetrics.density * dp + 0.5f).toInt()

    fun getDp(dp: Double): Int = (resources.displayMetrics.density * dp + 0.5f).toInt()

    fun getDp(dp: Float): Int = (resources.displayMetrics.density * dp + 0.5f).toInt()

    /** Sets the display metrics to the 375dp-wide design density, as BaseActivity does for its screens. */
    fun setCustomDensity() {
        val dm = resources.displayMetrics
        dm.density = dm.widthPixels / 375f
        dm.scaledDensity = dm.density
        dm.densityDpi = (160 * dm.density).toInt()
    }

    /** px 转成 sp 数值，用于 textSize */
    fun getSp(px: Int): Float = px / resources.displayMetrics.scaledDensity

    val Int.dp: Int @JvmName("dpOf") get() = getDp(this)

    val Double.dp: Int @JvmName("dpOfDouble") get() = getDp(this)

    fun Int.dp(): Int = getDp(this)

    fun Double.dp(): Int = getDp(this)

    fun getColor(id: Int): Int = context.getColor(id)

    fun getDrawable(id: Int): Drawable? = AppCompatResources.getDrawable(context, id)

    @JvmName("colorOf")
    fun Int.getColor(): Int = getColor(this)

    @JvmName("drawableOf")
    fun Int.getDrawable(): Drawable? = getDrawable(this)

    fun Int.color(): Int = getColor(this)

    fun Int.drawable(): Drawable? = getDrawable(this)

    var View.backgroundColor: Int
        get() = (background as? ColorDrawable)?.color ?: Color.TRANSPARENT
        set(value) = setBackgroundColor(value)

    var TextView.textColor: Int
        get() = currentTextColor
        set(value) = setTextColor(value)

    fun View.show() {
        visibility = VISIBLE
    }

    fun View.gone() {
        visibility = GONE
    }
}
