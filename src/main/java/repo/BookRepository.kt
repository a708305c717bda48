package repo

import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.requestApi
import http.HttpService
import javax.inject.Inject

class BookRepository @Inject constructor(val http: HttpService) {

    /** The courses of a book with the user's progress. */
    suspend fun courses(bookId: Int): RespWrapper<List<CourseBean>> =
        requestApi { http.bookCourses(bookId) }

    /** One page of the words of a course. */
    suspend fun courseWords(courseId: Int, page: Int): RespWrapper<List<WordBean>> =
        requestApi { http.courseWords(courseId, page) }

    /** The words of a book the user has learned. */
    suspend fun learnedWords(bookId: Int): RespWrapper<List<WordBean>> =
        requestApi { http.learnedWords(bookId) }
}
