package com.brarero.exam.paper

import base.BaseViewModel
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.bumptech.glide.d
import com.brarero.protocol.bean.AnswerSheetBean
import com.brarero.protocol.bean.ExamQuestionBean
import model.PaperEnv
import model.PagerTopic
import loader.loadAllTask
import loader.loadPaperTask
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class PaperDetailsVModel(
    env: PaperEnv
) : BaseViewModel(env) {

    private val loadingState = mutableStateOf(false)
    var loading: Boolean
        get() = loadingState.value
        set(value) {
            loadingState.value = value
        }

    var task: Job? = null

    var loadAll = false

    var lastLoadAll: Boolean = false

    var answered: Boolean? = null

    /** 加载任务 */
    var loadJob: Job? = null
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

    var currentIndex = 0
    val pageIndex = mutableIntStateOf(0)
    val pageSize = mutableIntStateOf(0)

    /** 按列表类型（list_all / list_incorrect）缓存的试题分组 */
    val topicCache: HashMap<String, Any?> = HashMap()

    companion object {
        // Passes null, so lastLoadAll is kept; loadAll defaults to the current mode.
        fun refresh(vm: PaperDetailsVModel, loadAll: Boolean = vm.loadAll) {
            vm.startLoad(null, loadAll)
        }
    }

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
        // Out-of-range index or empty questions yields a blank ExamQuestionBean; a group with no
        // positionMap entry starts at question 0.
        val questionIndex = if (questions.isNotEmpty() && index < questions.size) {
            positionMap[index] ?: 0
        } else {
            return ExamQuestionBean()
        }
        return questions[index].questions[questionIndex]
    }

    fun startLoad(answered: Boolean?, all: Boolean) {
        loadAll = all
        // Null leaves lastLoadAll unchanged.
        if (answered != null) this.lastLoadAll = answered
        // Only the newest refresh keeps running.
        refreshJob?.cancel()
        refreshJob = viewModelScope.launch { loadAllTask(this@PaperDetailsVModel, all) }
    }

    fun loadPaper(currentIndex: Int, ptId: String, all: Boolean) {
        this.currentIndex = currentIndex
        paperTypeId = ptId

        // Cancel first so an earlier load cannot keep running after a cache hit or a new request.
        loadJob?.cancel()
        val key = if (all) "list_all" else "list_incorrect"
        val cached = topicCache[key]
        // Cache hit reuses the stored groups and resets every group to its first question.
        if (cached is List<*>) {
            @Suppress("UNCHECKED_CAST")
            val list = cached as List<PagerTopic>
            positionMap.clear()
            questions = list
            return
        }
        loadJob = d.W(this) { loadPaperTask(this@PaperDetailsVModel, currentIndex, all, ptId, key) }
    }
}
