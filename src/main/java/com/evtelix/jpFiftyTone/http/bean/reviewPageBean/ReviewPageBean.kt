/*
 * Groups the question types, review counts and one TrainingCampBean into one payload.
 */
package com.evtelix.jpFiftyTone.http.bean.reviewPageBean

data class ReviewPageBean(
    val questionTypeList:List<QuestionType>,
    val reviewCount: ReviewCount,
    val spikeTrainingCampVo: TrainingCampBean
)
