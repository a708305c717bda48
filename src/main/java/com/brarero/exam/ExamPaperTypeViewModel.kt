package com.brarero.exam

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.brarero.protocol.bean.ExamPaperType
import com.brarero.protocol.bean.ExamPaperTypeBean
import repo.ExamRepository

class ExamPaperTypeViewModel(val repository: ExamRepository) : ViewModel() {
    /**
     * Compose state: readers recompose only when a new value is assigned, so replace each list as
     * a whole.
     */
    val paperTypes = mutableStateOf<List<ExamPaperTypeBean>>(emptyList())
    val selectedType = mutableStateOf(ExamPaperType())
    val searchText = mutableStateOf("")
    val examTypes = mutableStateOf<List<ExamPaperTypeBean>>(emptyList())
    val loading = mutableStateOf(false)
}
