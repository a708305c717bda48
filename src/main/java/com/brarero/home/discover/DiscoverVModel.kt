/*
 * Holds the discover screen's Compose state: topics and the selected topic, books and the selected
 * book, items, page counters, a loading flag and an explored entry's detail. Composables read this
 * state and recompose when it changes. Topics arrive through loadTopics, while item pages are
 * fetched by the pager, which reads the selected topic each time it loads.
 */
package com.brarero.home.discover

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import com.brarero.protocol.bean.DictTypeBean
import com.brarero.protocol.bean.DiscoverExploreBean
import repository.AppRepository
import kotlinx.coroutines.launch
import paging.PageLoader

class DiscoverVModel(repository: AppRepository) : BaseViewModel(repository) {

    val topics: MutableState<List<Any>> = mutableStateOf(emptyList())
    val selectedTopic: MutableState<Any?> = mutableStateOf(null)

    val books: MutableState<List<Any>> = mutableStateOf(emptyList())
    val selectedBook: MutableState<Any?> = mutableStateOf(null)

    val items: MutableState<List<Any>> = mutableStateOf(emptyList())

    var currentPage: Int = 1
    var nextPage: Int = 0

    val isLoading: MutableState<Boolean> = mutableStateOf(false)

    /** 探索详情页加载到的条目详情 */
    val detail: MutableState<DiscoverExploreBean.ListBean?> = mutableStateOf(null)

    /**
     * Each page of the selected topic (all topics while none is selected) is loaded through
     * repository.getItems, and viewModelScope is cancelled when the ViewModel is cleared.
     */
    val pager = PageLoader(viewModelScope) { page ->
        repository.getItems(page, (selectedTopic.value as? DictTypeBean)?.dictDataId ?: 0)
    }

    fun loadTopics() {
        // Returns at once; topics stays empty until getTopics completes, and the job is cancelled
        // if the ViewModel is cleared first.
        viewModelScope.launch {
            topics.value = (repository as AppRepository).getTopics()
        }
    }

}
