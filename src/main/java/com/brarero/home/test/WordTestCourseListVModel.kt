/*
 * Holds the course selection for a word test in one book: the testable courses, the checked course
 * ids, and whether enough are checked to submit. Every selection change goes through
 * selectAllCourses or toggleCourseSelect, and both recompute canSubmit. It also loads the user's
 * last test in the book and raises one of two dialog flags based on its progress.
 */
package com.brarero.home.test

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import base.BaseViewModel
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.LastTestCourseBean
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import repository.AppRepository
import repository.CourseRepository
import repository.TestRepository

@HiltViewModel
class WordTestCourseListVModel @Inject constructor(
    repository: AppRepository,
    courseRepository: CourseRepository,
    private val testRepo: TestRepository
) : BaseViewModel(repository) {
    var courseRepo: CourseRepository? = courseRepository
    var bid: Int = 0
    val showLastTestDialog = mutableStateOf(false)
    val showLastTestRetryDialog = mutableStateOf(false)
    var position: Int = 0
    val courseList = mutableStateOf<List<CourseBean>>(emptyList())
    val lastTestCourseState = mutableStateOf(LastTestCourseBean())

    val selectedIds = mutableStateListOf<Int>()
    val canSubmit = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val isEditing = mutableStateOf(false)

    fun updateEnabledState() {
        // Compares counts only: with 3 courses, 3 checked ids enable submitting and 2 do not, and
        // an empty list never does.
        canSubmit.value = courseList.value.isNotEmpty() && courseList.value.size <= selectedIds.size
    }

    fun getLastTestCourse(): LastTestCourseBean {
        return lastTestCourseState.value
    }

    fun selectAllCourses(selectAll: Boolean) {
        selectedIds.clear()
        if (selectAll) {
            courseList.value
                .map { it.courseId }
                .let { selectedIds.addAll(it) }
        }
        updateEnabledState()
    }

    /** Checks or unchecks one course. */
    fun toggleCourseSelect(bean: CourseBean) {
        // remove returns false when the id was not checked, so the id is added instead.
        if (!selectedIds.remove(bean.courseId)) {
            selectedIds.add(bean.courseId)
        }
        updateEnabledState()
    }

    /** Loads the courses of book [bid] that can be tested; the selection starts empty. */
    suspend fun loadCourseList(bid: Int) {
        // The parameter, not the bid field, picks the book here; a response without data keeps the
        // old list and selection.
        isLoading.value = true
        val resp = courseRepo!!.getTestCourseList(bid)
        isLoading.value = false
        resp.data?.let {
            courseList.value = it
            selectAllCourses(false)
        }
    }

    /**
     * Loads the user's last test in this book. An unfinished one offers to go on with it, a
     * finished one to test its courses again; no last test shows nothing.
     */
    suspend fun loadLastTestCourse() {
        // Reads the bid field, so it must be set first. The bean is stored before the empty-list
        // check, so getLastTestCourse returns it even when no dialog opens.
        val last = testRepo.getLastTestCourse(bid).data ?: return
        lastTestCourseState.value = last
        if (last.courseList.isNullOrEmpty()) return
        // For example, percent 80 opens the continue dialog and percent 100 opens the retry
        // dialog.
        if (last.percent < 100) {
            showLastTestDialog.value = true
        } else {
            showLastTestRetryDialog.value = true
        }
    }
}
