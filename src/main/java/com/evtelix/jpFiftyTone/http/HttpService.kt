/*
 * Declares the Retrofit contract for the app's backend. Each suspend function maps to one HTTP
 * verb and one relative path. Retrofit generates the implementation, which builds the request from
 * the annotated parameters and decodes the response body into the declared return type. Most calls
 * return the BaseHttpBean wrapper or MsgBaseHttpBean, but a few decode straight into a bean: the
 * token home page, the WeChat scheme and the convert call. Only methods that declare the
 * X-Access-Token parameter send that header. Callers must invoke these functions from a coroutine,
 * and a non-2xx response or I/O failure reaches them as a thrown exception rather than a null
 * result.
 */
package com.evtelix.jpFiftyTone.http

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
import com.evtelix.jpFiftyTone.http.request.ActivateReq
import com.evtelix.jpFiftyTone.http.request.ConvertReq
import com.evtelix.jpFiftyTone.http.request.PromoteReviewSaveReq
import com.evtelix.jpFiftyTone.http.request.ReprtReq
import com.evtelix.jpFiftyTone.http.request.TagUpdateBean
import com.evtelix.jpFiftyTone.http.request.VideoListReq
import com.evtelix.jpFiftyTone.http.response.DesignDataResp
import com.evtelix.jpFiftyTone.http.response.RankingResp
import com.evtelix.jpFiftyTone.http.response.SaveAnswerTestResp
import com.evtelix.jpFiftyTone.http.response.VoteResp

import okhttp3.MultipartBody
import okhttp3.RequestBody

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Relative paths resolve against the base URL given when the Retrofit instance is built. A path
 * starting with a slash would replace the base URL's path segments, so none of the paths here
 * start with one.
 */
interface HttpService {
    @FormUrlEncoded
    @POST("appindex/home")
    suspend fun getHomePager(@Header("X-Access-Token") token: String, @Field("field")field: String = ""): HomePagerBean

    /**
     * Same path as the token overload, but it sends no token and expects the BaseHttpBean wrapper.
     * A single positional String argument binds to this overload's field rather than the other
     * overload's token, because Kotlin prefers the candidate that leaves fewer defaults unfilled.
     * Name the argument to reach the token version.
     */
    @FormUrlEncoded
    @POST("appindex/home")
    suspend fun getHomePager(@Field("field")field: String = ""): BaseHttpBean<HomePagerBean>

    /**
     * Uses the same placeholder-field pattern so the form POST is valid; the real input is the
     * token header.
     */
    @FormUrlEncoded
    @POST("api/user/get")
    suspend fun getUserInfo(@Header("X-Access-Token") token: String,@Field("field")field: String = ""): BaseHttpBean<UserInfoBean>

    @GET("api/userTag/list")
    suspend fun getUserTag(@Header("X-Access-Token") token: String): BaseHttpBean<List<RegisterQuestionBean>>

    @GET("h5/course/list")
    suspend fun getCourseList(): BaseHttpBean<CourseListBean>

    @GET("api/question/findList")
    suspend fun getFiftyToneQuestion(): BaseHttpBean<ArrayList<FiftyToneExamListBean>>

    @Headers("platformType:android")
    @POST("api/romanTone/studyList")
    suspend fun getFiftyToneStudyList(@Header("X-Access-Token") token: String): BaseHttpBean<FiftyToneStudyListBean>

    /**
     * rowProperties is a caller-built RequestBody, so its content type and bytes go out exactly as
     * the caller built them. Nothing in this interface serializes it.
     */
    @POST("api/romanTone/testList")
    suspend fun getTestList(@Header("X-Access-Token") token: String, @Body rowProperties:RequestBody): BaseHttpBean<List<TestListBean>>

    @FormUrlEncoded
    @POST("api/romanTone/fiftyToneMap")
    suspend fun getFiftyToneAtlas(@Header("X-Access-Token") token: String,@Field("field")field: String = ""): BaseHttpBean<FiftyToneAtlasBean>

    /**
     * The typed body is serialized by the converter registered on the Retrofit instance. This
     * differs from the RequestBody parameters elsewhere, which are sent byte for byte.
     */
    @POST("api/answer/saveAnswer")
    suspend fun saveTestMyAnswer(@Body req: FiftyExamAnswerBean): BaseHttpBean<SaveAnswerTestResp>

    /**
     * Returns WeChatShareEntity directly rather than inside BaseHttpBean, so the response JSON is
     * mapped at its top level.
     */
    @POST("h5/BusinessScheme/getScheme")
    suspend fun getScheme(@Body wxPathBody: WXPathBody): WeChatShareEntity


    /**
     * Retrofit substitutes the id into the path segment and URL-encodes it, so a slash inside the
     * id is escaped rather than adding a path level.
     */
    @GET("api/course/courseList/{id}")
    suspend fun getCourseListInfo(@Path("id") id: String): BaseHttpBean<List<CourseListInfoBean>>

    @POST("appindex/userLogin")
    suspend fun login(@Body body: LoginBody): BaseHttpBean<LoginBean>

    /**
     * Despite its name, mobile is a prebuilt RequestBody, and the caller decides its format.
     */
    @POST("appindex/sendLoginCaptcha")
    suspend fun requestLoginCaptcha(@Body mobile: RequestBody): BaseHttpBean<LoginCaptchaBean>

    @POST
    suspend fun getConvert(@Url url: String, @Body req: ConvertReq): ConvertBean

    @POST("appindex/chineseToJapanese")
    suspend fun getTranslation(@Body body: TranslationRequestBody): BaseHttpBean<TranslationBean>

    @POST("appindex/phoneLogin")
    suspend fun phoneLogin(@Body body: OnePassTokenBean): BaseHttpBean<LoginBean>

    /**
     * The search text is URL-encoded into the word query parameter.
     */
    @GET("api/jlpt/search")
    suspend fun searchWord(@Query("word") req:String): BaseHttpBean<List<SearchWordBean>>

    /**
     * Retrofit omits a query parameter whose value is null. With the defaults, type, search and
     * bookId are left out and only limit and page are always sent.
     */
    @GET("api/jpword/list")
    suspend fun jpwordList(@Query("limit") limit: Int, @Query("page") page: Int,@Query("type") type: String?=null,@Query("search") search: String?=null,@Query("bookId") bookId: String?=null): BaseHttpBean<ArrayList<BookWorsListBean>>//书籍单词

    @POST("api/user/logOut")
    suspend fun logOut(@Header("X-Access-Token") token: String): BaseHttpBean<MsgBean>//退出登录

    /**
     * Same null-omission behaviour as jpwordList, with typeId added. Both calls return
     * BookWorsListBean elements but use different paths.
     */
    @GET("api/memorize/list")
    suspend fun memorize(@Query("limit") limit: Int, @Query("page") page: Int, @Query("type") type: String? = null, @Query("search") search: String? = null, @Query("bookId") bookId: String? = null, @Query("typeId") typeId: String? = null): BaseHttpBean<ArrayList<BookWorsListBean>>

    /**
     * bookId is an Int here and in the books and memorize calls, while jpwordList takes it as a
     * String.
     */
    @GET("api/memorize/findBookData")
    suspend fun findBookData(@Query("bookId") bookId: Int, @Query("type") type: String): BaseHttpBean<TodayLianXiBean>

    // 书籍列表，不分页
    @GET("api/books/list")
    suspend fun getBookInfo(): BaseHttpBean<ArrayList<WordBookInfo>>

    //按类型获取书籍列表
    @GET("api/books/list")
    suspend fun getBookInfo(@Query("type") type: Int): BaseHttpBean<ArrayList<WordBookInfo>>

    //书籍类型列表
    @GET("api/books/type")
    suspend fun booksType(): BaseHttpBean<ArrayList<BookTypeBean>>

    //单词书籍数量
    @GET("api/books/count")
    suspend fun booksCount(@Query("bookId") bookId: Int): BaseHttpBean<Int>

    //单词学习重置接口
    @GET("api/memorize/isReset")
    suspend fun canReset(@Query("bookId") bookId: Int): BaseHttpBean<Boolean>

    //保存背单词-单词已掌握
    @POST("api/memorize/saveAlreadyMemorized")
    suspend fun saveAlreadyMemorized(@Body body:RequestBody): BaseHttpBean<Any>
    /**
     * Same endpoint as saveAlreadyMemorized above. This overload lets the converter serialize a
     * SaveWordBean instead of taking a prebuilt body.
     */
    @POST("api/memorize/saveAlreadyMemorized")
    suspend fun saveWord(@Body saveWordBean: SaveWordBean): BaseHttpBean<Any>
    //保存单词拼写过程
    @POST("api/memorize/saveSpell")
    suspend fun savePinXie(@Body saveWordBean: SaveWordBean): BaseHttpBean<Any>
    //根据标签获取分支标签列表
    @GET("api/tagBranch/findTagGroup")
    suspend fun findNumberAndDateTagGroup(@Header("X-Access-Token") token: String): BaseHttpBean<List<TagGroupBean>>

    //根据分支标签id获取数字日期列表
    @GET("api/tagBranch/findById")
    suspend fun findNumberAndDateById(@Header("X-Access-Token") token: String, @Query("tagBranchId") tagBranchId: Int): BaseHttpBean<List<NumberDateDetailedBean>>

    @POST("api/user/updateAvatar")
    @Multipart
    suspend fun getUserAvatarUrl( @Part avatarFile: MultipartBody.Part,):BaseHttpBean<MsgBean>

    /**
     * Two overloads post to api/user/update. This one serializes SaveUserInfoBean through the
     * converter; the next one sends a caller-built body. The argument type selects the overload.
     */
    @POST("api/user/update")
    suspend fun saveUserInfo(@Body saveUserInfoBean: SaveUserInfoBean):BaseHttpBean<MsgBean>

    @POST("api/user/update")
    suspend fun saveUserInfo(@Body body: RequestBody):BaseHttpBean<MsgBean>

    @POST("api/promoteReview/save")
    suspend fun promoteReviewSave(@Body req: PromoteReviewSaveReq): BaseHttpBean<Any>

    /**
     * Uses the placeholder form field again, so the POST has a form body while the token header
     * identifies the user.
     */
    @FormUrlEncoded
    @POST("api/user/signOut")
    suspend fun signOut(@Header("X-Access-Token") token: String,@Field("field")field: String = ""): BaseHttpBean<MsgBean>

    /**
     * Both id and type are required. The response data is typed Any, so callers get no typed
     * payload.
     */
    @GET("appindex/clickBanner")
    suspend fun clickBanner(@Query("id") id:Int,@Query("type")type:Int):BaseHttpBean<Any>

    @GET("appindex/findModule")
    suspend fun findModule(@Header("X-Access-Token") token: String):BaseHttpBean<List<FindModuleBean>>

    /**
     * Generic upload of a part the caller has already named; the result data is untyped.
     */
    @Multipart
    @POST("oss/upload")
    suspend fun saveFile(@Part file: MultipartBody.Part):BaseHttpBean<Any>

    @GET("api/dataInfo/list")
    suspend fun getDataInfo(@Header("X-Access-Token") token: String):BaseHttpBean<List<LearningMaterialsBean>>

    /**
     * Paging here is offset/limit. Ranking uses pageNum/pageSize and jpwordList uses limit/page,
     * so offset counts rows, not pages. For example, skipping two pages of 20 means passing limit
     * 20 and offset 40.
     */
    @GET("api/dataDayjapanese/list")
    suspend fun getDaySentenceList(@Query("offset") offset: Int,@Query("limit") limit: Int):BaseHttpBean<List<DaySentenceBean>>

    @POST("api/dataDayjapanese/saveNum")
    suspend fun sendReport(@Body req: RequestBody):BaseHttpBean<Any>

    @GET("api/designData/list")
    suspend fun getDesignData():BaseHttpBean<ArrayList<DesignDataResp>>

    /**
     * Returns MsgBaseHttpBean rather than BaseHttpBean, so no typed data payload is declared.
     */
    @POST("api/designData/saveNum")
    suspend fun saveNum(@Body req: RequestBody):MsgBaseHttpBean

    /**
     * This rowUserScoreSave posts a raw body to api/rowUserScore/save. The TestSaveBean overload
     * further down posts to testSave instead, so the argument type decides which endpoint is hit.
     */
    @POST("api/rowUserScore/save")
    suspend fun rowUserScoreSave(@Body body:RequestBody):BaseHttpBean<RainbowBean>

    /**
     * Returns the same RainbowBean as the row save but also sends the token header.
     */
    @POST("api/wordUserScore/save")
    suspend fun wordUserScoreSave(@Header("X-Access-Token") token: String,@Body body:RequestBody):BaseHttpBean<RainbowBean>

    @GET("api/listeningType/list")
    suspend fun listeningTypeList():BaseHttpBean<List<ListenCarFullBean>>

    @GET("api/listeningJapan/list")
    suspend fun listeningJapanList(@Query("type") type:Int):BaseHttpBean<ListeningJapanlistResp>

    @GET("api/question/ranking")
    suspend fun ranking(@Query("pageNum") pageNum: Int,@Query("pageSize") pageSize:Int):BaseHttpBean<RankingResp>

    /**
     * checkVersion further down hits this same path with the same return type.
     */
    @GET("appindex/version/get")
    suspend fun getVersion():BaseHttpBean<VersionBean>

    @GET("appindex/homeAllBanner")
    suspend fun homeAllBanner():BaseHttpBean<ArrayList<Banner>>

    /**
     * Sends a typed VideoListReq plus the token. getRandomVideoList instead takes a raw body and
     * no token.
     */
    @POST("appindex/videoList")
    suspend fun getVideoList(@Header("X-Access-Token") token: String,@Body body: VideoListReq):BaseHttpBean<List<VideoListBean>>

    @POST("api/videoDiscovery/dislikeAuthor")
    suspend fun dislikeAuthor(@Header("X-Access-Token") token: String, @Body body:RequestBody): MsgBaseHttpBean

    @POST("api/videoDiscovery/interest")
    suspend fun interest(@Header("X-Access-Token") token: String, @Body body:RequestBody): MsgBaseHttpBean

    /**
     * The id goes into the path. giveCancelLike mirrors this shape, so like and unlike are
     * separate GET calls rather than one toggle.
     */
    @GET("api/videoDiscovery/giveLike/{id}")
    suspend fun giveLike(@Header("X-Access-Token") token: String, @Path("id") id: Int): MsgBaseHttpBean

    @GET("api/videoDiscovery/giveCancelLike/{id}")
    suspend fun giveCancelLike(@Header("X-Access-Token") token: String, @Path("id") id: Int): MsgBaseHttpBean

    @GET("api/videoDiscovery/getLike")
    suspend fun getLike(@Header("X-Access-Token") token: String, @Query("offset") offset: Int,@Query("limit") limit: Int): BaseHttpBean<List<VideoListBean>>

    /**
     * Collecting is a GET with the id as a query parameter, unlike giveLike, which puts the id in
     * the path.
     */
    @GET("api/videoCollect/giveCollect")
    suspend fun giveCollect(@Header("X-Access-Token") token: String, @Query("id") id: Int): MsgBaseHttpBean

    /**
     * Same offset/limit paging as getLike, and it returns the same VideoListBean list type.
     */
    @GET("api/videoDiscovery/getCollect")
    suspend fun getCollect(@Header("X-Access-Token") token: String, @Query("offset") offset: Int,@Query("limit") limit: Int): BaseHttpBean<List<VideoListBean>>

    /**
     * Despite its name, id is a caller-built RequestBody. The result type matches testList and
     * reviewQuestions.
     */
    @POST("api/romanTone/practise")
    suspend fun getPractise(@Header("X-Access-Token") token: String,@Body id:RequestBody): BaseHttpBean<List<TestListBean>>

    @POST("appindex/videoChangeBatch")
    suspend fun getRandomVideoList(@Body requestBody: RequestBody): BaseHttpBean<List<VideoListBean>>

    /**
     * Placeholder form field again; the token header carries the identity.
     */
    @FormUrlEncoded
    @POST("api/romanTone/review")
    suspend fun getReviewPage(@Header("X-Access-Token") token: String,@Field("field")field: String = ""): BaseHttpBean<ReviewPageBean>

    @POST("api/romanTone/reviewQuestions")
    suspend fun getReviewQuestions(@Body body:RequestBody): BaseHttpBean<List<TestListBean>>

    /**
     * Posts a typed ReviewAnswerBean to reviewSave and returns RainbowBean like the other score
     * saves.
     */
    @POST("api/wordUserScore/reviewSave")
    suspend fun wordUserScore(@Body body:ReviewAnswerBean): BaseHttpBean<RainbowBean>

    /**
     * Sends only the token; the POST has no body.
     */
    @POST("api/romanTone/reviewReset")
    suspend fun reviewReset(@Header("X-Access-Token") token: String): BaseHttpBean<MsgBean>

    @POST("api/tagBranch/saveStatus")
    suspend fun saveStatus(@Body tagUpdateBean: TagUpdateBean):BaseHttpBean<Any>

    @POST("api/voteVideo/saveNum")
    suspend fun voteVideoSaveNum(@Body req: RequestBody):BaseHttpBean<Int>

    /**
     * offset, limit and id are all required and always sent.
     */
    @GET("api/voteVideo/list")
    suspend fun getVote(@Query("offset") offset: Int,@Query("limit") limit: Int,@Query("id") id: Int): BaseHttpBean<VoteResp>

    @POST("api/memorize/saveGlossary")
    suspend fun saveGlossary(@Body body:RequestBody):BaseHttpBean<Int>

    @GET("api/listeningSentence/list")
    suspend fun getIntensive(@Query("id") id: Int):BaseHttpBean<ArrayList<IntensiveBean>>

    @GET("api/promote/list")
    suspend fun getZhongCao():BaseHttpBean<ZhongCaoBean>

    /**
     * The typed ReprtReq is serialized by the converter, and the token travels in the header.
     */
    @POST("api/report/save")
    suspend fun reportSave(@Header("X-Access-Token") token: String,@Body body:ReprtReq):MsgBaseHttpBean

    @POST("api/listeningSentence/save")
    suspend fun saveAudio(@Body body:RequestBody):BaseHttpBean<Any>

    @GET(" api/reportype/list")
    suspend fun reportypeList(@Header("X-Access-Token") token: String):BaseHttpBean<List<ReportingTypeBean>>

    @POST("appindex/thyLogin")
    suspend fun thyLogin(@Header("X-Access-Token") token: String):BaseHttpBean<ThyLoginBean>


    /**
     * Takes no parameters, so this POST is sent without a body.
     */
    @POST("appindex/changeBatch")
    suspend fun changeBatch():BaseHttpBean<QuWeiResp>//换一批

    @GET("api/internationalCode/list")
    suspend fun internationalCode():BaseHttpBean<ArrayList<CityPhoneBean>>//国际区号列表

    @Multipart
    @POST("api/bugRecord/save")
    suspend fun uploadHelp(@Part("text") description: RequestBody,@Part("jx") jx: RequestBody):BaseHttpBean<MsgBean>

    @GET("api/course/interestClassPage")
    suspend fun getInterestClassPage():BaseHttpBean<List<InterestClassPageBean>>//课程列表

    /**
     * Same path as the text-only uploadHelp. Passing a MultipartBody.Part selects this overload
     * and adds the attachment as an extra part.
     */
    @Multipart
    @POST("api/bugRecord/save")
    suspend fun uploadHelp(@Part file: MultipartBody.Part, @Part("text") description: RequestBody, @Part("jx") jx: RequestBody):BaseHttpBean<MsgBean>

    @GET("appindex/popList")
    suspend fun getPopList():BaseHttpBean<List<PopListBean>>//弹窗列表接口

    /**
     * activate and appPayments both take ActivateReq and return MsgBaseHttpBean but post to
     * different paths.
     */
    @POST("appindex/jh")
    suspend fun activate(@Body body: ActivateReq):MsgBaseHttpBean//激活

    @POST("appindex/appPayments")
    suspend fun appPayments(@Body body: ActivateReq):MsgBaseHttpBean

    /**
     * Sends the token plus a raw rowProperties body, as getTestList does.
     */
    @POST("api/romanTone/studyInfo")
    suspend fun getStudyInfo(@Header("X-Access-Token") token: String,@Body rowProperties:RequestBody):BaseHttpBean<List<StudyInfoBean>>

    @POST("api/memorize/resetBook")
    suspend fun memorizeresetBook(@Body body:RequestBody):BaseHttpBean<Any>//重置单词学习状态
    /**
     * Here rowProperties is a query string, whereas getTestList and getStudyInfo send it as a
     * RequestBody.
     */
    @GET("api/rowUserScore/rankList")
    suspend fun getRankList(@Query("rowProperties") rowProperties: String): BaseHttpBean<List<com.evtelix.jpFiftyTone.bean.RankBean>>//行测验排行榜

    @GET("api/checkText/get")
    suspend fun getCheckText(@Query("proficient") proficient: String, @Query("type") type: Int): BaseHttpBean<com.evtelix.jpFiftyTone.bean.CheckText>//结果文案

    @GET("api/romanTone/testQuestion")
    suspend fun getFiftyTestQuestion(@Query("rowProperties") rowProperties: String): BaseHttpBean<List<TestListBean>>//行测验题目

    /**
     * Overload of the raw-body rowUserScoreSave. It posts to testSave and returns QuestionTestBean
     * instead of RainbowBean.
     */
    @POST("api/rowUserScore/testSave")
    suspend fun rowUserScoreSave(@Body body: com.evtelix.jpFiftyTone.http.bean.TestSaveBean): BaseHttpBean<com.evtelix.jpFiftyTone.bean.QuestionTestBean>//保存行测验

    @POST("api/romanTone/feedback")
    suspend fun feedback(@Body body: com.evtelix.jpFiftyTone.bean.FeedBackBean): BaseHttpBean<Any>//题目反馈

    /**
     * Same path as getInterestClassPage, which sends no id.
     */
    @GET("api/course/interestClassPage")
    suspend fun interestClassPage(@Query("id") id: String): BaseHttpBean<List<InterestClassPageBean>>//兴趣课堂，从 id 这一节开始

    @GET("appindex/version/get")
    suspend fun checkVersion(): BaseHttpBean<VersionBean>

    /**
     * code is sent as a form field, so this method needs no placeholder field.
     */
    @FormUrlEncoded
    @POST("api/activationCode/exchange")
    suspend fun exchangeCode(@Field("code") code: String): MsgBaseHttpBean//激活码兑换
    /**
     * progressMade is sent as a String query value, not a number.
     */
    @GET("api/wanLiu/list")
    suspend fun getWanLiu(@Query("progressMade") progressMade: String): BaseHttpBean<List<com.evtelix.jpFiftyTone.bean.WanLiuBean>>//挽留文案

    @GET("api/jpword/info")
    suspend fun jpword(@Query("id") id: Int): BaseHttpBean<BookWorsListBean>//单词详情

    @POST("api/jpword/feedback")
    suspend fun jpwordFeedback(@Body body: com.evtelix.jpFiftyTone.bean.WordFeedBackBean): BaseHttpBean<Any>//单词纠错

    /**
     * Only pageNum is sent, with no page size. findGlossaryListSum below returns the total as an
     * Int.
     */
    @GET("api/memorize/findGlossaryList")
    suspend fun findGlossaryList(@Query("pageNum") pageNum: Int): BaseHttpBean<List<NumberDateDetailedBean>>

    @GET("api/memorize/findGlossaryListSum")
    suspend fun findGlossaryListSum(): BaseHttpBean<Int>

    @GET("api/memorize/findIsRevie")
    suspend fun findIsRevie(@Query("bookId") bookId: Int, @Query("type") type: Int): BaseHttpBean<Boolean>

    /**
     * Takes a caller-built body; the response data is typed Int.
     */
    @POST("api/memorize/resetMemorized")
    suspend fun resetMemorized(@Body body: RequestBody): BaseHttpBean<Int>
}
