/*
 * Holds one month of check-in data and answers per-day questions from it. loadMonth turns an
 * instant into a year and month in the given zone and stores the repository result. The day checks
 * then scan the stored learn and test lists.
 */
package com.brarero.user.clock

import params.ViewModelParams
import base.BaseViewModel
import androidx.compose.runtime.mutableStateOf
import com.brarero.protocol.bean.ClockInBean
import java.util.Calendar
import java.util.TimeZone

class ClockInVModel(param: ViewModelParams) : BaseViewModel(param) {

    val clockInState = mutableStateOf(ClockInBean())

    /**
     * Loads the check-ins of the month that contains monthMillis, counted in the zone tz.
     */
    suspend fun loadMonth(monthMillis: Long, tz: TimeZone) {
        // Calendar.MONTH is zero-based, so an instant in January gives 0 and the request sends 1.
        val calendar = Calendar.getInstance(tz).apply { timeInMillis = monthMillis }
        (repo as ViewModelParams).repository
            .getClockIn(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1)
            .onSuccess { clockInState.value = it }
    }

    fun isLearnedOnDay(day:Int): Boolean {
        // A null list, as in the empty initial bean, counts as no activity on any day.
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
