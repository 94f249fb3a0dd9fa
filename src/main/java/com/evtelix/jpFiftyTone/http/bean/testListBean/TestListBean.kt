/*
 * Describes one quiz question and supplies fixed sample questions of several types.
 */
package com.evtelix.jpFiftyTone.http.bean.testListBean

data class TestListBean(
    val answer: String,
    val describe: String,
    val options: List<Option>,
    val topic: String,
    val type: Int,
    val romanToneId: Int
) {
    /** Sample questions of each kind, shown until the real ones arrive. */
    companion object {
        /**
         * Puts the right answer first, e.g. opts("a", "i") gives [Option(true, "a"), Option(false,
         * "i")].
         */
        private fun opts(right: String, vararg others: String) = listOf(Option(true, right)) + others.map { Option(false, it) }
        fun getOneList() = TestListBean("a", "「あ」的罗马音是？", opts("a", "i", "u", "e"), "あ", 3, 1)
        fun getOneMore() = TestListBean("あい", "听录音，按顺序选出听到的假名", opts("あ", "い", "う"), "", 5, 1)
        /**
         * All four options have empty names, and only the first is marked right.
         */
        fun getVoiceDemo() = TestListBean("", "选出「あ」的正确读音", opts("", "", "", ""), "あ", 2, 1)
        fun getPairList() = TestListBean("ア", "选出与「あ」配对的假名", opts("ア", "イ", "ウ", "エ"), "あ", 4, 1)
    }
}
