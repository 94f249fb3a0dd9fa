package com.evtelix.jpFiftyTone.http.bean

/**
 * 精讲
 *
 * @property audio 首页音频
 * @property userAudio 用户音频
 * @property chinese 播放音频文本
 * @property id 内容id
 * @property korean 韩语
 * @property name 拼音
 * @property narratorType 类型
 * @property sectionId 小节id
 * @property pseudonym 小节名称
 * @property type 内容类型
 */
data class IntensiveBean(
    var audio: String? = "",
    var userAudio: String? = "",
    var chinese: String = "",
    var id: Int = 0,
    var korean: String ="",
    var name: String = "",
    var narratorType: Int = 0,
    var sectionId: Int = 0,
    var pseudonym: String? = "",
    var type: Int = 0,
    var cnIsShow:Boolean=false,
    var enIsShow:Boolean=true,
    var upIsShow:Boolean=true
)
