/*
 * Holds one record of integer counters, text fields and two image fields as read-only, non-null
 * properties, with the generated equals, hashCode and copy working across all of them.
 */
package com.evtelix.jpFiftyTone.http.bean.learningMaterialsBean

data class LearningMaterialsBean(
    val browse: Int,
    val explain: String,
    val headline: String,
    val id: Int,
    val imgone: String,
    val imgoneexplain: String,
    val imgtwo: String,
    val imgtwoexplain: String,
    val jumpinfo: String,
    val jumpmode: String,
    val receive: Int,
    val receivereal: Int
)
