package com.brarero.user.login

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.AreaCodeBean
import com.brarero.user.api.IUserService
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import locator.ServiceLocator
import repository.UserRepository
import utils.showToast

class LoginVModel(
    private val repository: UserRepository
) : ViewModel() {


    // A login request is under way; further submits wait for it.
    var loading = false
    var data: List<AreaCodeBean> = emptyList()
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

    // 已同意《平台服务协议》与《隐私政策》
    var agreed by mutableStateOf(false)

    /**
     * Set once the screen's request (login, bind or unregister) succeeded; the screen then closes.
     */
    val doneState = mutableStateOf(false)

    fun onPhoneChange(value: String) {
        phone = value
    }

    /**
     * A complete 6-digit code submits the form.
     */
    fun onCodeChange(value: String) {
        code = value
        if (value.length == 6) checkForm()
    }

    /**
     * Ticking the agreement submits the form when it is otherwise complete.
     */
    fun onCheckedChange(checked: Boolean) {
        agreed = checked
        if (checked) checkForm()
    }

    /**
     * 发送短信验证码到 phone（区号 countryCode）；结果为验证码是否已发出
     */
    fun sendCode(): Deferred<Boolean> {
        if (phone.isEmpty()) {
            showToast("请输入你的手机号")
            return CompletableDeferred(false)
        }
        return viewModelScope.async {
            repository.sendCode(phone, countryCode.intValue).onError { _, message -> showToast(message) }.isValid()
        }
    }

    /**
     * Logs in when the form is complete: a phone, a valid code and the agreement accepted.
     */
    fun checkForm() {
        if (loading || phone.isEmpty()) return
        if (!isCodeValid()) return
        if (!agreed) {
            showToast("请先阅读并同意《平台服务协议》与《隐私政策》")
            return
        }
        loading = true
        viewModelScope.launch {
            repository.login(phone, code, countryCode.intValue).onSuccess {
                // The user service keeps the token and the user; its listeners hear the login.
                ServiceLocator.get(IUserService::class.java).saveLogin(it.token?.toString() ?: "", it, true)
                doneState.value = true
            }.onError { _, message -> showToast(message) }
            loading = false
        }
    }

    /**
     * 绑定（更换）手机号：phone + code，成功后刷新用户信息
     */
    fun bindPhone() {
        if (phone.isEmpty() || !isCodeValid()) return
        viewModelScope.launch {
            repository.bindPhone(phone, code, countryCode.intValue).onSuccess {
                ServiceLocator.get(IUserService::class.java).fetchUserInfo()
                doneState.value = true
            }.onError { _, message -> showToast(message) }
        }
    }

    /**
     * 注销账号：用发到用户手机的验证码确认，成功后退出登录
     */
    fun unregisterAccount() {
        if (!isCodeValid()) return
        viewModelScope.launch {
            val userService = ServiceLocator.get(IUserService::class.java)
            repository.unregister(userService.getUserInfo().phone ?: "", code).onSuccess {
                userService.logout()
                doneState.value = true
            }.onError { _, message -> showToast(message) }
        }
    }

    /**
     * 区号列表；refresh 为 false 时已加载的列表不再请求
     */
    suspend fun loadAreaCodes(refresh: Boolean) {
        if (!refresh && data.isNotEmpty()) return
        loadingState.value = true
        repository.getAreaCodes().onSuccess {
            data = it
            dataState.value = it
        }.onError { _, message -> showToast(message) }
        loadingState.value = false
    }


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
