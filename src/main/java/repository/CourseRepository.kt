package repository

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class CourseRepository @Inject constructor(val http: HttpService) {

    /**
     * One page of the words of a selected course group, handed to [callback] (null when the call
     * fails), the PageLoader's callback form.
     */
    suspend fun courseMultiTest(bookId: Int, groupId: String, index: Int, callback: (List<WordBean>?) -> Unit) {
        callback((requestApi { http.courseGroupWords(bookId, groupId, index) } as? RespWrapper.Success)?.data)
    }

    /** The courses of a book that can be chosen for a test. */
    suspend fun getTestCourseList(bookId: Int): RespWrapper<List<CourseBean>> =
        requestApi { http.bookCourses(bookId) }

    /**
     * One page of the user's wrong words in a book matching keyword, handed to [callback] (null
     * when the call fails) with their total, the PageLoader's callback form.
     */
    suspend fun errorWords(bookId: Int, keyword: String, index: Int, total: (Int) -> Unit, callback: (List<WordBean>?) -> Unit) {
        val data = (requestApi { http.errorWords(bookId, keyword, index) } as? RespWrapper.Success)?.data
        data?.let { total(it.sumCount) }
        callback(data?.userWord)
    }

    /** The lesson summary (progress of the user course ucid) after learning the words wids. */
    suspend fun loadSummary(ucid: Int, wids: String): RespWrapper<CourseBean> =
        requestApi { http.courseSummary(ucid, wids) }
}
