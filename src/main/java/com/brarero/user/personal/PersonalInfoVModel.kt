/*
 * Holds the signed-in user's profile as Compose state for a profile screen. The values start from
 * UserManager and stay current by listening to UserService. Edits go into the text and sex states,
 * and a newly uploaded avatar goes into avatarOverride. saveUserInfo sends these only when they
 * differ from the stored user. After a successful save it fetches the user again, and the new data
 * reaches these states through onUserInfoChanged.
 */
package com.brarero.user.personal

import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import com.brarero.protocol.bean.UpdateUserInfoBean
import com.brarero.user.api.IUserService
import com.brarero.user.service.UserService
import java.io.File
import core.UserManager
import listener.UserInfoListener
import locator.ServiceLocator
import repository.UserRepository
import utils.showToast

class PersonalInfoVModel(private val repository: UserRepository) : ViewModel(), UserInfoListener {

    // 头像
    val avatarState      = mutableStateOf(UserManager.currentUserInfo().avatar  ?: "")
    /** 覆盖头像，非空时优先显示 */
    val avatarOverride   = mutableStateOf("")
    // 昵称
    val nicknameState    = mutableStateOf(UserManager.currentUserInfo().nickname ?: "")
    // 性别
    val sexState         = mutableStateOf(UserManager.currentUserInfo().sex      ?: "3")
    // 简介
    val introductionState= mutableStateOf(UserManager.currentUserInfo().introduction ?: "")
    val phoneState= mutableStateOf(UserManager.currentUserInfo().phone ?: "")

    val signCountState= mutableIntStateOf(UserManager.currentUserInfo().signCount)
    val goldNumberState= mutableIntStateOf(UserManager.currentUserInfo().goldNumber)
    val addGoldNumberState= mutableIntStateOf(UserManager.currentUserInfo().addGoldNumber)
    val userIdState= mutableIntStateOf(UserManager.currentUserInfo().userId)

    /** 当前应该展示的头像 */
    val displayAvatar: String get() = avatarOverride.value.ifEmpty { avatarState.value }

    /**
     * Registering here pairs with removing in onCleared; without the removal the service would
     * keep calling this model after its screen is gone.
     */
    init {
        // 注册用户信息变化监听
        val userService = ServiceLocator.get(UserService::class.java)
        userService.addListener(this)
    }

    /**
     * Overwrites every field from UserManager, including edits not yet saved. A null string
     * becomes empty and a null sex becomes "3", the same defaults the initial values and
     * saveUserInfo use.
     */
    override fun onUserInfoChanged(fromLogin: Boolean) {

        val c = UserManager.currentUserInfo()
        avatarState.value       = c.avatar        ?: ""
        userIdState.intValue      = c.userId
        nicknameState.value     = c.nickname      ?: ""
        signCountState.intValue      = c.signCount
        goldNumberState.intValue = c.goldNumber
        addGoldNumberState.intValue  = c.addGoldNumber
        phoneState.value        = c.phone         ?: ""
        introductionState.value = c.introduction  ?: ""
        sexState.value          = c.sex           ?: "3"
    }

    /**
     * 从服务器刷新用户信息；结果经 onUserInfoChanged 回到各个状态
     */
    suspend fun loadPersonalInfo() {
        ServiceLocator.get(IUserService::class.java).fetchUserInfo()
    }

    /**
     * 上传选中的头像图片，成功后作为覆盖头像显示，保存资料时一并提交
     */
    suspend fun uploadAvatar(file: File) {
        repository.uploadFile(file).onSuccess {
            avatarOverride.value = it.url ?: ""
        }.onError { _, message -> showToast(message) }
    }

    /**
     * 保存资料（昵称、性别、签名、头像）到服务器，成功后刷新用户信息，所有显示用户的地方随之更新
     */
    suspend fun saveUserInfo() {
        val c = UserManager.currentUserInfo()
        // The comparison uses the same defaults, so a null nickname with an empty nicknameState
        // counts as unchanged. A fresh upload counts as a change because displayAvatar then
        // returns avatarOverride.
        val changed = nicknameState.value != (c.nickname ?: "") || sexState.value != (c.sex ?: "3") ||
            introductionState.value != (c.introduction ?: "") || displayAvatar != (c.avatar ?: "")
        if (!changed) return
        val bean = UpdateUserInfoBean(
            nickname = nicknameState.value,
            sex = sexState.value,
            avatar = displayAvatar,
            introduction = introductionState.value,
        )
        repository.updateUserInfo(bean).onSuccess {
            // Clearing the override makes displayAvatar fall back to avatarState, which still
            // holds the old avatar until the fetch below updates it.
            avatarOverride.value = ""
            loadPersonalInfo()
        }.onError { _, message -> showToast(message) }
    }

    override fun onCleared() {
        super.onCleared()
        // 注销用户信息变化监听
        val userService = ServiceLocator.get(UserService::class.java)
        userService.removeListener(this)
    }
}
