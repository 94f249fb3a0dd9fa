package com.evtelix.jpFiftyTone.http.bean.userTagBean

import com.evtelix.jpFiftyTone.bean.RegisterQuestionBean

/**
 * A question of the older questionnaire (RegisterActivity): the same shape as RegisterQuestionBean.
 */
typealias UserTagBean = RegisterQuestionBean
