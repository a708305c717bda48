/*
 * Holds a server reply as code, message and nullable data; callers chain onError and onSuccess,
 * each running its block only for the matching Failure or Success subclass.
 */
package com.brarero.protocol

/**
 * 服务器返回数据的包装类
 */
open class RespWrapper<out T : Any>(
    open val code :Int,
    open val message: String,
    open val data: T?) {

    companion object {
        private const val SUCCESS_CODE = 0
    }

    data class Failure<out T : Any>(
        override val code: Int,
        override val message: String,
        val t: Throwable? = null) :
        RespWrapper<T>(code, message,null)

    /**
     * Passes code 0 to the base, so isValid on a Success is always true.
     */
    data class Success<out T : Any>(
        override val data: T,
        override val message: String) :
        RespWrapper<T>(0, "", data)

    fun onError(block: (Int, String) -> Unit) : RespWrapper<T>{
        if (this is Failure<T>)
            block(code, message)
        return this
    }

    suspend fun onSuccess(block: suspend (T) -> Unit) : RespWrapper<T>{
        if (this is Success<T>)
            block(data)
        return this
    }
    fun isValid() : Boolean = code == SUCCESS_CODE
}
