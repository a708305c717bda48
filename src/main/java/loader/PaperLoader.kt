/*
 * Turns big questions into pager pages and loads a paper's questions and answer sheet into
 * PaperDetailsVModel. loadPaperTask caches the pages under key and replaces the shown questions.
 * loadAllTask stores the sheet and then has the view model collect the answered ids.
 */
package loader

import com.brarero.exam.paper.PaperDetailsVModel
import com.brarero.protocol.bean.ExamBigTopicBean
import model.PagerTopic

/**
 * 大题拆成分页：有篇章（paperReadList）时每篇一页，否则大题的 questionList 为一页。
 */
fun toPagerTopics(list: List<ExamBigTopicBean>): List<PagerTopic> = list.flatMap { big ->
    val reads = big.paperReadList.orEmpty().filter { !it.examQuestions.isNullOrEmpty() }
    // Passages without questions are dropped first. A big question with passage A (2 questions)
    // and passage B (none) yields one page. One with no passages and an empty questionList yields
    // none.
    if (reads.isNotEmpty()) reads.map { PagerTopic(it.examQuestions) }
    else listOfNotNull(big.questionList?.takeIf { it.isNotEmpty() }?.let { PagerTopic(it) })
}

/**
 * 加载试卷（或专项 ptId）的全部试题或错题，按 key 缓存并显示。
 */
suspend fun loadPaperTask(vm: PaperDetailsVModel, currentPaperId: Int, all: Boolean, ptId: String, key: String) {
    vm.examRepository.getPaperQuestions(currentPaperId, ptId, all).onSuccess {
        val groups = toPagerTopics(it)
        vm.topicCache[key] = groups
        vm.positionMap.clear()
        vm.questions = groups
        // The title comes from the first question of the first page, or is empty when there is
        // none.
        vm.paperTitle = groups.firstOrNull()?.questions?.firstOrNull()?.paperName ?: ""
    }
}

/**
 * 加载答题卡（做题进度），并据此刷新已答题目。
 */
suspend fun loadAllTask(vm: PaperDetailsVModel, all: Boolean) {
    vm.examRepository.getAnswerSheet(vm.currentPaperId, vm.paperTypeId, all).onSuccess {
        vm.answerSheet = it
        vm.collectAnsweredIds()
    }
}
