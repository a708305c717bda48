package com.brarero.user.personal

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import pagination.PageLoader
import repository.UserRepository

class MyCollectVModel(private val repository: UserRepository): ViewModel() {
    val loadingState = mutableStateOf(true)
    val hasMoreState = mutableStateOf(false)
    var page: Int = 1
    var total: Int=0

    val pager= PageLoader(viewModelScope){
        // page++ sends the current page and then advances, so the first request asks for "1", the
        // next for "2", and so on.
        repository.getMyCollect("${page++}")        .pageNode()
    }

}
