/*
 * ViewModel holding an HttpService and Compose-observable codeText, starting at 获取验证码.
 */
package com.brarero.common.widget

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import http.HttpService

class SmsCodeVModel(val httpService: HttpService) : ViewModel() {

    val codeText = mutableStateOf("获取验证码")

}
