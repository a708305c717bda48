package com.brarero.user.personal

import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.CoinDetailsBean
import common.EmptyValue
import core.BaseVModel
import repository.CoinRepository

class CoinVModel(repository: CoinRepository):BaseVModel(repository){
    var details:CoinDetailsBean?=null

    /**
     * Both states start at EmptyValue until data arrives; typed Any so either the placeholder or
     * loaded data fits.
     */
    val coinsState=mutableStateOf<Any>(EmptyValue)
    val tradesState=mutableStateOf<Any>(EmptyValue)
    val errorState = mutableStateOf<Any?>(null)
    val loadingState = mutableStateOf(false)
}
