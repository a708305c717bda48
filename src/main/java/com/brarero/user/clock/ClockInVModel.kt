package com.brarero.user.clock

import params.ViewModelParams
import base.BaseViewModel
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.ClockInBean

class ClockInVModel(param: ViewModelParams) : BaseViewModel(param) {

    val clockInState = mutableStateOf(ClockInBean())

    /**
     * Matches only dayInMonth, so day 5 matches an entry with dayInMonth 5. A null learnList
     * counts as no learning, giving false.
     */
    fun isLearnedOnDay(day:Int): Boolean {
        clockInState.value.learnList?.forEach {
            if (it.dayInMonth == day) {
                return true
            }
        }
        return false
    }

    fun isTestedOnDay(day:Int): Boolean {
        clockInState.value.testList?.forEach {
            if (it.dayInMonth == day) {
                return true
            }
        }
        return false
    }
}
