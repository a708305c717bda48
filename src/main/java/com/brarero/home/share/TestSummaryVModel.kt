package com.brarero.home.share

import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.CourseBean
import dagger.hilt.android.lifecycle.HiltViewModel
import data.CourseRepository
import javax.inject.Inject
import vmodel.BaseViewModel

@HiltViewModel
class TestSummaryVModel @Inject constructor(repository: CourseRepository) : BaseViewModel(repository) {
    val course = mutableStateOf(CourseBean())
    val result = mutableStateOf<Any?>(null)

    /**
     * Before any course is assigned, this returns the default CourseBean, never null.
     */
    fun currentCourse(): CourseBean {
        return course.value
    }
}
