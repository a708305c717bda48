/*
 * Holds the message-centre state as Compose states read by MsgCenterUI, and updates them from
 * HomeRepository in viewModelScope. loadMessages replaces the list and sets loginState when any
 * message is unread. refresh sets loginState from the repository's read state alone. markRead
 * reports one message, then calls loadMessages.
 */
package com.brarero.home.msg

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.brarero.protocol.bean.MsgBean
import kotlinx.coroutines.launch
import repo.HomeRepository

/**
 * 消息中心：消息列表和未读状态。loginState 为 true 表示有未读消息（首页红点）。
 */
class MsgCenterVModel(val repository: HomeRepository) : ViewModel() {

    val loginState = mutableStateOf(false)
    val messages = mutableStateOf<List<MsgBean>>(emptyList())
    val loading = mutableStateOf(false)

    /** 刷新未读状态 */
    fun refresh() {
        viewModelScope.launch {
            repository.msgReadState().onSuccess { loginState.value = !it.isRead }
        }
    }

    /** 加载消息列表，并据此更新未读状态 */
    fun loadMessages() {
        viewModelScope.launch {
            // loading is raised before the call and lowered after it returns, whether or not
            // onSuccess ran.
            loading.value = true
            repository.messages().onSuccess { list ->
                messages.value = list
                loginState.value = list.any { !it.isRead }
            }
            loading.value = false
        }
    }

    /** 标记一条消息为已读，然后重新加载列表 */
    fun markRead(msg: MsgBean) {
        if (msg.isRead) return
        viewModelScope.launch {
            repository.readMessage(msg.msgId).onSuccess { loadMessages() }
        }
    }
}
