package com.brarero.user.api

import listener.UserInfoListener

/**
 * Entry point for login state: token, cached user data and change listeners. isToken in saveLogin
 * tells whether the call carries a new login (true) or only refreshed user info (false); it is
 * passed on to the listeners as their fromLogin flag.
 */
interface IUserService {


    // 拉取用户信息（挂起调用）
    suspend fun fetchUserInfo(): UserInfo

    fun isLoggedIn(): Boolean

    /**
     * 获取 Token
     */
    fun getToken(): String

    /**
     * 获取用户数据
     */
    fun getUserInfo(): UserInfo

    fun getUserId(): Int

    /**
     * 保存登录所需的token和userInfo数据
     * @param token 登录token
     * @param userInfo 用户信息实体类
     */
    fun saveLogin(token: String, userInfo: UserInfo, isToken: Boolean)

    /**
     * 退出登录：清除token和userInfo数据
     */
    suspend fun logout()

    /**
     * 添加监听器
     */
    fun addListener(listener: UserInfoListener)

    /**
     * 移除监听器
     */
    fun removeListener(listener: UserInfoListener)



}
