/*
 * Screen state for browsing exam papers by type, held in Compose mutable states that the UI reads.
 * loadExamTypes and loadExamPaperType each launch in viewModelScope, so results land after the
 * call returns. openPaper decides from isLock whether to open immediately or after a server
 * unlock.
 */
package com.brarero.exam

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.protocol.bean.ExamPaperTypeBean
import com.brarero.protocol.bean.PaperListBean
import kotlinx.coroutines.launch
import repo.ExamRepository

class ExamPaperTypeViewModel(val repository: ExamRepository) : ViewModel() {
    val paperTypes = mutableStateOf<List<ExamPaperType>>(emptyList())
    val selectedType = mutableStateOf(ExamPaperType())
    val searchText = mutableStateOf("")
    val examTypes = mutableStateOf<List<ExamPaperTypeBean>>(emptyList())
    val loading = mutableStateOf(false)

    /** 当前类型的试卷（按年份分组）与重点语法 */
    val papers = mutableStateOf(PaperListBean())

    /** 考试类型；未选中类型时选中第一个 */
    fun loadExamTypes() {
        viewModelScope.launch {
            repository.getExamTypes().onSuccess { list ->
                paperTypes.value = list
                // A selection whose dictDataId is <= 0 counts as none, so a reload keeps any
                // earlier choice with a positive id.
                if (selectedType.value.dictDataId <= 0 && list.isNotEmpty()) selectedType.value = list[0]
            }
        }
    }

    /** 某类型的试卷；refresh 时先清空旧列表 */
    fun loadExamPaperType(refresh: Boolean, dictDataId: Int) {
        // Clearing happens synchronously, before the coroutine starts, so the UI shows an empty
        // list at once.
        if (refresh) papers.value = PaperListBean()
        viewModelScope.launch {
            loading.value = true
            repository.getExamPapers(dictDataId).onSuccess { papers.value = it }
            // On a non-success result papers keeps its value (empty after a refresh), and loading
            // still drops back to false.
            loading.value = false
        }
    }

    /** 金币试卷（isLock == 0）先用金币解锁，服务器确认后才打开 */
    fun openPaper(data: PaperListBean.DataDTO.ListDTO, onError: (String) -> Unit, open: () -> Unit) {
        if (data.isLock != 0) return open()
        viewModelScope.launch {
            repository.unlockPaper(data.paperId).onSuccess {
                // Marking the item unlocked locally makes a later openPaper call on it open
                // directly, without another unlock request.
                data.isLock = 1
                open()
            }.onError { _, msg -> onError(msg) }
        }
    }
}
