/*
 * Declares the contract for the signed-in user's session: login state, token and user data, saving
 * and clearing them, and listener registration. fetchUserInfo and logout take a Kotlin
 * Continuation and return Object, which is how a suspend function looks from Java.
 */
package com.brarero.user.api;

import listener.UserInfoListener;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface IUserService {


    // 拉取用户信息（挂起调用）
    Object fetchUserInfo(Continuation<? super UserInfo> continuation);

    boolean isLoggedIn();

    /**
     * 获取 Token
     */
    String getToken();

    /**
     * 获取用户数据
     */
    UserInfo getUserInfo();

    int getUserId();

    /**
     * 保存登录所需的token和userInfo数据
     * @param token 登录token
     * @param userInfo 用户信息实体类
     */
    void saveLogin(String token, UserInfo userInfo, boolean isToken);

    /**
     * 退出登录：清除token和userInfo数据（挂起调用）
     */
    Object logout(Continuation<? super Unit> continuation);

    /**
     * 添加监听器
     */
    void addListener(UserInfoListener listener);

    /**
     * 移除监听器
     */
    void removeListener(UserInfoListener listener);



}
