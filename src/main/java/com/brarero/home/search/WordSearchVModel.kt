/*
 * Holds the state of a word search screen: the typed keyword, a placeholder flag and an observable
 * result list that the repository search fills. Each call to setKeyword or search cancels the
 * previous search job, so only the newest keyword can write into resultList.
 */
package com.brarero.home.search

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import data.WordRepository
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import base.BaseViewModel

@HiltViewModel
class WordSearchVModel @Inject constructor(
    repository: WordRepository
) : BaseViewModel(repository) {

    val keyword = mutableStateOf("")
    val loading = mutableStateOf(false)
    private val results = mutableStateOf(emptyList<Any>())
    val resultList = mutableStateListOf<Any>()

    val showPlaceholder = mutableStateOf(true)
    private var searchJob: Job? = null

    fun setKeyword(kw: String?) {
        // Only a null keyword shows the placeholder; an empty string hides it while still clearing
        // the results.
        showPlaceholder.value = kw == null
        keyword.value = kw ?: ""
        search()
    }

    fun search() {
        // Cancelling first stops an older, slower search from overwriting newer results.
        searchJob?.cancel()
        // Whitespace-only input such as "  " counts as empty and clears the list at once. Any
        // other keyword is sent to the repository untrimmed.
        if(keyword.value.trim().isNotEmpty()) {
            searchJob = viewModelScope.launch {
                results.value = (repository as WordRepository).search(keyword.value)
                // Clearing before adding makes each finished search replace the list rather than
                // append to it.
                resultList.clear()
                if(results.value.isNotEmpty()) {
                    resultList.addAll(results.value)
                }
            }
        } else {
            resultList.clear()
        }
    }
}
