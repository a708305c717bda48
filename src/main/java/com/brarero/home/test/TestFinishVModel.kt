/*
 * Holds the state of the test summary screen and loads it through a RefreshLoader that fetches the
 * group's test result and the check-in card. From construction until onCleared, it listens on the
 * default EventBus for word-test finish events, which mark the course completed. groupId and
 * fromWeb must be set before the loader runs, since each load reads them.
 */
package com.brarero.home.test

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch
import com.brarero.protocol.bean.TestCompleteBean
import com.brarero.protocol.bean.WordClockBean
import event.TestWordFinishEvent
import loader.RefreshLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.AppRepository

@HiltViewModel
class TestFinishVModel @Inject constructor(private val appRepository: AppRepository) : BaseViewModel(appRepository) {
    var groupId: String = ""
    var fromWeb: Boolean = false
    val courseCompleted = mutableStateOf(false)
    val isCongratulated = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val testResult = mutableStateOf<TestCompleteBean?>(null)
    var index: Int = 0
    var currentGroup = 1//当前组
    /**
     * One load fetches the test result and then the check-in card. isRefreshing is set true before
     * both calls and false after them, and the card is replaced only when its response has data.
     */
    val requestRunner = RefreshLoader(viewModelScope) {
        isRefreshing.value = true
        appRepository.testComplete(
            groupId = groupId,
            fromWeb = fromWeb,
            error = {

            },
            success = {
                testResult.value = it
                // A finished course (100 percent) is congratulated.
                isCongratulated.value = it.percent == 100
            }
        )
        // The check-in card of the "打卡" button.
        appRepository.wordClock().data?.let { wordClock.value = it }
        isRefreshing.value = false
    }
    val wordClock = mutableStateOf<WordClockBean?>(null)

    init {
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestWordFinishEvent(event: TestWordFinishEvent) {
        // Only ever sets courseCompleted to true; an unfinished event leaves it as it is.
        if (event.finished) {
            courseCompleted.value = true
        }
    }

    /** Closing the check-in card checks the user in for today's test and refreshes the card. */
    fun clockInToday() {
        viewModelScope.launch {
            // The card is reloaded only after a valid check-in, so a failed one keeps the old
            // card.
            if (appRepository.clockIn("test", 0).isValid()) {
                appRepository.wordClock().data?.let { wordClock.value = it }
            }
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
