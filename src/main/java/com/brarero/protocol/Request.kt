package com.brarero.protocol

import android.util.Log
import com.google.gson.Gson
import com.brarero.user.api.IUserService
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import locator.ServiceLocator
import utils.NetworkUtils
import java.util.concurrent.CancellationException

/**
 * 执行网络请求并把结果包装为 Success 或 Failure
 */
suspend fun <T : Any> requestApi(block: suspend () -> RespWrapper<T>): RespWrapper<T> {
    //如果网络断开，直接返回错误码。
    if (withContext(Dispatchers.IO){
        // Checked on the IO dispatcher; when offline, block is never run and -9999 is returned.
        !NetworkUtils.isNetworkAvailable()
    }) {
        return RespWrapper.Failure(-9999, "无网络连接，请检查网络")
    }
    return try {
        val rs = block()
        Log.v("myTag.OkGo=", Gson().toJson(rs))
        if (rs.isValid()) {
            RespWrapper.Success(rs.data!!,rs.message)
        } else {
            //401 时通知用户服务
            if (rs.code == 401) {
                // On 401 the user info is refetched, but the caller still gets this Failure.
                ServiceLocator.get(IUserService::class.java).fetchUserInfo()
            }
            RespWrapper.Failure(rs.code, rs.message)
        }
    }catch (e: CancellationException) {
        // Must stay before the Exception catch, since CancellationException is an Exception
        // subclass; cancellation is rethrown, so the cancelled coroutine stops.
        throw e
    }catch (e: Exception) {
        Log.w("SendRequest", "未知错误：", e)
        // Every other error shares -9999 with the offline case.
        RespWrapper.Failure(-9999, "请求超时")
    }
}
