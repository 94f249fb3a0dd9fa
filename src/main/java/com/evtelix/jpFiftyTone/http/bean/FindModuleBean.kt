/*
 * Serializable module record of an id, a name and a listing flag.
 */
package com.evtelix.jpFiftyTone.http.bean

import java.io.Serializable

data class FindModuleBean(
    val id: Int,
    val name: String,
    val isListed: Int
) : Serializable{
    fun getIdStr():String{
        // An id of -1 becomes an empty string, and any other id, such as 7, becomes "7".
        return if (-1==id){
            ""
        }else{
            id.toString()
        }
    }
}
