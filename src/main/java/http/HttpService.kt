package http

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.AreaCodeBean
import com.brarero.protocol.bean.BindPhoneResultBean
import com.brarero.protocol.bean.UpdateUserInfoBean
import com.brarero.protocol.bean.UploadFileResultBean
import com.brarero.protocol.bean.ClockInBean
import com.brarero.protocol.bean.CoinTaskBean
import com.brarero.protocol.bean.CollectResultBean
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.CourseTestWordBean
import com.brarero.protocol.bean.DictTypeBean
import com.brarero.protocol.bean.DiscoverExploreBean
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.protocol.bean.AnswerSheetBean
import com.brarero.protocol.bean.ExamBigTopicBean
import com.brarero.protocol.bean.ExamPaperTypeBean
import com.brarero.protocol.bean.ExamQuestionBean
import com.brarero.protocol.bean.PaperResultBean
import com.brarero.protocol.bean.FeedbackBean
import com.brarero.protocol.bean.SelectCourseResultBean
import com.brarero.protocol.bean.WordClockBean
import com.brarero.protocol.bean.HomeBookCoverBean
import com.brarero.protocol.bean.HomeDowntimeBean
import com.brarero.protocol.bean.HomeMyBookBean
import com.brarero.protocol.bean.LastTestCourseBean
import com.brarero.protocol.bean.MsgBean
import com.brarero.protocol.bean.MsgReadBean
import com.brarero.protocol.bean.PaperListBean
import com.brarero.protocol.bean.TestCompleteBean
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.bean.WordTestResultBean
import com.brarero.user.api.UserInfo
import repo.AITypeDesc
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * The backend API. Every answer is the envelope {code, message, data}; code 0 is success. GET calls
 * take query parameters, POST calls a JSON body. The user is told by the token header (ApiConfig).
 */
interface HttpService {

    // ── user ──────────────────────────────────────────────────────────────
    /** The user of the current token. */
    @GET("user/info")
    suspend fun userInfo(): RespWrapper<UserInfo>

    /** Sends an SMS sign-in code to {phone, areaCode}. */
    @POST("user/sms/send")
    suspend fun sendSmsCode(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** Signs in with {phone, areaCode, code}; the answer carries the token in UserInfo.token. */
    @POST("user/login")
    suspend fun login(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<UserInfo>

    /** Selectable area (country) dialling codes. */
    @GET("user/area/codes")
    suspend fun areaCodes(): RespWrapper<List<AreaCodeBean>>

    /** Deletes the account after SMS verification {phone, code}. */
    @POST("user/unregister")
    suspend fun unregister(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** One page of the user's collected words. */
    @GET("user/collect/list")
    suspend fun myCollect(@Query("page") page: String): RespWrapper<List<CollectResultBean>>

    /** The check-ins of one month. */
    @GET("user/clock/list")
    suspend fun clockInList(@Query("year") year: Int, @Query("month") month: Int): RespWrapper<ClockInBean>

    /** Binds (replaces) the user's phone after SMS verification {phone, code, areaCode}; the updated user. */
    @POST("user/phone/bind")
    suspend fun bindPhone(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<BindPhoneResultBean>

    /** Saves the user's profile (nickname, sex, avatar, introduction, ...). */
    @POST("user/info/update")
    suspend fun updateUserInfo(@Body body: UpdateUserInfoBean): RespWrapper<Any>

    /** Stores an uploaded file {fileName, content (base64)}; the answer carries its url. */
    @POST("file/upload")
    suspend fun uploadFile(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<UploadFileResultBean>

    /** Whether a newer app version than versionCode exists: {hasNew: Boolean, versionName: String}. */
    @GET("app/version/check")
    suspend fun checkVersion(@Query("versionCode") versionCode: Int): RespWrapper<Map<String, @JvmSuppressWildcards Any>>

    // ── coins ─────────────────────────────────────────────────────────────
    @GET("coin/tasks")
    suspend fun coinTasks(): RespWrapper<CoinTaskBean>

    // ── home ──────────────────────────────────────────────────────────────
    @GET("home/fetch")
    suspend fun fetch(@Query("tag") tag: String, @Query("scene") scene: String): RespWrapper<Any>

    /** Exam countdown. */
    @GET("home/downtime")
    suspend fun downtime(): RespWrapper<HomeDowntimeBean>

    /** The user's books with progress. */
    @GET("home/books/mine")
    suspend fun myBooks(): RespWrapper<List<HomeMyBookBean>>

    /** The books that can be added to "my books". */
    @GET("home/books/covers")
    suspend fun bookCovers(): RespWrapper<List<HomeBookCoverBean>>

    /** Adds {bookId} to the user's books. */
    @POST("home/books/add")
    suspend fun addBook(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** Removes {bookId} from the user's books. */
    @POST("home/books/remove")
    suspend fun removeBook(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** The courses of a book with the user's progress. */
    @GET("book/courses")
    suspend fun bookCourses(@Query("bookId") bookId: Int): RespWrapper<List<CourseBean>>

    /** One page of the words of a course. */
    @GET("course/words")
    suspend fun courseWords(@Query("courseId") courseId: Int, @Query("page") page: Int): RespWrapper<List<WordBean>>

    /** The daily coin tasks. */
    @GET("home/tasks/daily")
    suspend fun dailyTasks(): RespWrapper<CoinTaskBean>

    /** The words of a book the user has learned. */
    @GET("book/words/learned")
    suspend fun learnedWords(@Query("bookId") bookId: Int): RespWrapper<List<WordBean>>

    @GET("msg/read/state")
    suspend fun msgReadState(): RespWrapper<MsgReadBean>

    @GET("msg/list")
    suspend fun messages(): RespWrapper<List<MsgBean>>

    @POST("msg/read")
    suspend fun readMessage(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    // ── discover ──────────────────────────────────────────────────────────
    @GET("discover/topics")
    suspend fun discoverTopics(): RespWrapper<List<DictTypeBean>>

    @GET("discover/explore/list")
    suspend fun discoverExplore(@Query("page") page: Int, @Query("topicId") topicId: Int): RespWrapper<DiscoverExploreBean>

    /** The details of one explore entry. */
    @GET("discover/explore/detail")
    suspend fun discoverExploreDetail(@Query("id") id: Int): RespWrapper<DiscoverExploreBean.ListBean>

    // ── words, courses, tests ─────────────────────────────────────────────
    @GET("word/search")
    suspend fun searchWord(@Query("keyword") keyword: String): RespWrapper<List<WordBean>>

    /** The words of a selected course group, one page at a time. */
    @GET("course/group/words")
    suspend fun courseGroupWords(
        @Query("bookId") bookId: Int,
        @Query("groupId") groupId: String,
        @Query("page") page: Int
    ): RespWrapper<List<WordBean>>

    /** Finishes a test group {groupId, fromWeb}: score, gold reward and the tested words. */
    @POST("test/complete")
    suspend fun testComplete(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<TestCompleteBean>

    /** The user's last test group in a book (courseId: the book id): its courses, percent done, groupId. */
    @GET("test/last/course")
    suspend fun lastTestCourse(@Query("courseId") courseId: Int): RespWrapper<LastTestCourseBean>

    @GET("test/course/words")
    suspend fun courseTestWords(
        @Query("courseId") courseId: Int,
        @Query("phaseType") phaseType: Int,
        @Query("pageNumber") pageNumber: Int,
        @Query("orderType") orderType: String,
        @Query("testType") testType: String,
        @Query("language") language: Int
    ): RespWrapper<CourseTestWordBean>

    /**
     * Records the answer to one test word (id: the word's testId or wordId, isCompleted: 1 the user
     * knew it / 0 not, courseId: the test group id); answers the group's counts (sumCount words,
     * correctCount answered so far).
     */
    @GET("test/result")
    suspend fun testResult(
        @Query("id") id: String,
        @Query("isCompleted") isCompleted: Int,
        @Query("courseId") courseId: String
    ): RespWrapper<WordTestResultBean>

    /** The words of test group phase not answered yet (one page), with sumCount and finishCount (answered). */
    @GET("test/progress")
    suspend fun testProgress(
        @Query("pageNumber") pageNumber: Int,
        @Query("isCompleted") isCompleted: Int,
        @Query("phase") phase: String
    ): RespWrapper<CourseTestWordBean>

    /**
     * Makes a test group in a book {bookId, courseIds (comma separated course ids), type (1 the
     * courses, 2 the user's wrong words)}; refused when no course is given for type 1.
     */
    @POST("test/group/create")
    suspend fun createTestGroup(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<SelectCourseResultBean>

    /** One page of the user's wrong words in a book matching keyword; sumCount is their total. */
    @GET("test/error/words")
    suspend fun errorWords(
        @Query("bookId") bookId: Int,
        @Query("keyword") keyword: String,
        @Query("page") page: Int
    ): RespWrapper<CourseTestWordBean>

    /** The user's word check-in card: today's learned words, streak, total days and this week. */
    @GET("test/word/clock")
    suspend fun wordClock(): RespWrapper<WordClockBean>

    /** Checks the user in for today {type: "test" or "course", courseId (0 when none)}; the month's check-ins. */
    @POST("user/clock/in")
    suspend fun clockIn(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<ClockInBean>

    /** The lesson summary of a user course (ucid) after learning the words wids (comma separated ids). */
    @GET("course/summary")
    suspend fun courseSummary(@Query("ucid") ucid: Int, @Query("wids") wids: String): RespWrapper<CourseBean>

    /** The word error report reasons, in groups. */
    @GET("word/feedback/reasons")
    suspend fun feedbackReasons(): RespWrapper<List<FeedbackBean>>

    /** Sends a word error report {word, reasons (the chosen reason names), description}. */
    @POST("word/feedback")
    suspend fun submitFeedback(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    // ── exam ──────────────────────────────────────────────────────────────
    @GET("exam/types")
    suspend fun examTypes(): RespWrapper<List<ExamPaperType>>

    /** The papers of one exam type, grouped by year, plus the key-grammar entry. */
    @GET("exam/paper/list")
    suspend fun examPapers(@Query("dictDataId") dictDataId: Int): RespWrapper<PaperListBean>

    /** Unlocks a gold paper {paperId} with the user's gold. */
    @POST("exam/paper/unlock")
    suspend fun unlockPaper(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** The key-grammar entries of a grade (the exam type's dictDataId): courseName, grammarFile (PDF url). */
    @GET("exam/grammar/list")
    suspend fun keyGrammars(@Query("grade") grade: Int): RespWrapper<List<CourseBean>>

    /** The sections (question types) of a paper with the user's score, accuracy and isFinish. */
    @GET("exam/paper/types")
    suspend fun paperTypes(@Query("paperId") paperId: Int): RespWrapper<List<ExamPaperTypeBean>>

    /** The user's last whole-paper exam result (sumScore, time, per-section scores; isExam 1 when taken). */
    @GET("exam/paper/result")
    suspend fun paperResult(@Query("paperId") paperId: Int): RespWrapper<PaperResultBean>

    /**
     * The questions of a paper, or of one section when ptId is not empty, with the user's answers
     * (doAnswer) and collect state; list "list_all" all of them, "list_incorrect" only those answered wrongly.
     */
    @GET("exam/paper/questions")
    suspend fun paperQuestions(
        @Query("paperId") paperId: Int,
        @Query("ptId") ptId: String,
        @Query("list") list: String
    ): RespWrapper<List<ExamBigTopicBean>>

    /** The answer sheet (progress) of a paper or section: per section, the records of each question. */
    @GET("exam/paper/answer_sheet")
    suspend fun answerSheet(
        @Query("paperId") paperId: Int,
        @Query("ptId") ptId: String,
        @Query("list") list: String
    ): RespWrapper<AnswerSheetBean>

    /** Clears the user's answers of a paper {paperId, ptId (empty: the whole paper)} to take it again. */
    @POST("exam/paper/reset")
    suspend fun resetPaper(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /**
     * Hands in {paperId, ptId (empty: the whole paper), answers: [{questionId, answer}]}; the server
     * marks them, stores the section scores/accuracy (and the exam result for a whole paper).
     */
    @POST("exam/paper/submit")
    suspend fun submitPaper(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    /** Toggles the user's collect of the question (or word) whose id is collectId {collectId}. */
    @POST("collect/toggle")
    suspend fun toggleCollect(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<CollectResultBean>

    /** The section types that hold questions the user collected (typeId, typeName). */
    @GET("exam/favorite/types")
    suspend fun favoriteTypes(): RespWrapper<List<ExamPaperTypeBean>>

    /** The user's collected questions of one section type. */
    @GET("exam/favorite/list")
    suspend fun favoriteQuestions(@Query("typeId") typeId: Int): RespWrapper<List<ExamQuestionBean>>

    /** Reports an error in a question {paperName, questionNo, content (<= 200 chars), images (urls)}. */
    @POST("exam/report")
    suspend fun reportError(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<Any>

    // ── AI assistant ──────────────────────────────────────────────────────
    /** The description (example and its answer) of every assistant type. */
    @GET("ai/type/descs")
    suspend fun aiTypeDescs(): RespWrapper<List<AITypeDesc>>

    /** Asks the assistant {type, text}; the answer text. */
    @POST("ai/ask")
    suspend fun aiAsk(@Body body: Map<String, @JvmSuppressWildcards Any>): RespWrapper<String>
}
