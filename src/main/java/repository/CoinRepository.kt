package repository

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CoinTaskBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class CoinRepository @Inject constructor(val http: HttpService) {

    /** The coin-earning tasks and whether each is done. */
    suspend fun getCoinTasks(): RespWrapper<CoinTaskBean> =
        requestApi { http.coinTasks() }
}
