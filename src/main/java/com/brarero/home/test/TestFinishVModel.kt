package com.brarero.home.test

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import base.BaseVModel
import com.brarero.protocol.bean.TestCompleteBean
import com.brarero.protocol.bean.WordClockBean
import event.TestWordFinishEvent
import loader.RefreshLoader
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import repository.AppRepository

/**
 * State for the test-finish screen. It subscribes to EventBus for as long as it lives.
 */
class TestFinishVModel(repository: AppRepository) : BaseVModel(repository) {
    var groupId: String = ""
    var fromWeb: Boolean = false
    val courseCompleted = mutableStateOf(false)
    val isCongratulated = mutableStateOf(false)
    val isRefreshing = mutableStateOf(false)
    val testResult = mutableStateOf<TestCompleteBean?>(null)
    var index: Int = 0
    var currentGroup = 1//当前组
    /**
     * The lambda reads groupId and fromWeb at call time. On error, testResult keeps whatever value
     * it had before.
     */
    val requestRunner = RefreshLoader(viewModelScope) {
        repository.testComplete(
            groupId = groupId,
            fromWeb = fromWeb,
            error = {

            },
            success = {
                testResult.value = it
            }
        )
    }
    val wordClock = mutableStateOf<WordClockBean?>(null)

    init {
        // Registered here and unregistered in onCleared, so the subscription lasts exactly as long
        // as this model.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onTestWordFinishEvent(event: TestWordFinishEvent) {
        // An unfinished event never resets the flag. Once true, it stays true.
        if (event.finished) {
            courseCompleted.value = true
        }
    }

    override fun onCleared() {
        EventBus.getDefault().unregister(this)
        super.onCleared()
    }
}
