/*
 * Loads a paper's sections with their progress, and its latest result, into Compose state. Each
 * suspend loader updates its state only on success and keeps the previous value on failure.
 */
package com.brarero.exam.paper

import base.BaseViewModel
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.PaperResultBean
import repo.ExamRepository

/**
 * 试卷 ViewModel
 */
class PaperVModel(
    env: ExamRepository
) : BaseViewModel(env) {
    private val examRepository = env

    /**
     * A plain field, not Compose state, so changing it alone does not trigger recomposition.
     */
    var selectedIndex = 0

    val items = mutableStateOf<List<Any>>(emptyList())

    val result: MutableState<PaperResultBean> = mutableStateOf(PaperResultBean())

    /** 试卷的各专项及做题进度 */
    suspend fun loadPaperTypes(pid: Int) {
        examRepository.getPaperTypes(pid).onSuccess { items.value = it }
    }

    /** 试卷的最近一次考试成绩 */
    suspend fun loadPaperResult(pid: Int) {
        examRepository.getPaperResult(pid).onSuccess { result.value = it }
    }
}
