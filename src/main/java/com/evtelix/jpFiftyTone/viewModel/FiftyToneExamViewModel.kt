/*
 * Runs a kana exam. getExamQuestion records the start time, fetches question groups, flattens them
 * into one list and posts it. saveAnswer stamps the elapsed time on the answer, submits it, and
 * posts both the response and the flattened analysis. It also appends those items to oldList, and
 * the ones whose answerFlag is not 1 to newList. errorQuestion then switches the analysis view
 * between the two accumulated lists.
 */
package com.evtelix.jpFiftyTone.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.evtelix.jpFiftyTone.bean.FiftyExamAnswerBean
import com.evtelix.jpFiftyTone.bean.FiftyToneExamBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.launchRequest

import kotlinx.coroutines.launch

class FiftyToneExamViewModel : ViewModel() {

    val questionList = MutableLiveData<ArrayList<FiftyToneExamBean>>()
    val saveAnswerTestResp = MutableLiveData<SaveAnswerTestResp>()
    /**
     * Holds the flattened analysis items shown after submitting, or whichever of newList and
     * oldList errorQuestion last posted.
     */
    val jieXi = MutableLiveData<ArrayList<FiftyToneExamBean>>()
    /**
     * Collects the analysis items whose answerFlag is not 1; it grows with each saveAnswer and is
     * never cleared.
     */
    var newList = ArrayList<FiftyToneExamBean>()
    /**
     * Collects every analysis item from each saveAnswer response; it is never cleared.
     */
    var oldList = ArrayList<FiftyToneExamBean>()
    /**
     * The start time of the exam in ms. It stays 0 until getExamQuestion runs, and
     * saveAnswer measures the answer time from it.
     */
    var startTime:Long = 0

    fun getExamQuestion(){
        startTime = System.currentTimeMillis()
        viewModelScope.launch {
            val questionListBean =  launchRequest {
                HttpClient.instance.getFiftyToneQuestion()
            }
            if(questionListBean != null){
                val listBean = ArrayList<FiftyToneExamBean>()
                // Groups are concatenated in order, e.g. groups of 5 and 3 questions post one list
                // of 8.
                questionListBean.forEach {
                    listBean.addAll(it.list)
                }
                questionList.postValue(listBean)
            }
        }
    }

    fun saveAnswer(answer:FiftyExamAnswerBean ){
        viewModelScope.launch {
            answer.answerTime = System.currentTimeMillis() - startTime
            val saveAnswerResp =  launchRequest {
                HttpClient.instance.saveTestMyAnswer(answer)
            }
            if(saveAnswerResp != null){
                saveAnswerTestResp.postValue(saveAnswerResp)
                val listBean = ArrayList<FiftyToneExamBean>()
                // A null list in the response still posts an empty analysis list.
                saveAnswerResp.list?.forEach {
                    listBean.addAll(it.list)
                }
                jieXi.postValue(listBean)

                oldList.addAll(listBean)
                newList.addAll(listBean.filter { it.answerFlag != 1 })
            }
        }

    }

    fun errorQuestion(isError: Boolean) {
        if(isError)
            // Posts the accumulated list object itself, not a copy, so a later saveAnswer appends
            // to the same list the observer already holds.
            jieXi.postValue(newList)
        else
            jieXi.postValue(oldList)
    }
}
