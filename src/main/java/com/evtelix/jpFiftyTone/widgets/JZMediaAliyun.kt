package com.evtelix.jpFiftyTone.widgets

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * Media engine named in Jzvd.setUp for the lesson videos. The Aliyun player it is named after is
 * not served, so the system MediaPlayer engine of jiaozivideoplayer plays them.
 */
class JZMediaAliyun(jzvd: Jzvd) : JZMediaSystem(jzvd)
