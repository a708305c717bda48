/*
 * Keeps the state of one paper or special-topic session as Compose state that screens observe:
 * question groups, the position inside each group, answered IDs, the answer sheet, the countdown
 * and the submission flag. initialize and loadPaper fill questions, and loadPaper reuses groups
 * already held in topicCache under list_all or list_incorrect. answer records choices on the
 * question beans and in answeredIds. submit sends every answered question and stops the countdown
 * when it succeeds. startTask ticks minutes and seconds down once a second, and resumeCountdown
 * restarts it from the time left.
 */
package com.brarero.exam.paper

import base.BaseViewModel
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.d
import com.brarero.protocol.bean.AnswerSheetBean
import com.brarero.protocol.bean.ExamQuestionBean
import repo.ExamRepository
import model.PagerTopic
import loader.loadAllTask
import loader.loadPaperTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class PaperDetailsVModel(
    env: ExamRepository
) : BaseViewModel(env) {
    internal val examRepository = env

    private val loadingState = mutableStateOf(false)
    /**
     * Reads and writes go through loadingState, so Compose sees changes while callers use a plain
     * Boolean.
     */
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    /**
     * Countdown job from startTask. It is cancelled on restart and on successful submit, and
     * resumeCountdown checks it.
     */
    var task: Job? = null

    /**
     * The last all flag given to startLoad; both refresh functions reuse it as their default.
     */
    var loadAll = false

    /**
     * Set only when startLoad gets a non-null answered, so refresh calls leave it unchanged.
     */
    var lastLoadAll: Boolean = false

    var answered: Boolean? = null

    /** 加载任务 */
    var loadJob: Job? = null
    /**
     * Each startLoad cancels the previous job, so only the newest load keeps running.
     */
    var refreshJob: Job? = null

    var paperTypeId: String = ""

    /** 试题分组 */
    private val questionsState = mutableStateOf<List<PagerTopic>>(emptyList())
    var questions: List<PagerTopic>
        get() = questionsState.value
        set(value) {
            questionsState.value = value
        }

    val topics = mutableStateListOf<Any>()

    /** 已回答题目 ID */
    val answeredIds = mutableStateListOf<Int>()

    /** 映射：groupIndex -> questionIndex(组内) */
    val positionMap = mutableStateMapOf<Int, Int>()

    /** 答题卡 */
    private val answerSheetState = mutableStateOf(AnswerSheetBean())
    var answerSheet: AnswerSheetBean
        get() = answerSheetState.value
        set(value) {
            answerSheetState.value = value
        }

    var cachedList: List<Any> = emptyList()
    val selectedItem = mutableStateOf<Any?>(null)

    /**
     * Set by loadPaper and initialize; submit sends answers under this ID together with
     * paperTypeId.
     */
    var currentPaperId = 0
    val pageIndex = mutableIntStateOf(0)
    val pageSize = mutableIntStateOf(0)

    /** 按列表类型（list_all / list_incorrect）缓存的试题分组 */
    val topicCache: HashMap<String, Any?> = HashMap()

    companion object {
        // The default is read from vm, so refresh(vm) repeats the last list mode; null keeps
        // lastLoadAll as it is.
        fun refresh(vm: PaperDetailsVModel, loadAll: Boolean = vm.loadAll) {
            vm.startLoad(null, loadAll)
        }
    }

    /**
     * Rebuilds from empty in group, then question, order. Each question with a non-empty doAnswer
     * adds its ID once, so an ID repeated across groups is listed only once.
     */
    fun collectAnsweredIds() {
        answeredIds.clear()
        questions.forEach { group ->
            group.questions.forEach { q ->
                if (!q.doAnswer.isNullOrEmpty() && !answeredIds.contains(q.questionId)) {
                    answeredIds.add(q.questionId)
                }
            }
        }
    }

    fun getQuestionAt(index: Int): ExamQuestionBean {
        // Uses the group's stored position, or 0 if none is stored. For example, with positionMap
        // {1: 3}, index 1 gives questions[1].questions[3]. An index past the last group, or an
        // empty list, returns a new blank bean.
        val questionIndex = if (questions.isNotEmpty() && index < questions.size) {
            positionMap[index] ?: 0
        } else {
            return ExamQuestionBean()
        }
        return questions[index].questions[questionIndex]
    }

    fun startLoad(answered: Boolean?, all: Boolean) {
        loadAll = all
        if (answered != null) this.lastLoadAll = answered
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { loadAllTask(this@PaperDetailsVModel, all) }
    }

    fun loadPaper(currentPaperId: Int, ptId: String, all: Boolean) {
        this.currentPaperId = currentPaperId
        paperTypeId = ptId

        // Cancelled before the cache check, so a load still running can't overwrite groups taken
        // from the cache.
        loadJob?.cancel()
        val key = if (all) "list_all" else "list_incorrect"
        val cached = topicCache[key]
        // A missing or non-list entry falls through to a fresh load.
        if (cached is List<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = cached as List<PagerTopic>
            // Clearing positions sends getQuestionAt back to each group's first question; no job
            // is started on this path.
            positionMap.clear()
            questions = list
            return
        }
        loadJob = d.launchInScope(this) { loadPaperTask(this@PaperDetailsVModel, currentPaperId, all, ptId, key) }
    }

    /** 试卷标题 */
    var paperTitle by mutableStateOf("")

    /** 整卷考试是否已进入听力部分；null 为未开始 */
    var started: Boolean? = null

    /** 整卷考试先做笔试，交卷后再用这些分组进入听力部分 */
    var cachedGroups: List<PagerTopic> = emptyList()

    /** 倒计时（分、秒） */
    val minutes = mutableIntStateOf(0)
    val seconds = mutableIntStateOf(0)

    /** 翻到指定页（first 为页码，second 使每次跳转都不同） */
    val jumpTarget = mutableStateOf<Pair<Int, Long>?>(null)

    /** 交卷成功后为 true */
    val submitted = mutableStateOf(false)

    /** 回顾模式：加载答题卡 */
    fun loadAll() = startLoad(true, true)

    /** 重新加载答题卡；reset 时先清掉已答记录 */
    fun refresh(reset: Boolean = false) {
        if (reset) answeredIds.clear()
        startLoad(null, loadAll)
    }

    /** 回到第一页、每组第一题 */
    fun reset() {
        positionMap.clear()
        // With positionMap empty, getQuestionAt returns each group's first question.
        jumpTarget.value = 0 to System.currentTimeMillis()
    }

    /**
     * 开始（reset 时重新开始）做试卷 pid 或专项 ptId：加载试题。专项直接作答；整卷另存一份，交卷时进入听力部分。
     */
    fun initialize(reset: Boolean, pid: Int, ptId: String) {
        currentPaperId = pid
        paperTypeId = ptId
        // Replacing the job stops an older load from setting questions after this one.
        loadJob?.cancel()
        loadJob = d.launchInScope(this) {
            // When reset is requested and the reset call fails, nothing is fetched and the current
            // groups stay.
            if (reset && !examRepository.resetPaper(pid, ptId).isValid()) return@launchInScope
            examRepository.getPaperQuestions(pid, ptId, true).onSuccess {
                val groups = loader.toPagerTopics(it)
                // The title comes from the first question of the first group, and is empty if
                // either is missing.
                paperTitle = groups.firstOrNull()?.questions?.firstOrNull()?.paperName ?: ""
                questions = groups
                if (ptId.isEmpty()) cachedGroups = groups
            }
        }
    }

    /** 倒计时 total 秒，每秒减一直到 00:00 */
    fun startTask(total: Int) {
        // total 125 gives 2 minutes 5 seconds.
        minutes.intValue = total / 60
        seconds.intValue = total % 60
        task?.cancel()
        task = viewModelScope.launch {
            while (isActive) {
                delay(1000)
                // The time left is rebuilt each tick; for example, 1:00 gives 60, which becomes
                // 0:59. At zero the loop keeps waiting without changing anything until the job is
                // cancelled.
                val left = minutes.intValue * 60 + seconds.intValue
                if (left > 0) {
                    minutes.intValue = (left - 1) / 60
                    seconds.intValue = (left - 1) % 60
                }
            }
        }
    }

    /** 倒计时没有在走且还有时间时继续倒计时 */
    fun resumeCountdown() {
        val left = minutes.intValue * 60 + seconds.intValue
        // Restarts only when no countdown is active, time is left and the paper is not yet
        // submitted.
        if (task?.isActive != true && left > 0 && !submitted.value) startTask(left)
    }

    /** 交卷：提交已作答的题目 */
    fun submit() {
        // Unanswered questions are left out; each entry is a map such as questionId 7 with answer
        // "B".
        val answers = questions.flatMap { it.questions }
            .filter { !it.doAnswer.isNullOrEmpty() }
            .map { mapOf("questionId" to it.questionId, "answer" to it.doAnswer) }
        d.launchInScope(this) {
            examRepository.submitPaper(currentPaperId, paperTypeId, answers).onSuccess {
                // Only success stops the countdown and sets submitted; on failure both stay as
                // they were.
                task?.cancel()
                submitted.value = true
            }
        }
    }

    /** 作答：记录所选答案 */
    fun answer(question: ExamQuestionBean, key: String) {
        // The bean is changed in place, so a new key overwrites the old one, and the ID is still
        // recorded only once.
        question.doAnswer = key
        if (!answeredIds.contains(question.questionId)) answeredIds.add(question.questionId)
    }
}
