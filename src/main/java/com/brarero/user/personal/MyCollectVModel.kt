package com.brarero.user.personal

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import paging.PageLoader
import paging.pageItems
import repository.UserRepository

class MyCollectVModel(private val repository: UserRepository): ViewModel() {
    val loadingState = mutableStateOf(true)
    val hasMoreState = mutableStateOf(false)
    var page: Int = 1
    var total: Int=0

    val pager= PageLoader(viewModelScope){
        // it is the page PageLoader asks for: "1" on every refresh, then "2", and so on.
        repository.getMyCollect("$it")        .pageItems()
    }

}
