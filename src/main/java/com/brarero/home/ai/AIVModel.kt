/*
 * Drives an AI question screen. The user picks a type and enters text. send appends a placeholder
 * entry to history and fills in its result when repository.ask returns. resultItems shows the
 * description of the selected type from the repository's typeDescState. init loads the
 * descriptions and then calls selectType again, so the list reflects the loaded data. emptyState
 * mirrors whether history is empty.
 */
package com.brarero.home.ai

import aitype.AIType
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import chat.ChatMessage
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import repo.AIRepository
import repo.AITypeDesc

@HiltViewModel
class AIVModel @Inject constructor(repository: AIRepository) : BaseViewModel(repository) {
    val selectedType = mutableStateOf(AIType.Translation)
    val inputText = mutableStateOf("")
    /** 可选的类型和显示的名称 */
    val types = mutableStateOf(
        listOf(
            AIType.Translation to "AI翻译",
            AIType.Correction to "句子纠错",
            AIType.Grammar to "语法分析",
            AIType.Vocabulary to "词文串学",
        )
    )
    val outputText = mutableStateOf("")
    val history = mutableStateListOf<ChatMessage>()
    /**
     * The type description map must hold a Translation entry, or construction throws on `!!`.
     */
    val resultItems = mutableStateListOf<AITypeDesc>(repository.typeDescState.value[AIType.Translation]!!)
    val promptText = mutableStateOf("")
    /**
     * Recomputed by selectType and send.
     */
    val emptyState = mutableStateOf(history.isEmpty()) //默认历史为空

    /** 选择AI类型 */
    fun selectType(type: AIType) {
        selectedType.value = type
        emptyState.value = history.isEmpty()
        // Cleared before adding, so the list holds at most one entry; a type missing from the map
        // leaves it empty.
        resultItems.clear()
        ((this.repository as AIRepository).typeDescState.value[type])?.let { resultItems.add(it) }
    }

    init {
        // The examples are loaded once; the selected type's entry is then shown again.
        viewModelScope.launch {
            repository.loadTypeDescs()
            selectType(selectedType.value)
        }
    }

    fun updateInput(text: String) {
        inputText.value = text
    }

    /**
     * 发送问题：空问题只给出提示，不发送。问题先以空结果加入 history，回答（或错误信息）到达后替换。
     * 返回是否已发送。
     */
    fun send(): Boolean {
        val text = inputText.value.trim()
        if (text.isEmpty()) {
            promptText.value = "请输入问题"
            return false
        }
        promptText.value = ""
        val type = selectedType.value
        // The index is taken before add, so it is the new entry's position: with 2 entries it is
        // 2. The reply writes to that index, which stays correct only while no earlier entry is
        // removed before the reply arrives.
        val index = history.size
        history.add(ChatMessage(false, text, type, "", { "思考中..." }, ""))
        inputText.value = ""
        emptyState.value = false
        // type and text are captured locally, so a later selectType or new input does not change
        // the request in flight.
        viewModelScope.launch {
            (repository as AIRepository).ask(type, text)
                .onSuccess { history[index] = history[index].copy(result = it) }
                .onError { _, message -> history[index] = history[index].copy(result = message) }
        }
        return true
    }
}
