/*
 * Runs a word-memorising session in two rounds. setData puts each word into queue1 or queue2 by
 * its beiCiciShu, getWord hands out the next word, and setRecord moves that word on according to
 * the answer. A right answer in round one sends the word to queue2; a right answer in round two
 * reports it through the callback and counts it. A wrong answer waits in tempQueue until the
 * queues run dry, then returns to queue1. The current round lives in Step's companion, so every
 * instance shares it; callers alternate getWord and setRecord until getWord posts finish and
 * returns null.
 */
package com.evtelix.jpFiftyTone.bdc

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.evtelix.jpFiftyTone.bdc.WordsQueue.Step.Companion.currentStep
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import java.util.LinkedList
import java.util.Queue

class WordsQueue {
    val TAG = "WordsQueue"
    //传入的总数据
    val list: ArrayList<BookWorsListBean> = ArrayList()
    /**
     * Posted true once getWord finds every queue empty; postValue delivers later on the main
     * thread, so observers see it after getWord has already returned null.
     */
    val finish = MutableLiveData<Boolean>()
    val yiBei = MutableLiveData(0)
    /**
     * Synchronous count of words finished in round two; yiBei mirrors it to observers through
     * postValue.
     */
    var yiBeiNum = 0
    private val queue1: Queue<BookWorsListBean> = LinkedList()  //队列1
    private val queue2: Queue<BookWorsListBean> = LinkedList()  //队列2

    //当前练习的内容
    private lateinit var currentBean: BookWorsListBean

    //步骤：步骤1 步骤2
    enum class Step {
        STEP_1, STEP_2;

        companion object {
            private var stepOneIndex = 0
            private var stepTwoIndex = 0
            /**
             * Companion state, so one round value is shared by every WordsQueue and persists until
             * setData calls reset.
             */
            var currentStep = STEP_1

            fun reset() {
                stepOneIndex = 0
                stepTwoIndex = 0
                currentStep = STEP_1
            }
        }

    }

    //错误的暂存区域
    private val tempQueue: Queue<BookWorsListBean> = LinkedList()

    fun setData(list: ArrayList<BookWorsListBean>) {
        Log.d(TAG, "setData: -------init------ dataSize:${list.size}")
        Step.reset()
        queue1.clear()
        queue2.clear()
        tempQueue.clear()
        // An item whose beiCiciShu is neither 0 nor 1 goes into no queue and is never served.
        for (item in list) {
            when (item.beiCiciShu) {
                0 -> queue1.add(item)
                1 -> queue2.add(item)
            }
        }
        this.list.addAll(list)
        yiBeiNum = 0
        yiBei.postValue(0)
    }

    //获取下一个背词内容
    fun getWord(): BookWorsListBean? {
        // A recursive call happens only after switching to a round whose queue is non-empty or
        // after refilling queue1, so it returns within one more call. Example: in STEP_2 with both
        // queues empty and tempQueue holding A, A moves into queue1, the round becomes STEP_1, and
        // A is returned.
        return when (currentStep) {
            Step.STEP_1 -> {
                if (queue1.isNotEmpty()) {
                    //取队列1
                    currentBean = queue1.poll()!!
                    currentBean
                } else {
                    //取队列2
                    if (queue2.isNotEmpty()) {
                        currentStep = Step.STEP_2
                        getWord()
                    } else if (tempQueue.isNotEmpty()) {
                        // Wrong answers come back only once queue1 and queue2 are both empty, so a
                        // missed word is retried after the rest of the words.
                        queue1.addAll(tempQueue)
                        tempQueue.clear()
                        getWord()
                    } else {
                        //结束
                        finish.postValue(true)
                        null
                    }
                }
            }

            Step.STEP_2 -> {
                if (queue2.isNotEmpty()) {
                    currentBean = queue2.poll()!!
                    currentBean
                } else {
                    if (queue1.isNotEmpty()) {
                        currentStep = Step.STEP_1
                        getWord()
                    } else if (tempQueue.isNotEmpty()) {
                        queue1.addAll(tempQueue)
                        tempQueue.clear()
                        currentStep = Step.STEP_1
                        getWord()
                    } else {
                        //结束
                        finish.postValue(true)
                        null
                    }
                }
            }
        }
    }

    //过滤掉本次(随机单词中与上一次的)
    private fun getWordInFilter(queue: Queue<BookWorsListBean>):BookWorsListBean?{
        // Returns the first queued item not equal to currentBean and removes it from the queue.
        // For queue [A, B] with A current, it returns B and leaves [A]. It returns null for an
        // empty queue or one holding only equal items, and it throws if currentBean is still
        // uninitialised.
        val copyQueue = arrayListOf<BookWorsListBean>()
        for (item in queue){
            if(item != currentBean){
                copyQueue.add(item)
            }
        }
        if(copyQueue.isNotEmpty()){
            currentBean = copyQueue[0]
            queue.remove(currentBean)
            return currentBean
        }
        return null
    }

    /**
     * 提交结果
     */
    fun setRecord(isTure: Boolean, status: Int, method: (record: SaveWordBean) -> Unit) {
        // Acts on currentBean, so it must follow a getWord call that returned a word; the callback
        // runs synchronously only for right answers in STEP_2.
        if (isTure) {
            if (currentStep == Step.STEP_1) {
                queue2.add(currentBean)
            } else {
                //将当前练习的单词提交
                method(SaveWordBean(currentBean.bookid, currentBean.id, status))
                yiBeiNum += 1
                yiBei.postValue(yiBeiNum)
            }
        } else {
            //错误
            currentBean.errorTimes += 1
            // errorTimes keeps growing across retries, since this same object later goes back into
            // queue1.
            tempQueue.add(currentBean)
        }
        logSize()
    }

    fun getSize():Int{
        // Counts words still pending in the two rounds; words held in tempQueue are not included.
        return queue1.size + queue2.size
    }


    private fun logSize() {
        Log.d(TAG, "setData: queue1Size: ${queue1.size}")
        Log.d(TAG, "setData: queue2Size: ${queue2.size}")
    }

    val mode: Int get() {
        // 0 while serving queue1, 1 while serving queue2.
        return if(currentStep == Step.STEP_1) 0 else 1
    }

}
