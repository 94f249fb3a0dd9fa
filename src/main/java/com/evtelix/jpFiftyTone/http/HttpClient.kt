/*
 * Wraps a Retrofit service in one shared client that adds a session token and device headers to
 * every request and keeps that token in step with DataStore preferences. The token is read from
 * DataStore once, when the instance is built. `login` and `phoneLogin` replace it on a success
 * code, and `clearToken` and `signOut` blank it. Each outgoing request reads the current value
 * through an OkHttp interceptor, and many methods also pass it to the service as an argument. Most
 * other methods build a JSON or multipart body from their arguments, or pass a request object
 * through, and return the decoded response as it is. Callers get the instance through the
 * companion object, which hands the private constructor to SingletonHolder.
 */
package com.evtelix.jpFiftyTone.http

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import com.blankj.utilcode.util.SPUtils
import com.evtelix.jpFiftyTone.AApplication
import com.evtelix.jpFiftyTone.bdc.SaveWordBean
import com.evtelix.jpFiftyTone.bdc.TodayLianXiBean
import com.evtelix.jpFiftyTone.bean.BookTypeBean
import com.evtelix.jpFiftyTone.bean.CityPhoneBean
import com.evtelix.jpFiftyTone.bean.FiftyExamAnswerBean
import com.evtelix.jpFiftyTone.bean.FiftyToneExamListBean
import com.evtelix.jpFiftyTone.bean.ListenCarFullBean
import com.evtelix.jpFiftyTone.bean.ListeningJapanlistResp
import com.evtelix.jpFiftyTone.bean.LoginBody
import com.evtelix.jpFiftyTone.bean.OnePassTokenBean
import com.evtelix.jpFiftyTone.bean.RegisterQuestionBean
import com.evtelix.jpFiftyTone.bean.ReviewAnswerBean
import com.evtelix.jpFiftyTone.bean.SaveUserInfoBean
import com.evtelix.jpFiftyTone.bean.TranslationRequestBody
import com.evtelix.jpFiftyTone.bean.WXPathBody
import com.evtelix.jpFiftyTone.bean.WordBookInfo
import com.evtelix.jpFiftyTone.bean.ZhongCaoBean
import com.evtelix.jpFiftyTone.dataStore
import com.evtelix.jpFiftyTone.http.bean.BookWorsListBean
import com.evtelix.jpFiftyTone.http.bean.ConvertBean
import com.evtelix.jpFiftyTone.http.bean.CourseListInfoBean
import com.evtelix.jpFiftyTone.http.bean.DaySentenceBean
import com.evtelix.jpFiftyTone.http.bean.FindModuleBean
import com.evtelix.jpFiftyTone.http.bean.IntensiveBean
import com.evtelix.jpFiftyTone.http.bean.LoginCaptchaBean
import com.evtelix.jpFiftyTone.http.bean.MsgBean
import com.evtelix.jpFiftyTone.http.bean.ReportingTypeBean
import com.evtelix.jpFiftyTone.http.bean.SearchWordBean
import com.evtelix.jpFiftyTone.http.bean.ThyLoginBean
import com.evtelix.jpFiftyTone.http.bean.TranslationBean
import com.evtelix.jpFiftyTone.http.bean.VideoListBean
import com.evtelix.jpFiftyTone.http.bean.WeChatShareEntity
import com.evtelix.jpFiftyTone.http.bean.courseListBean.CourseListBean
import com.evtelix.jpFiftyTone.http.bean.fiftyToneAtlasBean.FiftyToneAtlasBean
import com.evtelix.jpFiftyTone.http.bean.fiftyToneBean.FiftyToneStudyListBean
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.Banner
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.HomePagerBean
import com.evtelix.jpFiftyTone.http.bean.homePagerBean.QuWeiResp
import com.evtelix.jpFiftyTone.http.bean.interestClassPageBean.InterestClassPageBean
import com.evtelix.jpFiftyTone.http.bean.learningMaterialsBean.LearningMaterialsBean
import com.evtelix.jpFiftyTone.http.bean.loginBean.LoginBean
import com.evtelix.jpFiftyTone.http.bean.numberDateDetailedBean.NumberDateDetailedBean
import com.evtelix.jpFiftyTone.http.bean.popListBean.PopListBean
import com.evtelix.jpFiftyTone.http.bean.rainbowBean.RainbowBean
import com.evtelix.jpFiftyTone.http.bean.reviewPageBean.ReviewPageBean
import com.evtelix.jpFiftyTone.http.bean.studyInfoBean.StudyInfoBean
import com.evtelix.jpFiftyTone.http.bean.tagGroupBean.TagGroupBean
import com.evtelix.jpFiftyTone.http.bean.testListBean.TestListBean
import com.evtelix.jpFiftyTone.http.bean.userInfoBean.UserInfoBean
import com.evtelix.jpFiftyTone.http.bean.versionBean.VersionBean
import com.evtelix.jpFiftyTone.http.interceptor.OkHttpLogInterceptor
import com.evtelix.jpFiftyTone.http.request.ActivateReq
import com.evtelix.jpFiftyTone.http.request.ConvertReq
import com.evtelix.jpFiftyTone.http.request.JpwordListReq
import com.evtelix.jpFiftyTone.http.request.PromoteReviewSaveReq
import com.evtelix.jpFiftyTone.http.request.ReprtReq
import com.evtelix.jpFiftyTone.http.request.TagUpdateBean
import com.evtelix.jpFiftyTone.http.request.VideoListReq
import com.evtelix.jpFiftyTone.http.request.VoteReq
import com.evtelix.jpFiftyTone.http.response.DesignDataResp
import com.evtelix.jpFiftyTone.http.response.RankingResp
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.http.response.VoteResp
import com.evtelix.jpFiftyTone.umeng.PushHelper
import com.evtelix.jpFiftyTone.utils.MyLogUtil
import com.evtelix.jpFiftyTone.utils.SingletonHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.runBlocking
import okhttp3.Headers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.File

/**
 * The constructor is private, so only the companion can create an instance. The context is kept
 * for the DataStore reads and writes and for the package manager lookup of the channel.
 */
class HttpClient private constructor(val context: Context) {
    /**
     * Preferences key for the session token. Logging out writes an empty string under this key
     * rather than removing it, so the stored value and the in-memory value both use "" to mean "no
     * session".
     */
    val TOKEN = stringPreferencesKey("token")
    private val flow = context.dataStore.data
        .map {
            // A missing key becomes "", so a fresh install starts with no session and `hasToken`
            // returns false.
            it[TOKEN] ?: ""
        }
    /**
     * `runBlocking` holds the constructing thread until DataStore emits its first value. After
     * that, this field changes only through the assignments in this class, not through later
     * changes to the store.
     */
    var token: String = runBlocking { flow.first() }

    /** The "api.base" setting, read once here: the start and the tests point it at the backend stand-in. */
    private val apiBase: String? = System.getProperty("api.base")

    private val https = apiBase ?: "https://api.backend.example:8443"

    private val host = "https://api.backend.example:8443"
    /**
     * Sends every line the logging interceptor produces to `MyLogUtil.e` under the tag "OKHTTP".
     */
    private val httpLogIntercepter =
        OkHttpLogInterceptor(object : OkHttpLogInterceptor.Logger {
            override fun log(message: String) {
                MyLogUtil.e("OKHTTP", message)
            }
        }).apply {
            // Full request and response bodies are logged only when `MyLogUtil.DEBUG` is set;
            // otherwise the level is NONE and nothing is logged.
            setLevel(if (MyLogUtil.DEBUG) OkHttpLogInterceptor.Level.BODY else OkHttpLogInterceptor.Level.NONE)
        }

    /**
     * OkHttp runs application interceptors in the order they are added. The logging interceptor
     * therefore receives each request before the header interceptor below rewrites its headers.
     */
    private val okHttpClient =
        OkHttpClient.Builder().addInterceptor(httpLogIntercepter).addInterceptor { chain ->
            val channel = try {
                // `getChannel` only catches NameNotFoundException. This catch turns any other
                // failure, such as absent meta-data, into an empty "model" header, so a request
                // never fails just because the channel can't be read.
                getChannel(context) ?: ""
            } catch (e: Exception) {
                ""
            }
            // The headers are rebuilt for every request from the current `token` field. A login or
            // logout therefore takes effect on the next call without rebuilding the client. The
            // version header is the fixed string "1.5.4".
            val headers = Headers.Builder()
                .add("X-Access-Token", token)
                .add("version", "1.5.4")
                .add("deviceTokens", PushHelper.DEVICE_TOKEN)
                .add("deviceType", "phone")
                .add("equipmentNo", AApplication.app.mAndroidID)
                .add("model", channel)
                .add("platformType", "android")
                .build()
            // `headers(...)` replaces every header the request already had with this set, so a
            // header declared on a service method does not reach the server.
            chain.proceed(chain.request().newBuilder().headers(headers).build())
        }.build()

    /**
     * Gson decodes each response body into the return type declared by the matching `HttpService`
     * method.
     */
    private val client = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(https)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
    /**
     * One service proxy is created per client, and every method below calls through it.
     */
    private val service = client.create(HttpService::class.java)


    suspend fun getBookInfo(type: Int): BaseHttpBean<java.util.ArrayList<WordBookInfo>> {
        return service.getBookInfo(type)
    }

    /**
     * Same call as the overload above, without the type argument.
     */
    suspend fun getBookInfo(): BaseHttpBean<java.util.ArrayList<WordBookInfo>> {
        return service.getBookInfo()
    }

    /**
     * Clears the session locally, both in memory and in DataStore, without contacting the server.
     * `signOut`, by contrast, clears it only after the server reports success.
     */
    suspend fun clearToken() {
        token = ""
        context.dataStore.edit {
            it[TOKEN] = ""
        }
    }

    /**
     * Sends the phone number, the captcha and the device's Android ID, with the area code and
     * phone set on the body afterwards. If the code is anything other than success, nothing is
     * stored and the caller gets the response as it is.
     */
    suspend fun login(
        mobile: String,
        captcha: String,
        areaCode: String,
        phone: String
    ): BaseHttpBean<LoginBean> {
        val body = LoginBody(mobile, captcha, AApplication.app.mAndroidID)
        body.areaCode = areaCode
        body.phone = phone
        val bean = service.login(body)
        Log.d("TAG", "login: $bean")
        if (bean.code == NetCode.RESP_SUCCESS) {
            // Two SPUtils entries are written: the user id under "userId", and the user's `inside`
            // value under the id itself. For user id 42 that gives "userId" = "42" and "42" =
            // inside.
            SPUtils.getInstance().put("userId", bean.data.user.userId.toString())
            SPUtils.getInstance()
                .put(bean.data.user.userId.toString(), bean.data.user.inside)
            // The in-memory token is set before the DataStore write. Requests started while the
            // write is in progress already carry the new token, and the method returns only after
            // the write completes.
            token = bean.data.token
            context.dataStore.edit {
                it[TOKEN] = token
            }
        }
        return bean
    }

    /**
     * Like the other string-built bodies in this class, the arguments are placed into the JSON
     * text without escaping. A quote or backslash in `phoneNumber` or `codeType` would produce
     * invalid JSON.
     */
    suspend fun sendLoginCaptcha(
        phoneNumber: String,
        codeType: String
    ): BaseHttpBean<LoginCaptchaBean> {
        return service.requestLoginCaptcha(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                "{\"mobile\":\"$phoneNumber\",\"codeType\":\"$codeType\"}"
            )
        )
    }

    /**
     * Methods of this kind read `token` at call time and pass it to the service explicitly, as
     * well as via the header. With no session, both carry "".
     */
    suspend fun getUserTag(): BaseHttpBean<List<RegisterQuestionBean>> {
        return service.getUserTag(token)
    }

    suspend fun getStudyList(): BaseHttpBean<FiftyToneStudyListBean> {
        return service.getFiftyToneStudyList(token)
    }

    suspend fun getDataInfo(): BaseHttpBean<List<LearningMaterialsBean>> {
        return service.getDataInfo(token)
    }

    /**
     * `rowProperties` is sent as a JSON string under the key "rowProperties".
     */
    suspend fun getStudyInfo(rowProperties: String): BaseHttpBean<List<StudyInfoBean>> {
        return service.getStudyInfo(
            token, RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"rowProperties\":\"$rowProperties\"}"
            )
        )
    }

    suspend fun getExercises(id: String): BaseHttpBean<List<TestListBean>> {
        return service.getPractise(
            token, RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"id\":\"$id\"}"
            )
        )
    }

    suspend fun getTestList(rowProperties: String): BaseHttpBean<List<TestListBean>> {
        return service.getTestList(
            token, RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"rowProperties\":\"$rowProperties\"}"
            )
        )
    }

    suspend fun getFiftyToneAtlas(): BaseHttpBean<FiftyToneAtlasBean> {
        return service.getFiftyToneAtlas(token)
    }

    /**
     * The `token` parameter is the one-pass token sent to the server. It shadows the session
     * field, which is why the field is reached as `this.token` below.
     */
    suspend fun phoneLogin(
        token: String,
        process_id: String,
        authcode: String
    ): BaseHttpBean<LoginBean> {
        Log.d("TAG", "phoneLogin: $process_id")
        val bean = service.phoneLogin(
            OnePassTokenBean(
                token, process_id, AApplication.app.mAndroidID, authcode
            )
        )
        // As in login, the session is only stored on code 200, and data is assumed non-null then.
        if (bean.code == NetCode.RESP_SUCCESS) {
            // Writing plain `token` here would assign the parameter, which is not allowed because
            // it is a `val`. The session would be left unchanged.
            this.token = bean.data.token
            context.dataStore.edit {
                it[TOKEN] = this.token
            }
        }
        return bean
    }

    /**
     * Methods without a token argument rely only on the X-Access-Token header added by the
     * interceptor.
     */
    suspend fun getHomePager(): BaseHttpBean<HomePagerBean> {
        return service.getHomePager()
    }

    suspend fun getUserInfo(): BaseHttpBean<UserInfoBean> {
        // The user's own name, avatar and study days are kept for the rank and share cards.
        return service.getUserInfo(token).also { bean ->
            if (bean.code == NetCode.RESP_SUCCESS) {
                // These SPUtils entries are overwritten on each successful call. `studyDays` is
                // stored as text, so 12 days becomes "12".
                SPUtils.getInstance().put("name", bean.data.name)
                SPUtils.getInstance().put("avatar", bean.data.avatar)
                SPUtils.getInstance().put("day", bean.data.studyDays.toString())
            }
        }
    }

    suspend fun getReviewPage(): BaseHttpBean<ReviewPageBean> {
        return service.getReviewPage(token)
    }

    /**
     * The response is not wrapped in BaseHttpBean, so there is no code field for the caller to
     * check.
     */
    suspend fun getScheme(wxPathBody: WXPathBody): WeChatShareEntity {
        return service.getScheme(wxPathBody)
    }

    /**
     * Both ids are sent as quoted JSON strings. For bookId 3 and wordId 17 the body is
     * {"bookId":"3","wordId":"17"}.
     */
    suspend fun saveGlossary(bookId: Int, wordId: Int): BaseHttpBean<Int> {
        return service.saveGlossary(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"bookId\":\"$bookId\",\"wordId\":\"$wordId\"}"
            )
        )
    }

    suspend fun saveAlreadyMemorized(bookId: Int, wordId: Int): BaseHttpBean<Any> {
        return service.saveAlreadyMemorized(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"bookId\":\"$bookId\",\"wordId\":\"$wordId\"}"
            )
        )
    }

    suspend fun getReviewQuestions(id: String): BaseHttpBean<List<TestListBean>> {
        return service.getReviewQuestions(RequestBody.create(
            "application/json".toMediaTypeOrNull(), "{\"id\":\"$id\"}"
        ))
    }

    /**
     * The session is cleared only when the server returns the success code. On any other code, the
     * token stays in memory and in DataStore.
     */
    suspend fun signOut(): BaseHttpBean<MsgBean> {
        val bean = service.signOut(token)
        if (bean.code == NetCode.RESP_SUCCESS) {
            token = ""
            context.dataStore.edit {
                it[TOKEN] = ""
            }
        }
        return bean
    }

    suspend fun findNumberAndDateTagGroup(): BaseHttpBean<List<TagGroupBean>> {
        return service.findNumberAndDateTagGroup(token)
    }

    suspend fun internationalCode(): BaseHttpBean<ArrayList<CityPhoneBean>> {
        return service.internationalCode()
    }

    suspend fun findNumberAndDateById(tagBranchId: Int): BaseHttpBean<List<NumberDateDetailedBean>> {
        return service.findNumberAndDateById(token, tagBranchId)
    }

    suspend fun booksCount(bookId: Int): BaseHttpBean<Int> {
        return service.booksCount(bookId)
    }

    suspend fun findBookData(bookId: Int, type: String): BaseHttpBean<TodayLianXiBean> {
        return service.findBookData(bookId, type)
    }

    /**
     * The id goes under "romanToneId", and score and status are quoted. For id "a1", score 80 and
     * status "1" the body is {"romanToneId":"a1","score":"80","status":"1"}.
     */
    suspend fun wordUserScoreSave(
        id: String,
        score: Int,
        status: String
    ): BaseHttpBean<RainbowBean> {
        return service.wordUserScoreSave(
            token, RequestBody.create(
                "application/json".toMediaTypeOrNull(),
                "{\"romanToneId\":\"$id\",\"score\":\"$score\",\"status\":\"$status\"}"
            )
        )
    }

    /**
     * Here the id is sent under "rowProperties". The overload near the end of the class sends a
     * TestSaveBean to the service method of the same name instead.
     */
    suspend fun rowUserScoreSave(id: String, score: Int): BaseHttpBean<RainbowBean> {
        return service.rowUserScoreSave(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"rowProperties\":\"$id\",\"score\":\"$score\"}"
            )
        )
    }

    suspend fun memorizeresetBook(bookId: Int, type: Int): BaseHttpBean<Any> {
        return service.memorizeresetBook(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"bookId\":\"$bookId\",\"type\":\"$type\"}"
            )
        )
    }

    suspend fun wordUserScore(reviewAnswerBean: ReviewAnswerBean): BaseHttpBean<RainbowBean> {
        return service.wordUserScore(reviewAnswerBean)
    }

    /**
     * Gson serialises the bean into the request body.
     */
    suspend fun saveUserInfo(saveUserInfoBean: SaveUserInfoBean): BaseHttpBean<MsgBean> {
        return service.saveUserInfo(saveUserInfoBean)
    }

    /**
     * The string is sent as the JSON body exactly as given, so the caller must supply a complete,
     * valid JSON document.
     */
    suspend fun saveUserInfo(saveUserInfoBean: String): BaseHttpBean<MsgBean> {
        return service.saveUserInfo(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), saveUserInfoBean
            )
        )
    }

    suspend fun reviewReset(): BaseHttpBean<MsgBean> {
        return service.reviewReset(token)
    }

    /**
     * Unlike `signOut`, this leaves the stored and in-memory token as they are, whatever the
     * result.
     */
    suspend fun logOut(): BaseHttpBean<MsgBean> {
        return service.logOut(token)
    }

    suspend fun thyLogin(): BaseHttpBean<ThyLoginBean> {
        return service.thyLogin(token)
    }

    /**
     * The part is always named "avatarfile" with the file name "avatarfile.png", whatever the real
     * file is called. OkHttp reads the file only when the body is written, so the file must still
     * exist while the request is sent.
     */
    suspend fun getUserAvatarUrl(file: File): BaseHttpBean<MsgBean> {
        val part = MultipartBody.Part.createFormData(
            "avatarfile", "avatarfile.png",
            RequestBody.create("multipart/form-data".toMediaTypeOrNull(), file)
        )
        return service.getUserAvatarUrl(part)
    }

    /**
     * Sends the file as an octet-stream part named "file" under its own name, followed by `text`
     * and `jx` as separate parts in that order.
     */
    suspend fun uploadHelp(file: File, text: String, jx: String): BaseHttpBean<MsgBean> {
        return service.uploadHelp(
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                .let {
                    MultipartBody.Part.createFormData(
                        "file", file.name, it
                    )
                }, RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), text
            ), RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), jx
                )
        )
    }

    /**
     * Same upload without the file part; `text` and `jx` are passed in the same order.
     */
    suspend fun uploadHelp(text: String, jx: String): BaseHttpBean<MsgBean> {
        return service.uploadHelp(
            RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), text
            ), RequestBody.create(
                "multipart/form-data".toMediaTypeOrNull(), jx
            )
        )
    }

    suspend fun getPopList(): BaseHttpBean<List<PopListBean>> {
        return service.getPopList()
    }

    suspend fun getTranslation(text: String, type: Int): BaseHttpBean<TranslationBean> {
        return service.getTranslation(TranslationRequestBody(text, type))
    }

    suspend fun getVersion(): BaseHttpBean<VersionBean> {
        return service.getVersion()
    }

    suspend fun getCourseList(): BaseHttpBean<CourseListBean> {
        return service.getCourseList()
    }

    suspend fun getCourseListInfo(id: String): BaseHttpBean<List<CourseListInfoBean>> {
        return service.getCourseListInfo(id)
    }

    suspend fun getInterestClassPage(): BaseHttpBean<List<InterestClassPageBean>> {
        return service.getInterestClassPage()
    }

    /**
     * Reflects only the in-memory field: true for any non-empty string, false after `clearToken`,
     * `signOut`, or a fresh install.
     */
    fun hasToken(): Boolean = token != ""

    suspend fun getVideoList(req: VideoListReq): BaseHttpBean<List<VideoListBean>> {
        return service.getVideoList(token, req)
    }

    suspend fun findModule(): BaseHttpBean<List<FindModuleBean>> {
        return service.findModule(token)
    }

    suspend fun giveLike(id: Int): MsgBaseHttpBean {
        return service.giveLike(token, id)
    }

    suspend fun giveCancelLike(id: Int): MsgBaseHttpBean {
        return service.giveCancelLike(token, id)
    }

    suspend fun giveCollect(id: Int): MsgBaseHttpBean {
        return service.giveCollect(token, id)
    }

    /**
     * The response is declared as Any, so Retrofit's converter decides its runtime type and
     * callers can't rely on a structure.
     */
    suspend fun clickBanner(id: Int, type: Int): Any {
        return service.clickBanner(id, type)
    }

    suspend fun interest(id: Int): MsgBaseHttpBean {
        return service.interest(
            token,
            RequestBody.create("application/json".toMediaTypeOrNull(), "{\"id\":\"$id\"}")
        )
    }

    suspend fun dislikeAuthor(authorId: String): MsgBaseHttpBean {
        return service.dislikeAuthor(
            token,
            RequestBody.create("application/json".toMediaTypeOrNull(), "{\"authorId\":\"$authorId\"}")
        )
    }

    suspend fun getReportypeList(): BaseHttpBean<List<ReportingTypeBean>> {
        return service.reportypeList(token)
    }

    suspend fun reportSave(req: ReprtReq): MsgBaseHttpBean {
        return service.reportSave(token, req)
    }

    suspend fun activate(req: ActivateReq): MsgBaseHttpBean {
        return service.activate(req)
    }

    suspend fun appPayments(req: ActivateReq): MsgBaseHttpBean {
        return service.appPayments(req)
    }

    /**
     * The page size is fixed at 20, and `offset` is passed through unchanged. The same holds for
     * `getLike`.
     */
    suspend fun getCollect(offset: Int): BaseHttpBean<List<VideoListBean>> {
        return service.getCollect(token, offset, 20)
    }

    suspend fun getLike(offset: Int): BaseHttpBean<List<VideoListBean>> {
        return service.getLike(token, offset, 20)
    }

    /**
     * The body is a constant: {"videoModule":"square"}.
     */
    suspend fun getRandomVideoList(): BaseHttpBean<List<VideoListBean>> {
        return service.getRandomVideoList(
            RequestBody.create(
                "application/json".toMediaTypeOrNull(), "{\"videoModule\":\"square\"}"
            )
        )
    }

    suspend fun updateTagBranch(tagUpdateBean: TagUpdateBean): BaseHttpBean<Any> {
        return service.saveStatus(tagUpdateBean)
    }

    suspend fun getDesignData(): BaseHttpBean<ArrayList<DesignDataResp>> {
        return service.getDesignData()
    }

    /**
     * Reads the "CHANNEL" entry from the application's manifest meta-data. It returns "" when the
     * package is not found and null when the key is absent.
     */
    private fun getChannel(context: Context): String? {
        return try {
            val appInfo: ApplicationInfo = context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            appInfo.metaData.getString("CHANNEL")
        } catch (e: PackageManager.NameNotFoundException) {
            ""
        }

    }

    /**
     * Unlike the quoted ids elsewhere, the id here is a bare JSON number: id 5 gives {"id":5}.
     * `sendReport` and `voteVideoSaveNum` build the same shape.
     */
    suspend fun saveNum(id: Int): MsgBaseHttpBean {
        return service.saveNum(RequestBody.create("application/json".toMediaTypeOrNull(), "{\"id\":$id}"))
    }

    suspend fun getDaySentenceList(offset: Int, limit: Int): BaseHttpBean<List<DaySentenceBean>> {
        return service.getDaySentenceList(offset, limit)
    }

    suspend fun sendReport(id: Int): BaseHttpBean<Any> {
        return service.sendReport(RequestBody.create("application/json".toMediaTypeOrNull(), "{\"id\":$id}"))
    }

    suspend fun searchWord(word: String): BaseHttpBean<List<SearchWordBean>> {
        return service.searchWord(word)
    }

    suspend fun listeningTypeList(): BaseHttpBean<List<ListenCarFullBean>> {
        return service.listeningTypeList()
    }

    suspend fun listeningJapanList(id: Int): BaseHttpBean<ListeningJapanlistResp> {
        return service.listeningJapanList(id)
    }

    suspend fun homeAllBanner(): BaseHttpBean<java.util.ArrayList<Banner>> {
        return service.homeAllBanner()
    }

    suspend fun booksType(): BaseHttpBean<java.util.ArrayList<BookTypeBean>> {
        return service.booksType()
    }

    suspend fun voteVideoSaveNum(id: Int): BaseHttpBean<Int> {
        return service.voteVideoSaveNum(RequestBody.create("application/json".toMediaTypeOrNull(), "{\"id\":$id}"))
    }

    /**
     * Unpacks the request into separate arguments in the order pageNum, pageSize, id.
     */
    suspend fun getVote(req: VoteReq): BaseHttpBean<VoteResp> {
        return service.getVote(req.pageNum, req.pageSize, req.id)
    }

    suspend fun getConvert(req: ConvertReq): ConvertBean {
        // This targets an absolute URL on another host but goes through the same OkHttpClient. The
        // common headers, including X-Access-Token, are added to it as well.
        // The "api.base" setting that points the app at the backend stand-in sends this there too.
        return service.getConvert(apiBase?.let { it + "convert" } ?: "https://api.kuroshiro.org/convert", req)
    }

    suspend fun getIntensive(id: Int): BaseHttpBean<java.util.ArrayList<IntensiveBean>> {
        return service.getIntensive(id)
    }

    suspend fun saveAudio(sentenceId: Int, path: String): BaseHttpBean<Any> {
        // `sentenceId` is a bare number and `path` a quoted string. For 7 and "a.mp3" the body is
        // {"sentenceId":7,"audioUrl":"a.mp3"}. `path` is not escaped.
        return service.saveAudio(RequestBody.create("application/json".toMediaTypeOrNull(), "{\"sentenceId\":$sentenceId,\"audioUrl\":\"$path\"}"))
    }

    /**
     * Same file part shape as `uploadHelp`: octet-stream, part name "file", and the file's own
     * name.
     */
    suspend fun saveFile(file: File): BaseHttpBean<Any> {
        return service.saveFile(
            RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
                .let {
                    MultipartBody.Part.createFormData(
                        "file", file.name, it
                    )
                })
    }

    /**
     * Makes the same service call as `booksType`.
     */
    suspend fun getTabList(): BaseHttpBean<java.util.ArrayList<BookTypeBean>> {
        return service.booksType()
    }

    /**
     * `jpwordList` and `memorize` pass the same five fields, pageSize first, to different service
     * calls.
     */
    suspend fun jpwordList(req: JpwordListReq): BaseHttpBean<java.util.ArrayList<BookWorsListBean>> {
        return service.jpwordList(req.pageSize, req.pageNum, req.type, req.search, req.bookId)
    }

    suspend fun memorize(req: JpwordListReq): BaseHttpBean<java.util.ArrayList<BookWorsListBean>> {
        return service.memorize(req.pageSize, req.pageNum, req.type, req.search, req.bookId)
    }

    /**
     * Always asks for page 1 with type "4" through the `memorize` call, using `wordSize` as the
     * page size. A null `typeId` is passed to the service as null.
     */
    suspend fun getWordList(
        wordSize: Int, bookId: String,
        typeId: String? = null
    ): BaseHttpBean<java.util.ArrayList<BookWorsListBean>> {
        return service.memorize(
            wordSize,
            page = 1,
            type = "4",
            bookId = bookId,
            typeId = typeId
        )
    }

    /**
     * Identical to `getWordList` except for type "5".
     */
    suspend fun getPinXieList(
        wordSize: Int,
        bookId: String,
        typeId: String? = null
    ): BaseHttpBean<java.util.ArrayList<BookWorsListBean>> {
        return service.memorize(
            wordSize,
            page = 1,
            type = "5",
            bookId = bookId,
            typeId = typeId
        )
    }

    suspend fun getZhongCao(
    ): BaseHttpBean<ZhongCaoBean> {
        return service.getZhongCao()

    }

    suspend fun promoteReviewSave(
        req: PromoteReviewSaveReq
    ): BaseHttpBean<Any> {
        return service.promoteReviewSave(req)

    }

    /**
     * Only pageNum and pageSize are sent; the request's id is not used.
     */
    suspend fun doRanking(req: VoteReq): BaseHttpBean<RankingResp> {
        return service.ranking(req.pageNum, req.pageSize)
    }


    suspend fun saveTestMyAnswer(req: FiftyExamAnswerBean): BaseHttpBean<SaveAnswerTestResp> {
        return service.saveTestMyAnswer(req)
    }


    suspend fun getFiftyToneQuestion(): BaseHttpBean<java.util.ArrayList<FiftyToneExamListBean>> {
        return service.getFiftyToneQuestion()
    }

    suspend fun changeBatch(): BaseHttpBean<QuWeiResp> {
        return service.changeBatch()
    }


    suspend fun saveWord(saveWordBean: SaveWordBean): BaseHttpBean<Any> {
        return service.saveWord(saveWordBean)
    }

    suspend fun savePinXie(saveWordBean: SaveWordBean): BaseHttpBean<Any> {
        return service.savePinXie(saveWordBean)
    }


    suspend fun canReset(
        bookId: Int,
    ): BaseHttpBean<Boolean> {
        return service.canReset(bookId)
    }


    /**
     * The constructor reference lets SingletonHolder create instances even though the constructor
     * is private.
     */
    companion object : SingletonHolder<HttpClient, Context>(::HttpClient)

    /**
     * These one-line forwards take their return types from the service declarations.
     */
    suspend fun getRankList(rowProperties: String) = service.getRankList(rowProperties)

    suspend fun getCheckText(proficient: String, type: Int) = service.getCheckText(proficient, type)

    suspend fun getFiftyTestQuestion(rowProperties: String) = service.getFiftyTestQuestion(rowProperties)

    suspend fun rowUserScoreSave(testSaveBean: com.evtelix.jpFiftyTone.http.bean.TestSaveBean) = service.rowUserScoreSave(testSaveBean)

    suspend fun feedback(feedBackBean: com.evtelix.jpFiftyTone.bean.FeedBackBean) = service.feedback(feedBackBean)
    suspend fun interestClassPage(id: String): BaseHttpBean<List<InterestClassPageBean>> = service.interestClassPage(id)

    suspend fun checkVersion(): BaseHttpBean<VersionBean> = service.checkVersion()
    /** The Retrofit service, for screens that call it directly. */
    fun create(): HttpService = service

    suspend fun getWanLiu(progressMade: String) = service.getWanLiu(progressMade)

    suspend fun jpword(id: Int) = service.jpword(id)

    suspend fun jpwordFeedback(wordFeedBackBean: com.evtelix.jpFiftyTone.bean.WordFeedBackBean) = service.jpwordFeedback(wordFeedBackBean)
    /** The new-word book, 10 words a page. */
    suspend fun findGlossaryList(pageNum: Int): BaseHttpBean<List<NumberDateDetailedBean>> = service.findGlossaryList(pageNum)

    suspend fun findGlossaryListSum(): BaseHttpBean<Int> = service.findGlossaryListSum()

    /** Whether every word of the book (-1: the new-word book) is done: memorised, or spelled for type 1. */
    suspend fun findIsRevie(bookId: Int, type: Int): BaseHttpBean<Boolean> = service.findIsRevie(bookId, type)

    /**
     * All three values are sent as quoted strings. For bookId 3, type 1 and mode 0 the body is
     * {"bookId":"3","type":"1","mode":"0"}.
     */
    suspend fun resetMemorized(bookId: Int, type: Int, mode: Int): BaseHttpBean<Int> = service.resetMemorized(
        RequestBody.create("application/json".toMediaTypeOrNull(), "{\"bookId\":\"$bookId\",\"type\":\"$type\",\"mode\":\"$mode\"}")
    )
}
