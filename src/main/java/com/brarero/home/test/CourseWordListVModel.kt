package com.brarero.home.test

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import data.CourseRepository
import javax.inject.Inject
import paging.PageLoader
import vmodel.BaseViewModel

@HiltViewModel
class CourseWordListVModel @Inject constructor(repository: CourseRepository) : BaseViewModel(repository) {
    val loading = mutableStateOf(false)
    val pageIndex = mutableIntStateOf(0)

    /**
     * The load function reads bookId and groupId each time a page loads, so both must be set
     * before the first refresh.
     */
    val wordLoader = PageLoader(
        scope = viewModelScope,
        loadFunction = {index, callback ->
            repository.courseMultiTest(bookId, groupId, index, callback)
        }
    )

    var canLoadMore = true
    var page: Int = 1
    var bookId: Int = 0
    var groupId: String = ""
    var mode: Int = 0
}
