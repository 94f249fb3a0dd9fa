/*
 * Builds a fixed onboarding screen in code: a back icon, a progress bar with a step count, two
 * heading lines, a duck image over a white card, a question with a gray subtitle, four answer
 * boxes and a button. init creates every child once and adds it to this layout. onLayout places
 * each child from the edges of ones already placed. Tapping a box calls selectBox, which repaints
 * all boxes through refresh, highlights the tapped one and stores its index in currentSelect.
 */
package com.evtelix.jpFiftyTone.ui

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.evtelix.jpFiftyTone.CustomLayout
import com.evtelix.jpFiftyTone.R
import com.evtelix.jpFiftyTone.setColor

//日语基础选项
class NewRegisterView(context: Context, attrs: AttributeSet?=null, defStyleAttr:Int = 0): CustomLayout(context ,attrs,defStyleAttr){
    val back: ImageView
    val num: TextView
    val progressBar: ProgressBar
    val text1:TextView //你好
    val text2:TextView //欢迎来到冲鸭
    val imgDuck:ImageView //鸭子
    val bg:View //背景
    val question:TextView //你现在的基础
    val questionGray:TextView //日语等级是
    /**
     * Holds the four boxes in creation order, since each adds itself here in init, so index 0 to 3
     * in selectBox maps to newRegisterBox1 to newRegisterBox4.
     */
    val boxList= ArrayList<NewRegisterBox>()
    val newRegisterBox1: NewRegisterBox
    val newRegisterBox2: NewRegisterBox
    val newRegisterBox3: NewRegisterBox
    val newRegisterBox4: NewRegisterBox

    val button:TextView
    /**
     * Stays -1 until the first tap; after that it holds only 0 to 3, because those are the only
     * values the click listeners pass.
     */
    var currentSelect = -1
    init {
        setBackgroundColor(Color.parseColor("#F7F7F7"))

        back = ImageView(context).apply {
            setImageResource(R.drawable.ic_nva_back)
            addView(this,getDp(20),getDp(20))
        }

        num = TextView(context).apply {
            text = "1/3"
            addView(this,-2,-2)
        }

        // Uses the horizontal bar style so progress shows as a filled track; with max 100 and
        // progress 0 it starts empty.
        progressBar = ProgressBar(context,null,android.R.attr.progressBarStyleHorizontal).apply {
            progressDrawable = getDrawable(R.drawable.main_pb_bg)
            max=100
            progress = 0
            addView(this,getDp(275),getDp(10))
        }

        text1 = TextView(context).apply {
            text="\u3053\u3093\u306b\u3061\u306f\uff5e"
            setColor(this,"#000000")
            typeface = resources.getFont(R.font.misans_heavy)
            textSize=24f
            addView(this,-2,-2)
        }

        text2 = TextView(context).apply {
            text="\ud83c\udf89 \u6b22\u8fce\u6765\u5230\u51b2\u9e2d\u65e5\u8bed \ud83e\udd73"
            setColor(this,"#000000")
            typeface = Typeface.defaultFromStyle(Typeface.BOLD);//加粗
            textSize=16f
            addView(this,-2,-2)
        }

        imgDuck = ImageView(context).apply {
            setImageResource(R.drawable.img_duck)
            addView(this,getDp(91),getDp(64))
        }

        bg = View(context).apply {
            setBackgroundResource(R.drawable.round_bg_white_19)
            addView(this,getDp(343),getDp(405))
        }

        question = TextView(context).apply {
            typeface = resources.getFont(R.font.misans_heavy)
            textSize=18f
            text = "\u4f60\u73b0\u5728\u7684\u65e5\u8bed\u57fa\u7840\u662f\uff1f"
            setColor(this,"#000000")
            addView(this,-2,-2)
        }

        questionGray = TextView(context).apply {
            setColor(this,"#666666")
            textSize=12f
            text = "\u3044\u307e\u306e\u65e5\u672c\u8a9e\u306e\u30ec\u30d9\u30eb\u306f\uff1f"
            addView(this,-2,-2)
        }

        // The label on addView makes this layout the parent explicitly rather than resolving
        // against the box receiver; each listener passes a fixed index equal to the box's position
        // in boxList.
        newRegisterBox1 = NewRegisterBox(context).apply {
            boxList.add(this)
            setOnClickListener { selectBox(0) }
            this@NewRegisterView.addView(this,-2,-2)
        }

        newRegisterBox2 = NewRegisterBox(context).apply {
            boxList.add(this)
            setOnClickListener { selectBox(1) }
            this@NewRegisterView.addView(this,-2,-2)
        }

        newRegisterBox3 = NewRegisterBox(context).apply {
            boxList.add(this)
            setOnClickListener { selectBox(2) }
            this@NewRegisterView.addView(this,-2,-2)
        }

        newRegisterBox4 = NewRegisterBox(context).apply {
            boxList.add(this)
            setOnClickListener { selectBox(3) }
            this@NewRegisterView.addView(this,-2,-2)
        }

        button = TextView(context).apply {
            text="\u4e0b\u4e00\u6b65"
            textSize=14f
            gravity=Gravity.CENTER
            setColor(this,"#FFFFFF")
            setBackgroundResource(R.drawable.bg_home_round16)
            addView(this,getDp(183),getDp(58))
        }

    }

    override fun onMeasureChildren(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        forEachAutoMeasure(this)
    }

    /**
     * Each step reads the edges of views placed earlier in this method, so order matters: a line
     * moved above the one it reads from would get edges from the previous pass. bg comes before
     * imgDuck and the question texts because they are positioned from its top and left.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        //后退键
        back.layout(getDp(20),getDp(18))
        //进度条
        progressBar.layout(back.right+getDp(12), inControlsVerticalCenter(progressBar,back))
        //进度条右侧的数字
        num.layout(progressBar.right + getDp(20), inControlsVerticalCenter(num,progressBar))
        //text1 --- 你好
        text1.layout(getDp(16),back.bottom+getDp(40))
        //总标题(欢迎来到...)
        text2.layout(getDp(16),text1.bottom+getDp(16))
        //bg 白色圆角大背景
        bg.layout(horizontalCenterX(this,bg),text2.bottom + getDp(42))
        //鸭子(讲话的鸭子,看起来像)
        imgDuck.layout(getDp(43),bg.top - imgDuck.measuredHeight,true)
        //问题1(你现在的日语基础是?)
        question.layout(bg.left+getDp(24),bg.top+getDp(20))
        //灰色字(いまの日本語のレベルは？)
        questionGray.layout(question.left,question.bottom+getDp(8))

        //答案选项框
        newRegisterBox1.layout(questionGray.left,questionGray.bottom+getDp(18))
        // The answers form a two by two grid: box2 sits right of box1 and is centred on it
        // vertically, box3 goes under box1 and box4 under box2.
        newRegisterBox2.layout(newRegisterBox1.right+getDp(11), inControlsVerticalCenter(newRegisterBox2,newRegisterBox1))
        newRegisterBox3.layout(newRegisterBox1.left,newRegisterBox1.bottom + getDp(11))
        newRegisterBox4.layout(newRegisterBox2.left,newRegisterBox2.bottom + getDp(11))

        //按钮
        button.layout(horizontalCenterX(this,button),bg.bottom+getDp(47))
    }

    /**
     * index must be 0 to 3, or boxList throws IndexOutOfBoundsException. For example, tapping box3
     * after box1 first resets both, then gives box3 the selected drawable with white and light
     * gray text, and sets currentSelect to 2.
     */
    fun selectBox(index:Int){
        refresh()
        boxList[index].setBackgroundResource(R.drawable.register_box_select)
        setColor(boxList[index].text1,"#FFFFFF")
        setColor(boxList[index].text2,"#c4c4c4")
        currentSelect=index
    }
    /**
     * Leaves currentSelect unchanged, so calling it alone clears the highlight but not the stored
     * index.
     */
    fun refresh(){
        for (newRegisterBox in boxList){
            newRegisterBox.setBackgroundResource(R.drawable.register_box)
            setColor(newRegisterBox.text1,"#000000")
            setColor(newRegisterBox.text2,"#999999")
        }
    }
}
