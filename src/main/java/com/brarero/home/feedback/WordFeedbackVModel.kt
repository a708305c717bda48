package com.brarero.home.feedback

import base.BaseViewModel
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.FeedbackBean
import data.AppRepository

class WordFeedbackVModel(
    application: AppRepository,
) : BaseViewModel(application) {

    val feedbackList = mutableStateOf<List<FeedbackBean>>(emptyList())

    /**
     * These hold the selected dictDataName values for the first and second feedback groups. No
     * later group has a list.
     */
    val selectedReasonsFirst = mutableStateListOf<String>()
    val selectedReasonsSecond = mutableStateListOf<String>()

    val isFinished = mutableStateOf<Boolean>(false)

    val description = mutableStateOf("")

    fun updateDesc(desc: String) {
        description.value = desc
    }

}
