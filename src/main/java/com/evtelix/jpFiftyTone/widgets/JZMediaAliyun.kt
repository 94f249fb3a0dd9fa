package com.evtelix.jpFiftyTone.widgets

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The players' media engine. The Aliyun player it was named for isn't available, so it plays
 * through Jzvd's own MediaPlayer engine.
 * Media engine named in Jzvd.setUp for the lesson videos. The Aliyun player it is named after is
 * not served, so the system MediaPlayer engine of jiaozivideoplayer plays them.
 */
class JZMediaAliyun(jzvd: Jzvd) : JZMediaSystem(jzvd)
