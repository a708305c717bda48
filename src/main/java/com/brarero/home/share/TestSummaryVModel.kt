package com.brarero.home.share

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import com.alibaba.android.arouter.launcher.ARouter
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.WordBean
import dagger.hilt.android.lifecycle.HiltViewModel
import repository.CourseRepository
import javax.inject.Inject
import kotlinx.coroutines.launch
import repository.AppRepository
import base.BaseViewModel
import repo.BookRepository

@HiltViewModel
class TestSummaryVModel @Inject constructor(
    private val courseRepository: CourseRepository,
    private val appRepository: AppRepository,
    private val bookRepository: BookRepository
) : BaseViewModel(courseRepository) {
    val course = mutableStateOf(CourseBean())
    val result = mutableStateOf<Any?>(null)

    /**
     * Before any course is assigned, this returns the default CourseBean, never null.
     */
    fun currentCourse(): CourseBean {
        return course.value
    }

    /** Loads the progress of the user course [ucid] after the words [wids] were learned. */
    suspend fun loadSummary(ucid: Int, wids: String) {
        courseRepository.loadSummary(ucid, wids).data?.let { course.value = it }
    }

    /**
     * A finished course opens its grammar ("本课语法"); otherwise the next group of words is learned:
     * the word page gets the course's words not learned yet.
     */
    fun next(course: CourseBean) {
        if (course.percent == 100) {
            ARouter.getInstance().build("/home/pdf/index").withString("url", course.grammarFile).navigation()
        } else viewModelScope.launch {
            val words = ArrayList<WordBean>()
            var page = 1
            while (true) {
                val list = bookRepository.courseWords(course.courseId, page++).data.orEmpty()
                if (list.isEmpty()) break
                words += list.filter { it.isReadWriting == 0 }
            }
            ARouter.getInstance().build("/home/word/details").withParcelableArrayList("words", words).navigation()
        }
    }

    /** Checks the user in for this lesson; the answer is shown by the check-in dialog. */
    fun clockIn(course: CourseBean) {
        viewModelScope.launch {
            appRepository.clockIn("course", course.courseId).data?.let { result.value = it }
        }
    }
}
