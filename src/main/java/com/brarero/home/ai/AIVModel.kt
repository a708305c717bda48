package com.brarero.home.ai

import aitype.AIType
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import base.BaseVModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repo.AIRepository
import repo.AITypeDesc

@HiltViewModel
class AIVModel @Inject constructor(repository: AIRepository) : BaseVModel(repository) {
    val selectedType = mutableStateOf(AIType.TRANSLATE)
    var inputText: String = ""
    val outputText = mutableStateOf("")
    val history = ArrayList<Any>()
    /**
     * The type description map must hold a TRANSLATE entry, or construction throws on `!!`.
     */
    val resultItems = mutableStateListOf<AITypeDesc>(repository.typeDescState.value[AIType.TRANSLATE]!!)
    val promptText = mutableStateOf("")
    /**
     * history is a plain list, so emptyState only changes when selectType recomputes it.
     */
    val emptyState = mutableStateOf(history.isEmpty()) //默认历史为空

    /** 选择AI类型 */
    fun selectType(type: AIType) {
        selectedType.value = type
        emptyState.value = history.isEmpty()
        // Holds at most one entry afterwards, and stays empty for a type missing from the map.
        resultItems.clear()
        ((this.repository as AIRepository).typeDescState.value[type])?.let { resultItems.add(it) }
    }
}
