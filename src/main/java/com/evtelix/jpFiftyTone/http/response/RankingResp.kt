/*
 * Ranking response: a full list plus a rankingDO that may be null.
 */
package com.evtelix.jpFiftyTone.http.response

import com.evtelix.jpFiftyTone.http.bean.RankingBean

import java.util.ArrayList

data class RankingResp(
    val rankingDO: RankingBean?,//当前用户的排名数据
    val list: ArrayList<RankingBean>
)
