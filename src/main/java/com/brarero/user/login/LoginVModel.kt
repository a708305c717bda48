package com.brarero.user.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import repository.UserRepository
import utils.showToast

class LoginVModel(
    private val repository: UserRepository
) : ViewModel() {


    var loading = false
    var data: List<Any> = emptyList()
    /**
     * The state holds the list data referred to when it was built. Reassigning data later does not
     * update dataState.
     */
    val dataState = mutableStateOf(data)
    val loadingState = mutableStateOf(false)
    val valueState = mutableStateOf("")

    // 国家区号（默认中国+86）
    val countryCode = mutableIntStateOf(86)

    // 电话号码
    var phone by mutableStateOf("")

    // 验证码
    var code by mutableStateOf("")


    /**
     * 校验验证码是否合法
     */
    fun isCodeValid():Boolean{
        // Only emptiness is checked, so any non-empty text, even spaces, passes. The failing case
        // also shows a toast.
        return if (code.isEmpty()){
            showToast("请输入验证码")
            false
        }else
            true
    }
}
