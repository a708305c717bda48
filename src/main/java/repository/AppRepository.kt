package repository

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.ClockInBean
import com.brarero.protocol.bean.DictTypeBean
import com.brarero.protocol.bean.FeedbackBean
import com.brarero.protocol.bean.WordClockBean
import com.brarero.protocol.bean.DiscoverExploreBean
import com.brarero.protocol.bean.TestCompleteBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class AppRepository @Inject constructor(val http: HttpService) {

    /** The discover topic tabs; empty when the call fails. */
    suspend fun getTopics(): List<DictTypeBean> =
        (requestApi { http.discoverTopics() } as? RespWrapper.Success)?.data ?: emptyList()

    /**
     * One page of the discover feed for the PageLoader, of one topic (its dictDataId; 0 for all
     * topics); null when the call fails.
     */
    suspend fun getItems(page: Int, topicId: Int = 0): List<DiscoverExploreBean.ListBean>? =
        (requestApi { http.discoverExplore(page, topicId) } as? RespWrapper.Success)?.data?.list

    /** The details of one explore entry. */
    suspend fun getItemDetail(id: Int): RespWrapper<DiscoverExploreBean.ListBean> =
        requestApi { http.discoverExploreDetail(id) }

    /** Finishes a test group: success gets the score, gold reward and words, error the message. */
    suspend fun testComplete(
        groupId: String,
        fromWeb: Boolean,
        error: (String) -> Unit,
        success: (TestCompleteBean) -> Unit
    ) {
        requestApi { http.testComplete(mapOf("groupId" to groupId, "fromWeb" to fromWeb)) }
            .onSuccess { success(it) }
            .onError { _, message -> error(message) }
    }

    /** The user's word check-in card (today's words, streak, this week). */
    suspend fun wordClock(): RespWrapper<WordClockBean> = requestApi { http.wordClock() }

    /** Checks the user in for today after a test ("test") or a lesson ("course", with its courseId). */
    suspend fun clockIn(type: String, courseId: Int): RespWrapper<ClockInBean> =
        requestApi { http.clockIn(mapOf("type" to type, "courseId" to courseId)) }

    /** The word error report reasons, in groups. */
    suspend fun feedbackReasons(): RespWrapper<List<FeedbackBean>> = requestApi { http.feedbackReasons() }

    /** Sends a word error report. */
    suspend fun submitFeedback(word: String, reasons: List<String>, description: String): RespWrapper<Any> =
        requestApi { http.submitFeedback(mapOf("word" to word, "reasons" to reasons, "description" to description)) }
}
