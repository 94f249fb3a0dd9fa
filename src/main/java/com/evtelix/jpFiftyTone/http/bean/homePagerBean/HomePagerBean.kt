/*
 * Gathers the home page response: two banner lists, two entries of one video shape, study counts,
 * design data, videos and an optional camp.
 */
package com.evtelix.jpFiftyTone.http.bean.homePagerBean

import com.evtelix.jpFiftyTone.bean.DesignDataDOBean
import com.evtelix.jpFiftyTone.http.bean.VideoListBean

data class HomePagerBean(
    val bannerList: List<Banner>,
    val homeAllBannerList: List<Banner>,
    val funCultureClass: FunCultureClass,
    val funLearning:FunCultureClass,
    val homeStudyCount: HomeStudyCount,
    val designDataDO: DesignDataDOBean,
    val spikeTrainingCampVo: SpikeTrainingCampVo?,
    val videoDiscoveryList : List<VideoListBean>
)
