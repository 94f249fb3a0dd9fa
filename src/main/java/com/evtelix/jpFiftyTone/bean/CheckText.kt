/*
 * Groups three CheckInnerBean entries as theme, subtitle and duck.
 */
package com.evtelix.jpFiftyTone.bean

import com.google.gson.Gson

data class CheckText(
    val theme: CheckInnerBean, val subtitle: CheckInnerBean, val duck: CheckInnerBean
) {
    companion object {
        /**
         * Builds sample data by parsing a fixed JSON string with Gson; its keys must match the
         * property names, and its entries carry types 1, 2 and 3.
         */
        fun getTestData(): CheckText {
            return Gson().fromJson("{\n" + "  \"theme\": {\n" + "    \"id\": 104,\n" + "    \"start\": 4,\n" + "    \"end\": 0,\n" + "    \"copywriting\": \"太棒了!\",\n" + "    \"type\": 1\n" + "  },\n" + "  \"subtitle\": {\n" + "    \"id\": 114,\n" + "    \"start\": 4,\n" + "    \"end\": 0,\n" + "    \"copywriting\": \"大神级操作!\",\n" + "    \"type\": 2\n" + "  },\n" + "  \"duck\": {\n" + "    \"id\": 124,\n" + "    \"start\": 4,\n" + "    \"end\": 0,\n" + "    \"copywriting\": \"努力得到了回报\",\n" + "    \"type\": 3\n" + "  }\n" + "}", CheckText::class.java)
        }

    }
}
