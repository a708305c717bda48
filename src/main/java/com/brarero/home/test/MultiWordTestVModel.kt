package com.brarero.home.test

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.brarero.protocol.RespWrapper
import com.brarero.protocol.bean.CourseTestWordBean
import com.brarero.protocol.bean.SelectCourseResultBean
import com.brarero.protocol.bean.WordBean
import com.brarero.protocol.bean.WordTestResultBean
import network.ResponseHandler
import repository.TestRepository

@HiltViewModel
class MultiWordTestVModel @Inject constructor(repository: TestRepository) : BaseViewModel(repository) {
    var wordList = MutableLiveData<List<WordBean>>()
    var testResult = MutableLiveData<WordTestResultBean>()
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
        return if (resp.isValid()) {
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
        return if (resp.isValid()) {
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
        return if (resp.isValid()) {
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

    /** Every word of the test (without the four placeholders), for the progress bar's maximum. */
    val allWordLiveData: LiveData<List<WordBean>> = MutableLiveData()
    /** How many words were answered on this screen, for the progress bar. */
    val learnedCountLiveData: LiveData<Int> = MutableLiveData(0)
    /** Set to true once the server says every word of the test is answered. */
    val testFinished = MutableLiveData(false)

    /** Puts the words of a test page on the stack and their count in allWordLiveData. */
    private fun showWords(list: List<WordBean>) {
        (allWordLiveData as MutableLiveData).value = list
        (learnedCountLiveData as MutableLiveData).value = 0
        initWordList(this, list)
    }

    /**
     * Records the answer to one card ([known]: the user knew the word) for the running test
     * (courseId). The server's counts tell whether the test is now finished.
     */
    fun onAnswer(word: WordBean, known: Boolean) {
        (learnedCountLiveData as MutableLiveData).value = (learnedCountLiveData.value ?: 0) + 1
        viewModelScope.launch {
            if (loadTestResult(word.testId ?: word.wordId.toString(), known) == true) {
                testFinished.value = true
            }
        }
    }

    /**
     * Loads the words still to answer in the test group [groupId] and makes it the running test.
     * Returns false when the request failed.
     */
    suspend fun loadGroupWords(groupId: String): Boolean {
        courseId = groupId
        return loadAllPages { page -> (repo as TestRepository).getTestProgress(page, 0, groupId) }
    }

    /** Whether the user's last test in book [bookId] is finished and no course of the book is left untested. */
    suspend fun isBookTestComplete(bookId: Int): Boolean =
        (repo as TestRepository).getLastTestCourse(bookId).data.let { it != null && it.percent == 100 && it.isHaveNext == 0 }

    /**
     * Makes a test group in book [bookId] of the courses [courseIds] (comma separated), or of the
     * user's wrong words when [type] is 2. Null when the server refused it.
     */
    suspend fun createTestGroup(bookId: Int, courseIds: String, type: Int): SelectCourseResultBean? {
        val resp = (repo as TestRepository).createTestGroup(bookId, courseIds, type)
        ResponseHandler.handle(resp)
        return resp.data
    }

    /**
     * Loads the words still to answer in the course test of [courseId] and makes it the running
     * test. Returns false when the request failed.
     */
    suspend fun loadCourseWords(courseId: Int): Boolean {
        this.courseId = courseId.toString()
        return loadAllPages { page -> (repo as TestRepository).getCourseTestWords(courseId, 1, page, "", "", 0) }
    }

    /**
     * Reads page after page of the words still to answer until all of them (sumCount less
     * finishCount) are in, then puts them on the stack and their counts in testResult.
     */
    private suspend fun loadAllPages(load: suspend (Int) -> RespWrapper<CourseTestWordBean>): Boolean {
        val words = mutableListOf<WordBean>()
        var page = 1
        while (true) {
            val resp = load(page)
            ResponseHandler.handle(resp)
            val data = resp.data
            if (!resp.isValid() || data == null) return false
            val pageWords = data.userWord.orEmpty()
            words += pageWords
            if (page == 1) {
                testResult.value = WordTestResultBean().apply {
                    sumCount = data.sumCount
                    correctCount = data.finishCount
                }
            }
            if (pageWords.isEmpty() || words.size >= data.sumCount - data.finishCount) break
            page++
        }
        showWords(words)
        return true
    }
}
