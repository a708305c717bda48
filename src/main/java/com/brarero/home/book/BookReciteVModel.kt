/*
 * Holds the list state for one book and starts paged loading through LoadItemsTask. The task
 * receives this view model, so it can write wordsState, loadingState, hasMoreState and itemCache.
 * bookId and title are set by the screen before loading.
 */
package com.brarero.home.book

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import course.LoadItemsTask
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import repo.BookRepository

/**
 * 课程列表页使用的 ViewModel。
 */
@HiltViewModel
class BookReciteVModel @Inject constructor(repository: BookRepository) : BaseViewModel(repository) {

    val bookRepository: BookRepository = repository

    /** 库ID */
    var bookId: Int = 0
    var pageIndex: Int = 0
    /** 标题 */
    var title: String = ""
    val wordsState = mutableStateOf<List<Any>>(emptyList())
    val loadingState = mutableStateOf(false)
    val hasMoreState = mutableStateOf(true)
    val itemCache = SnapshotStateMap<Int, List<Any>>()

    /**
     * loadMore 为 false 且已有缓存数据时不再请求。
     */
    fun loadWords(pageIndex: Int, loadMore: Boolean) {
        // For example, loadWords(0, false) returns at once when page 0 is cached and non-empty. A
        // missing or empty page, or loadMore set to true, launches the task.
        if (!loadMore && itemCache[pageIndex]?.isNotEmpty() == true) return
        viewModelScope.launch(block = LoadItemsTask(pageIndex, loadMore, this, null) as suspend CoroutineScope.() -> Unit)
    }
}
