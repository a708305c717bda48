package data

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class WordRepository @Inject constructor(val http: HttpService) {

    /** The words matching keyword; empty when the call fails. */
    suspend fun search(keyword: String): List<WordBean> =
        (requestApi { http.searchWord(keyword) } as? RespWrapper.Success)?.data ?: emptyList()
}
