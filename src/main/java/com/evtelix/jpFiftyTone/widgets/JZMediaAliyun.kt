package com.evtelix.jpFiftyTone.widgets

import cn.jzvd.JZMediaSystem
import cn.jzvd.Jzvd

/**
 * The players' media engine. The Aliyun player it was named for isn't available, so it plays
 * through Jzvd's own MediaPlayer engine.
 */
class JZMediaAliyun(jzvd: Jzvd) : JZMediaSystem(jzvd)
