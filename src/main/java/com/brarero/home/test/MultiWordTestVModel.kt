package com.brarero.home.test

import androidx.lifecycle.MutableLiveData
import base.BaseViewModel
import base.UserManager
import com.brarero.protocol.bean.CourseTestWordBean
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.bean.WordTestResultBean
import network.ResponseHandler
import repository.TestRepository

class MultiWordTestVModel(userManager: UserManager) : BaseViewModel(userManager) {
    lateinit var wordList: MutableLiveData<List<WordBean>>
    lateinit var testResult: MutableLiveData<WordTestResultBean>
    @JvmField
    var pageIndex = 0
    lateinit var courseId: String
    @JvmField
    var isCompleted = false
    companion object {
        // Prepends four empty placeholder words to the given list.
        @JvmStatic
        fun initWordList(viewModel: MultiWordTestVModel, list: List<WordBean>) {
            // With ten words the list holds fourteen. LiveData.value must be set on the main
            // thread.
            viewModel.wordList.value = arrayOf(WordBean(), WordBean(), WordBean(), WordBean()).asList() + list
        }
    }

    suspend fun checkLastTestFinished(courseId: Int): Boolean {
        // Missing data counts as not finished. Only exactly 100 percent passes.
        return (repo as TestRepository).getLastTestCourse(courseId).data.let {
            it != null && it.percent == 100
        }
    }

    suspend fun loadCourseTestResult(
        courseId: Int,
        phaseType: Int,
        pageNumber: Int,
        orderType: String,
        testType: String,
        language: Int
    ): Boolean? {
        val resp = (repo as TestRepository).getCourseTestWords(
            courseId,
            phaseType,
            pageNumber,
            orderType,
            testType,
            language
        )
        ResponseHandler.handle(resp)
        // Null means the response was invalid, which differs from false (not all finished).
        return if (resp.isValid) {
            val data: CourseTestWordBean = resp.data!!
            testResult.value = WordTestResultBean().apply {
                sumCount = data.sumCount
                correctCount = data.finishCount
            }
            data.finishCount == data.sumCount
        } else {
            null
        }
    }

    suspend fun loadTestResult(courseId: String, isCompleted: Boolean): Boolean? {
        // this.courseId must be assigned before this call, or the lateinit access throws.
        val resp = (repo as TestRepository).getTestResult(
            courseId,
            if (isCompleted) 1 else 0,
            this.courseId
        )
        ResponseHandler.handle(resp)
        return if (resp.isValid) {
            val data: WordTestResultBean = resp.data!!
            testResult.value = data
            data.sumCount == data.correctCount
        } else {
            null
        }
    }

    suspend fun loadTestProgress(
        phase: String,
        pageNumber: Int,
        isCompleted: Boolean
    ): Boolean? {
        val resp = (repo as TestRepository).getTestProgress(
            pageNumber,
            if (isCompleted) 1 else 0,
            phase
        )
        return if (resp.isValid) {
            val data: CourseTestWordBean = resp.data!!
            testResult.value = WordTestResultBean().apply {
                // sumCount is carried over from the previous testResult, so a loadCourseTestResult
                // or loadTestResult must have set it first, or this throws. Only correctCount is
                // refreshed here.
                sumCount = testResult.value!!.sumCount
                correctCount = data.finishCount
            }
            // This reads the object just assigned, whose sumCount equals the old one. It is true
            // once every word is finished.
            testResult.value!!.sumCount == data.finishCount
        } else {
            null
        }
    }
}
