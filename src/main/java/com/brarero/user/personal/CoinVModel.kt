package com.brarero.user.personal

import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.CoinDetailsBean
import com.brarero.protocol.bean.CoinTaskBean
import common.EmptyValue
import base.BaseViewModel
import repository.CoinRepository

class CoinVModel(repository: CoinRepository): BaseViewModel(repository){
    var details:CoinDetailsBean?=null

    /**
     * coinsState holds the tasks (empty until they arrive); tradesState starts at EmptyValue until
     * data arrives, typed Any so either the placeholder or loaded data fits.
     */
    val coinsState=mutableStateOf<List<CoinTaskBean.ListDTO>>(emptyList())
    val tradesState=mutableStateOf<Any>(EmptyValue)
    val errorState = mutableStateOf<Any?>(null)
    val loadingState = mutableStateOf(false)

    /**
     * 岛币任务列表（每项：名称、奖励、是否完成）
     */
    suspend fun loadCoinTasks() {
        loadingState.value = true
        (repository as CoinRepository).getCoinTasks().onSuccess {
            coinsState.value = it.list ?: emptyList()
        }.onError { _, message -> errorState.value = message }
        loadingState.value = false
    }
}
