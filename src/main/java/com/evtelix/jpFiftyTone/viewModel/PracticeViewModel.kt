/*
 * Backs the practice, test and review screens by fetching question lists, word details and result
 * text over HttpClient inside viewModelScope, and publishing each non-null launchRequest result
 * into a MutableLiveData for observers. Question-loading calls first hand the list to cacheMusice,
 * which walks every .mp3 address in topics, answers and options on a single background thread.
 * preCache then streams each address through the HttpProxyCacheServer so later playback can come
 * from local cache. Score submission derives a percentage from the correct and error counts and
 * picks a save endpoint by type.
 */
package com.evtelix.jpFiftyTone.viewModel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.danikula.videocache.HttpProxyCacheServer
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.bean.CheckText
import com.evtelix.jpFiftyTone.bean.FeedBackBean
import com.evtelix.jpFiftyTone.bean.QuestionTestBean
import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.bean.WordFeedBackBean
import com.evtelix.jpFiftyTone.http.HttpClient
import com.evtelix.jpFiftyTone.http.HttpService
import com.evtelix.jpFiftyTone.http.NetCode
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.http.bean.TestSaveBean
import com.evtelix.jpFiftyTone.http.bean.rainbowBean.RainbowBean
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.launchRequest
import java.io.IOException
import java.net.URL
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody

class PracticeViewModel: ViewModel() {

    /**
     * Written by both getExercises and getReviewQuestion, so observers see whichever of the two
     * posts last.
     */
    val questionList: MutableLiveData<List<TestListBean>> = MutableLiveData()

    val testQuestionList: MutableLiveData<List<TestListBean>> = MutableLiveData()

    val checkText: MutableLiveData<CheckText> = MutableLiveData()

    val rainbowBean: MutableLiveData<RainbowBean> = MutableLiveData()

    /**
     * A single thread, so cacheMusice's walk and every preCache download it queues run one at a
     * time, in submission order.
     */
    val executor: ScheduledExecutorService = Executors.newSingleThreadScheduledExecutor()

    /**
     * Resolved on first use, which happens on the executor thread inside cacheMusice.
     */
    val proxy by lazy { AApplication.StaticParams.getProxy(AApplication.app) }

    //新增词汇表
    val mGlossaryFlag: MutableLiveData<Int> = MutableLiveData()

    //标记已经掌握
    val msaveAlreadyMemorizedFlag: MutableLiveData<Int> = MutableLiveData()

    //单词详情
    val mBookWorsListBean: MutableLiveData<BookWorsListBean> = MutableLiveData()

    val questionTestBean: MutableLiveData<QuestionTestBean> = MutableLiveData()

    /**
     * Takes uncaught failures from the coroutines launched with it and does nothing with them, so
     * those failures end silently.
     */
    private val exceptionHandler = CoroutineExceptionHandler { _, _ ->
    }

    fun getExercises(id: String) {
        viewModelScope.launch(exceptionHandler) {
            // Audio caching is queued before the list is posted, but it runs on the executor and
            // does not delay the post.
            launchRequest { HttpClient.instance.getExercises(id) }?.let {
                cacheMusice(it)
                questionList.postValue(it)
            }
        }
    }

    fun saveGlossary(bookId: Int, id: Int) {
        viewModelScope.launch {
            launchRequest {
                HttpClient.instance.saveGlossary(bookId, id)
            }?.let {

                // Only a non-null launchRequest result is posted, so observers get no value when
                // the request yields nothing.
                mGlossaryFlag.postValue(it)
            }
        }
    }

    /**
     * Unlike saveGlossary, returns a cold Flow: nothing is sent until it is collected, and any
     * failure becomes an emitted 0.
     */
    suspend fun saveGlossary2(bookId: Int, id: Int): Flow<Int> {
        return flow<Int> {
            emit(
                HttpClient.instance.saveGlossary(bookId, id).data
            )
        }.catch { emit(0) }
    }

    suspend fun saveGlossary3(bookId: Int, id: Int): Flow<Int> {
        return flow<Int> {
            // Both ids are written as JSON strings, e.g. bookId 5 and id 12 give
            // {"bookId":"5","wordId":"12"}.
            val body = "{\"bookId\":\"" + bookId + "\",\"wordId\":\"" + id + "\"}"
            val requestBody = RequestBody.create("application/json".toMediaTypeOrNull(), body)
            val apiService: HttpService = HttpClient.instance.create()
            emit(
                apiService.saveGlossary(requestBody).data
            )
        }.catch { emit(0) }
    }

    fun saveAlreadyMemorized(bookId: Int, id: Int) {
        viewModelScope.launch {
            launchRequest {
                HttpClient.instance.saveAlreadyMemorized(bookId, id)
            }?.let {

                msaveAlreadyMemorizedFlag.postValue((it as Number).toInt())
            }
        }
    }

    fun jpwordFeedback(wordFeedBackBean: WordFeedBackBean) {
        viewModelScope.launch(exceptionHandler) {
            HttpClient.instance.jpwordFeedback(wordFeedBackBean)
        }
    }

    /** A word's "other problem" feedback (text and image paths); [done] runs once the backend took it. */
    suspend fun pratical_feedback_edition_list(text: String, images: String, romanToneId: String, done: () -> Unit) {
        if (runCatching { HttpClient.instance.jpwordFeedback(WordFeedBackBean(romanToneId.toInt(), "其他问题", text, images)) }.getOrNull()?.code == NetCode.RESP_SUCCESS) done()
    }

    fun jpword(id: Int) {
        viewModelScope.launch {
            launchRequest {
                HttpClient.instance.jpword(id)
            }?.let {

                mBookWorsListBean.postValue(it)
            }
        }
    }

    /**
     * 缓存问题各种语音到本地
     */
    internal fun cacheMusice(beans: List<TestListBean>? = arrayListOf()) {
        // A null list is skipped, while an empty list still submits one task that finds nothing.
        beans?.let {
            // The whole walk is one task, and each preCache call only enqueues another task behind
            // it. Downloads therefore start only after the walk has finished.
            executor.execute {
                beans.forEach { mbean ->
                    val mytopic = mbean.topic
                    // Each address has its own try block, so a failure on the topic does not stop
                    // the answer or options from being cached.
                    try {
                        if (mytopic.endsWith(".mp3", true))
                        {
                            preCache(executor, proxy!!, mytopic)
                            Log.e("ProxyUrl缓存1** mytopic", "mytopic")
                        }

                    } catch (e: Exception) {
                        val e_messa = e.message ?: "未知异常"
                        Log.e("ProxyUrl缓存1** 异常", e_messa)

                    }
                    try {
                        val myansewr = mbean.answer
                        if (myansewr.endsWith(".mp3", true))
                        {
                            preCache(executor, proxy!!, myansewr)
                            Log.e("缓存** mytopic", myansewr ?: "null")
                        }

                    } catch (e: Exception) {
                        val e_messa = e.message ?: "未知异常"
                        Log.e("ProxyUrl缓存** 异常", e_messa)

                    }

                    val options = mbean.options
                    // A null or empty options list is skipped, leaving only the topic and answer
                    // to cache.
                    if (!options.isNullOrEmpty()) {
                        options.forEach { myoption ->
                            val myname = myoption.name
                            try {
                                // Both an option's name and its url are checked, since either one
                                // may hold an .mp3 address.
                                if (myname.endsWith(".mp3", true))
                                {
                                    preCache(executor, proxy!!, myname)
                                    Log.e("缓存** myname", myname ?: "null")
                                }


                            } catch (e: Exception) {
                                val e_messa = e.message ?: "未知异常"
                                Log.e("缓存** 异常", e_messa)
                            }
                            val url = myoption.url
                            try {
                                if (url.endsWith(".mp3", true))
                                {
                                    preCache(executor, proxy!!, url)
                                    Log.e("缓存** url", url ?: "null")
                                }

                            } catch (e: Exception) {
                                val e_messa = e.message ?: "未知异常"
                                Log.e("缓存** 异常", e_messa)
                            }
                        }
                    }
                }

            }
        }


    }

    /**
     * Takes any Executor, but cacheMusice passes the shared single-thread one, so at most one
     * download is ever in progress.
     */
    fun preCache(executor: Executor, server: HttpProxyCacheServer, originUrl: String) {
        executor.execute {
            try {
                // 通过代理地址把整个文件读一遍，使其写入本地缓存
                val proxyUrl = server.getProxyUrl(originUrl)
                // The bytes are thrown away. Reading to end of stream is what makes the proxy
                // fetch and store the whole file.
                URL(proxyUrl).openStream()
                    .use { inputStream ->
                        val buf = ByteArray(1024)
                        while (inputStream.read(buf) != -1) {
                        }
                    }
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }


    /**
     * Same flow as getExercises, but posts to testQuestionList, so test screens and exercise
     * screens observe separate data.
     */
    fun getFiftyTestQuestion(id: String) {
        viewModelScope.launch(exceptionHandler) {
            launchRequest { HttpClient.instance.getFiftyTestQuestion(id) }?.let {
                cacheMusice(it)
                testQuestionList.postValue(it)
            }
        }
    }

    fun getReviewQuestion(reViewId: String) {
        viewModelScope.launch(exceptionHandler) {
            launchRequest { HttpClient.instance.getReviewQuestions(reViewId) }?.let {
                cacheMusice(it)
                questionList.postValue(it)
            }
        }
    }

    fun getCheckText(id: String, score: Int, correctNumber: Int, errorsNumber: Int, time: Int, type: Int) {
        viewModelScope.launch(exceptionHandler) {
            // Percentage is truncated, e.g. 7 correct and 3 errors give 70.0 and then "70". With
            // both counts zero the division is NaN, and toInt turns that into "0".
            val proficient = ((correctNumber.toDouble() / (correctNumber + errorsNumber)) * 100).toInt().toString()
            // The check text is requested first, and the score save below runs only after it
            // returns, because both calls run in sequence in the same coroutine.
            launchRequest { HttpClient.instance.getCheckText(proficient, type) }?.let {
                checkText.postValue(it)
            }

            // Type 1 saves a word score, type 2 saves a full test record, and any other type only
            // fetches the check text.
            if (type == 1) {
                // A score of 3 or more counts as passed, e.g. 3 gives "1" and 2 gives "0".
                val isPassed = if (score > 2) "1" else "0"
                launchRequest { HttpClient.instance.wordUserScoreSave(id, score, isPassed) }?.let {
                    rainbowBean.postValue(it)
                }
            } else if (type == 2) {
                val testSaveBean =
                    TestSaveBean(correctNumber, errorsNumber, proficient, id, score.toString(), time)
                launchRequest { HttpClient.instance.rowUserScoreSave(testSaveBean) }?.let {
                    questionTestBean.postValue(it)
                }
            }
        }
    }

    /**
     * Works like getCheckText with a fixed check-text type of 3. The result goes to the same
     * rainbowBean LiveData as type 1 saves.
     */
    fun review(correctNumber: Int, errorsNumber: Int, reviewAnswerBean: ReviewAnswerBean) {
        viewModelScope.launch {
            val proficient = ((correctNumber.toDouble() / (correctNumber + errorsNumber)) * 100).toInt().toString()
            launchRequest { HttpClient.instance.getCheckText(proficient, 3) }?.let {
                checkText.postValue(it)
            }
            launchRequest {
                HttpClient.instance.wordUserScore(reviewAnswerBean)
            }?.let {
                rainbowBean.postValue(it)
            }
        }
    }

    /**
     * The response is discarded, so nothing is posted for observers.
     */
    fun feedback(feedback: FeedBackBean) {
        viewModelScope.launch(exceptionHandler) {
            HttpClient.instance.feedback(feedback)
        }
    }

    override fun onCleared() {
        super.onCleared()
        executor.shutdownNow()
    }

}
