/*
 * Fills a rainbow score view from a RainbowBean, setting its text to rainbowFarName and its title
 * by type; a null bean leaves the view unchanged.
 */
package com.evtelix.jpFiftyTone.activity

import com.evtelix.jpFiftyTone.http.bean.rainbowBean.RainbowBean
import com.evtelix.jpFiftyTone.ui.FiftyToneRainbowView

/**
 * 更新彩虹界面的分数
 * @param bean RainbowBean?
 * @param rainbowView FiftyToneRainbowView
 * @param type 从什么界面到来的分数
 */
fun FiftyTonePracticeActivity.updateRainbowScore(
    bean: RainbowBean?,
    rainbowView: FiftyToneRainbowView,
    type: Int
) {
    //填充数据的分数
    if (bean != null) {
        rainbowView.text.text = bean.rainbowFarName
        // Only types 0 and 1 set a title; any other type, such as 2, changes just the text and
        // keeps the old title.
        when (type) {
            //来自单音练习界面
            0 -> {
                rainbowView.title.text = "单音${bean.title}练习得分情况"
            }
            //来自行练习界面
            1 -> {
                rainbowView.title.text = "50音${bean.title}练习得分情况"
            }
        }
    }
}
