/*
 * Runs a two-pass review: a word with beiCiciShu 0 must be answered correctly in step one, which
 * moves it to queue2, and again in step two, where it is saved through a callback and counted.
 * Callers alternate getWord and setRecord. Wrong answers wait in tempQueue until both pass queues
 * are empty, and finish is posted once nothing remains.
 */
package com.evtelix.jpFiftyTone.bdc

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.evtelix.jpFiftyTone.http.bean.numberDateDetailedBean.NumberDateDetailedBean
import java.util.LinkedList
import java.util.Queue

class CWordsQueue {
    val TAG = "WordsQueue"

    /**
     * The step lives in the companion object, so every CWordsQueue instance shares it rather than
     * holding its own.
     */
    enum class Step {
        STEP_1, STEP_2;

        companion object {
            private var stepOneIndex = 0
            private var stepTwoIndex = 0
            var currentStep: Step = STEP_1

            fun reset() {
                stepOneIndex = 0
                stepTwoIndex = 0
                currentStep = STEP_1
            }
        }
    }


    /**
     * queue1 feeds step one, queue2 feeds step two, and tempQueue holds wrongly answered words
     * until both others run dry.
     */
    private val queue1: Queue<NumberDateDetailedBean> = LinkedList()
    private val queue2: Queue<NumberDateDetailedBean> = LinkedList()
    private val tempQueue: Queue<NumberDateDetailedBean> = LinkedList()


    /**
     * Never cleared, so repeated setData calls append to it, including beans that were not queued.
     */
    val list = ArrayList<NumberDateDetailedBean>()

    val finish = MutableLiveData<Boolean>()


    val yiBei = MutableLiveData<Int>(0)


    /**
     * setRecord reads this, so calling it before getWord has returned a word throws.
     */
    private lateinit var currentBean: NumberDateDetailedBean

    // 设置数据source
    fun setData(list: ArrayList<NumberDateDetailedBean>) {
        Log.d(TAG, "setData: -------init------ dataSize:${list.size}")
        Step.reset()
        queue1.clear()
        queue2.clear()
        tempQueue.clear()
        // Beans whose beiCiciShu is neither 0 nor 1 are not queued at all.
        list.forEach {

            when (it.beiCiciShu) {
                0 -> {
                    queue1.add(it)
                }
                1 -> {
                    queue2.add(it)
                }

            }
        }
        this.list.addAll(list)
        yiBeiNum = 0
        yiBei.postValue(0)
    }

    /**
     * Switches step or refills queue1 from tempQueue and recurses, returning null only when all
     * three queues are empty. Example: one word answered right twice goes queue1, then queue2,
     * then is saved, and the third call returns null.
     */
    fun getWord(): NumberDateDetailedBean? {

        when (Step.currentStep) {
            Step.STEP_1 -> {
                return if (queue1.isNotEmpty()) {
                    currentBean = queue1.poll()!!
                    currentBean
                } else {
                    if (queue2.isNotEmpty()) {
                        Step.currentStep = Step.STEP_2
                        getWord()
                    } else {
                        if (tempQueue.isNotEmpty()) {
                            queue1.addAll(tempQueue)
                            tempQueue.clear()
                            getWord()
                        } else {
                            finish.postValue(true)
                            null
                        }
                    }
                }
            }
            Step.STEP_2 -> {

                return if (queue2.isNotEmpty()) {
                    currentBean = queue2.poll()!!
                    currentBean
                } else {
                    if (queue1.isNotEmpty()) {
                        Step.currentStep = Step.STEP_1
                        getWord()
                    } else {
                        // Retried words always restart in step one, so the step is reset here too.
                        if (tempQueue.isNotEmpty()) {
                            queue1.addAll(tempQueue)
                            tempQueue.clear()
                            Step.currentStep = Step.STEP_1
                            getWord()
                        } else {
                            finish.postValue(true)
                            null
                        }
                    }
                }
            }
        }
        return null
    }

    // 保证单词不重复
    private fun getWordInFilter(queue: Queue<NumberDateDetailedBean>): NumberDateDetailedBean? {
        var target: List<NumberDateDetailedBean> = ArrayList()
        queue.forEach {
            if (it != currentBean) {
                target = target + it
            }
        }
        return if (target.isNotEmpty()) {
            currentBean = target[0]
            queue.remove(currentBean)
            currentBean
        } else null
    }

    var yiBeiNum = 0

    /**
     * Correct in step one promotes the word to queue2; correct in step two reports it through
     * method and raises yiBei. Wrong bumps errorTimes and sends it to tempQueue.
     */
    fun setRecord(isTure: Boolean, status: Int, method: (SaveWordBean) -> Unit) {
        if (isTure) {
            if (Step.currentStep == Step.STEP_1) {
                queue2.add(currentBean)
            } else {
                method(SaveWordBean(currentBean.id, currentBean.id, status))
                yiBei.postValue(++yiBeiNum)
            }
        } else {
            currentBean.errorTimes = currentBean.errorTimes + 1
            tempQueue.add(currentBean)
        }
        logSize()
    }


    /**
     * Excludes tempQueue, so words waiting for retry are not counted.
     */
    val size: Int
        get() = queue1.size + queue2.size

    private fun logSize() {
        Log.d(TAG, "setData: queue1Size: ${queue1.size}")
        Log.d(TAG, "setData: queue2Size: ${queue2.size}")
    }

    /**
     * 0 for step one, 1 for step two.
     */
    val mode: Int
        get() = if (Step.currentStep == Step.STEP_1) 0 else 1
}
