package com.brarero.home.test

import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import base.BaseVModel
import com.brarero.protocol.bean.CourseBean
import com.brarero.protocol.bean.LastTestCourseBean
import repository.AppRepository
import repository.CourseRepository

/**
 * Holds course selection for batch submission.
 */
class WordTestCourseListVModel(repository: AppRepository) : BaseVModel(repository) {
    var courseRepo: CourseRepository? = null
    var position: Int = 0
    val courseList = mutableStateOf<List<CourseBean>>(emptyList())
    val lastTestCourseState = mutableStateOf(LastTestCourseBean())

    val selectedIds = mutableStateListOf<Int>()
    val canSubmit = mutableStateOf(false)
    val isLoading = mutableStateOf(false)
    val isEditing = mutableStateOf(false)

    /**
     * Submission needs every course selected. For example, 3 courses with 2 selected gives false.
     * An empty list is never submittable.
     */
    fun updateEnabledState() {
        canSubmit.value = courseList.value.isNotEmpty() && courseList.value.size <= selectedIds.size
    }

    fun getLastTestCourse(): LastTestCourseBean {
        return lastTestCourseState.value
    }

    fun selectAllCourses(selectAll: Boolean) {
        // Clearing first means that calling selectAll(true) twice adds no duplicate ids.
        selectedIds.clear()
        if (selectAll) {
            courseList.value
                .map { it.courseId }
                .let { selectedIds.addAll(it) }
        }
        // canSubmit is not derived automatically, so every change to the selection must call this.
        updateEnabledState()
    }
}
