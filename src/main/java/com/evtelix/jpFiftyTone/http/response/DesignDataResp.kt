package com.evtelix.jpFiftyTone.http.response

import com.evtelix.jpFiftyTone.http.bean.DesignDataBean

import java.io.Serializable
import java.util.ArrayList

/**
 * Serializable, so every DesignDataBean in the list must be serializable as well.
 */
data class DesignDataResp(
    val list: ArrayList<DesignDataBean>,
    val branchId: Int,//branchId	int	1	Y	课程ID
    val name: String//name	String	走邸宅	Y	备注
) : Serializable
