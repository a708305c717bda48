package com.brarero.user.service

import android.util.Log
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import com.brarero.user.api.IUserService
import com.brarero.user.api.UserInfo
import com.google.gson.Gson
import datastore.PrefsReader
import datastore.dataStore
import http.ApiConfig
import kotlin.jvm.internal.AppGlobals
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listener.UserInfoListener
import retrofit2.HttpException
import kotlin.coroutines.cancellation.CancellationException
import usercache.UserSession

// ─────────────────────────────────────────────────────────────────────────────
//  用户服务实现
//
//  职责：
//    • 管理 token / UserInfo 的内存缓存
//    • 提供 saveLogin（保存登录数据）和 logout（清除数据）
//    • 通过监听器通知所有订阅方
// ─────────────────────────────────────────────────────────────────────────────
class UserService : IUserService {

    // ── 内存会话缓存 ─────────────────────────────────────────────────────────
    private val session = UserSession().apply {
        token    = ""
        userInfo = UserInfo()
    }

    // ── 监听器列表 ─────────────────────────────────────────────────────────
    private val listeners = ArrayList<UserInfoListener>()

    // ── IUserService ──────────────────────────────────────────────────────

    override fun getToken(): String =
        session.token.takeIf { it.isNotEmpty() }
            ?: session.cachedToken
            ?: PrefsReader.readString("u-token").also { session.cachedToken = it }

    /**
     * Only an id above zero counts as set; otherwise the cached id is used, and after that the
     * stored uid, which is then cached so later calls skip the read.
     */
    override fun getUserId(): Int =
        session.userInfo.userId.takeIf { it > 0 }
            ?: session.cachedUserId
            ?: PrefsReader.readUid().also { session.cachedUserId = it }

    /**
     * Logged in needs both a non-empty token and an id above zero; losing either one counts as
     * logged out.
     */
    override fun isLoggedIn(): Boolean = getToken().isNotEmpty() && getUserId() > 0

    override fun getUserInfo(): UserInfo = session.userInfo

    /**
     * Asks the server for the user of the current token and stores the answer through saveLogin,
     * so listeners hear it. A token the server refuses (401) ends the login; any other failure
     * keeps the user held now. The call skips requestApi, whose 401 handling calls back here.
     */
    override suspend fun fetchUserInfo(): UserInfo {
        if (getToken().isEmpty()) return session.userInfo
        val rs = try {
            ApiConfig.service.userInfo()
        } catch (e: CancellationException) {
            throw e
        } catch (e: HttpException) {
            if (e.code() == 401) logout()
            return session.userInfo
        } catch (e: Exception) {
            return session.userInfo
        }
        val info = rs.data
        if (rs.isValid() && info != null) saveLogin("", info, false)
        else if (rs.code == 401) logout()
        return session.userInfo
    }

    override fun saveLogin(token: String, userInfo: UserInfo, silent: Boolean) {
        // An empty token keeps the current one, so refreshing only the user info does not drop the
        // login.
        if (token.isNotEmpty()) session.token = token
        session.userInfo = userInfo
        session.cachedUserId = userInfo.userId
        // Token, uid and user are also stored, so the login survives a restart (see init).
        val json = Gson().toJson(userInfo)
        storeScope.launch {
            AppGlobals.d().dataStore.edit {
                if (token.isNotEmpty()) it[stringPreferencesKey("u-token")] = token
                it[intPreferencesKey("uid")] = userInfo.userId
                it[stringPreferencesKey("u-info")] = json
            }
        }
        // silent is handed to listeners as their fromLogin flag.
        listeners.forEach { it.onUserInfoChanged(silent) }
    }

    override suspend fun logout() {

        // 清内存缓存
        session.cachedUserId = null
        // Both caches must be cleared, or getToken and getUserId would fall back to the old values
        // once the session fields are reset.
        session.cachedToken = null
        session.token = ""
        session.userInfo = UserInfo()

        // 清 DataStore 持久化
        AppGlobals.d().dataStore.edit { it[intPreferencesKey("uid")] = 0 }
        AppGlobals.d().dataStore.edit { it[stringPreferencesKey("u-token")] = "" }
        AppGlobals.d().dataStore.edit { it[stringPreferencesKey("u-info")] = "" }
        // A read while storage was still being cleared cached the old token and uid again.
        session.cachedUserId = null
        session.cachedToken = null

        // Listeners are notified only after memory and storage are cleared, so any value they read
        // is already reset.
        listeners.forEach { it.onUserInfoChanged(true) }
    }

    override fun addListener(listener: UserInfoListener) {
        // Adding the same listener twice is ignored, so each listener gets one call per change.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    override fun removeListener(listener: UserInfoListener) {
        listeners.remove(listener)
    }

    // ── Lifecycle ──────────────────────────────────────────────────────────
    /**
     * Restores the user stored by the last saveLogin, so a login made before a restart shows its
     * user again.
     */
    fun init() {
        Log.i("UserService","onStart")
        val json = PrefsReader.readString("u-info")
        if (json.isNotEmpty()) session.userInfo = Gson().fromJson(json, UserInfo::class.java)
    }

    // DataStore writes of saveLogin run here, off the caller's thread.
    private val storeScope = CoroutineScope(Dispatchers.IO)
}
