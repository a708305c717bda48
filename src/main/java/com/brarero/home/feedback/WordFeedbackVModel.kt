/*
 * Holds the report screen's state as Compose state and talks to AppRepository. loadFeedback fills
 * the reason groups, updateDesc and the two selection lists collect input, and submit sends it all
 * and sets isFinished on a valid reply.
 */
package com.brarero.home.feedback

import base.BaseViewModel
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.FeedbackBean
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.AppRepository

@HiltViewModel
class WordFeedbackVModel @Inject constructor(
    private val application: AppRepository,
) : BaseViewModel(application) {

    val feedbackList = mutableStateOf<List<FeedbackBean>>(emptyList())

    /**
     * Reason names ticked in the first and second group. submit joins them, first group then
     * second, so [a] and [b, c] become [a, b, c].
     */
    val selectedReasonsFirst = mutableStateListOf<String>()
    val selectedReasonsSecond = mutableStateListOf<String>()

    val isFinished = mutableStateOf<Boolean>(false)

    val description = mutableStateOf("")

    fun updateDesc(desc: String) {
        description.value = desc
    }

    /** Loads the groups of report reasons. */
    suspend fun loadFeedback() {
        // A reply without data leaves the previous list untouched; that list is empty at first.
        application.feedbackReasons().data?.let { feedbackList.value = it }
    }

    /** Sends the report on [wordName] with the chosen reasons and the description. */
    fun submit(wordName: String) {
        // Each call launches its own request in the view model's scope, reading the selections and
        // description at the moment it runs.
        viewModelScope.launch {
            val resp = application.submitFeedback(
                wordName,
                selectedReasonsFirst + selectedReasonsSecond,
                description.value
            )
            // On an invalid reply nothing changes, so the input stays and the user can submit
            // again.
            if (resp.isValid()) {
                isFinished.value = true
            }
        }
    }
}
