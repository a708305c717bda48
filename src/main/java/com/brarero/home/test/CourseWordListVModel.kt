package com.brarero.home.test

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.CourseRepository
import javax.inject.Inject
import paging.PageLoader
import base.BaseViewModel
import com.brarero.protocol.bean.WordBean

@HiltViewModel
class CourseWordListVModel @Inject constructor(repository: CourseRepository) : BaseViewModel(repository) {
    val loading get() = wordLoader.loading
    /** How many wrong words the user has in the book (mode 2). */
    val errorWordCount = mutableIntStateOf(0)
    val pageIndex = mutableIntStateOf(0)

    /**
     * The load function reads bookId and groupId (or, in mode 2, the wrong words' keyword) each
     * time a page loads, so they must be set before the first refresh.
     */
    val wordLoader = PageLoader<WordBean>(
        scope = viewModelScope,
        loadFunction = {index, callback ->
            if (mode == 2) {
                repository.errorWords(bookId, keyword, index, { errorWordCount.intValue = it }, callback)
            } else {
                repository.courseMultiTest(bookId, groupId, index, callback)
            }
        }
    )

    var canLoadMore = true
    var page: Int = 1
    var bookId: Int = 0
    var groupId: String = ""
    var mode: Int = 0
    var keyword: String = ""
}
