/*
 * Wraps the home-screen endpoints: a generic fetch, downtime info, the user's books and the covers
 * that can be added, daily coin tasks, and messages with their read state. Every method hands its
 * HttpService call to requestApi and returns the RespWrapper as it is.
 */
package repo

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CoinTaskBean
import com.brarero.protocol.bean.HomeBookCoverBean
import com.brarero.protocol.bean.HomeDowntimeBean
import com.brarero.protocol.bean.HomeMyBookBean
import com.brarero.protocol.bean.MsgBean
import com.brarero.protocol.bean.MsgReadBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class HomeRepository @Inject constructor(val http: HttpService) {

    /**
     * tag and scene are passed through unchanged. The result is typed Any, so a caller has to cast
     * its data.
     */
    suspend fun fetch(tag: String, scene: String): RespWrapper<Any> =
        requestApi { http.fetch(tag, scene) }

    suspend fun downtime(): RespWrapper<HomeDowntimeBean> =
        requestApi { http.downtime() }

    suspend fun myBooks(): RespWrapper<List<HomeMyBookBean>> =
        requestApi { http.myBooks() }

    /** The books that can be added to "my books". */
    suspend fun bookCovers(): RespWrapper<List<HomeBookCoverBean>> =
        requestApi { http.bookCovers() }

    /**
     * addBook and removeBook send the same single-field body, bookId. Only the endpoint differs.
     */
    suspend fun addBook(bookId: Int): RespWrapper<Any> =
        requestApi { http.addBook(mapOf("bookId" to bookId)) }

    suspend fun removeBook(bookId: Int): RespWrapper<Any> =
        requestApi { http.removeBook(mapOf("bookId" to bookId)) }

    suspend fun dailyTasks(): RespWrapper<CoinTaskBean> =
        requestApi { http.dailyTasks() }

    suspend fun msgReadState(): RespWrapper<MsgReadBean> =
        requestApi { http.msgReadState() }

    suspend fun messages(): RespWrapper<List<MsgBean>> =
        requestApi { http.messages() }

    /**
     * Marks one message, by its msgId, as read.
     */
    suspend fun readMessage(msgId: Int): RespWrapper<Any> =
        requestApi { http.readMessage(mapOf("msgId" to msgId)) }
}
