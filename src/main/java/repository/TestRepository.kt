/*
 * Wraps the word-test endpoints: the last test of a course, a test's words page by page, its
 * result and progress, and creating a test group. Each method passes its arguments straight to
 * HttpService through requestApi, without checking them, and returns the RespWrapper.
 */
package repository

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CourseTestWordBean
import com.brarero.protocol.bean.LastTestCourseBean
import com.brarero.protocol.bean.SelectCourseResultBean
import com.brarero.protocol.bean.WordTestResultBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class TestRepository @Inject constructor(val http: HttpService) {

    suspend fun getLastTestCourse(courseId: Int): RespWrapper<LastTestCourseBean> =
        requestApi { http.lastTestCourse(courseId) }

    /**
     * All six parameters go to courseTestWords in this order. pageNumber selects the page of
     * words.
     */
    suspend fun getCourseTestWords(
        courseId: Int,
        phaseType: Int,
        pageNumber: Int,
        orderType: String,
        testType: String,
        language: Int
    ): RespWrapper<CourseTestWordBean> =
        requestApi { http.courseTestWords(courseId, phaseType, pageNumber, orderType, testType, language) }

    /**
     * isCompleted is an Int flag, not a Boolean. Here courseId is a String, unlike the Int
     * courseId of getLastTestCourse.
     */
    suspend fun getTestResult(id: String, isCompleted: Int, courseId: String): RespWrapper<WordTestResultBean> =
        requestApi { http.testResult(id, isCompleted, courseId) }

    /**
     * Returns the same CourseTestWordBean type as getCourseTestWords. The request is keyed by
     * phase rather than by course.
     */
    suspend fun getTestProgress(pageNumber: Int, isCompleted: Int, phase: String): RespWrapper<CourseTestWordBean> =
        requestApi { http.testProgress(pageNumber, isCompleted, phase) }

    /** Makes a test group in book bookId of the courses courseIds (comma separated), or of the wrong words (type 2). */
    suspend fun createTestGroup(bookId: Int, courseIds: String, type: Int): RespWrapper<SelectCourseResultBean> =
        requestApi { http.createTestGroup(mapOf("bookId" to bookId, "courseIds" to courseIds, "type" to type)) }
}
