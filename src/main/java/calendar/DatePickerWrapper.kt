/*
 * Draws the month held in state.displayedMonthMillis as a Sunday-first grid of seven columns,
 * working in UTC midnights so each cell's millis line up with the values DatePickerState stores.
 * The arrows and day cells write back into state, and since this composable reads those state
 * fields, the grid recomposes with the new month or selection.
 */
package calendar

import android.text.format.DateUtils
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.DatePickerColors
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ext.clickWithAlpha
import java.util.Calendar
import java.util.TimeZone

/**
 * Month calendar over a Material3 [DatePickerState]: optional [title] and [headline], a month bar
 * with previous/next arrows (they move `state.displayedMonthMillis`), the weekday row and the day
 * grid. Each day cell is drawn by [dayContentFormat] with the day's UTC millis, whether it is the
 * selected day, its day-of-month label and whether it is today; tapping a cell selects that day.
 * Only the picker mode exists here, so there is no mode toggle whatever [showModeToggle] says.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DatePickerWrapper(
    state: DatePickerState,
    title: (@Composable () -> Unit)? = null,
    headline: (@Composable () -> Unit)? = null,
    showModeToggle: Boolean = false,
    colors: DatePickerColors,
    dayContentFormat: @Composable (dayMillis: Long, selected: Boolean, value: String, today: Boolean) -> Unit,
) {
    // All date arithmetic below uses UTC, so cell millis are exact midnights and day steps are
    // never shifted by daylight saving.
    val utc = TimeZone.getTimeZone("UTC")
    // Normalises the stored value to 00:00 on the 1st of its month, whatever day and time it held.
    val month = Calendar.getInstance(utc).apply {
        timeInMillis = state.displayedMonthMillis
        set(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }
    val firstDayMillis = month.timeInMillis
    // Actual month length, leap years included, e.g. 29 for a leap-year February.
    val daysInMonth = month.getActualMaximum(Calendar.DAY_OF_MONTH)
    // Sunday-first grid: number of empty cells before the 1st.
    val leading = month.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY
    val now = Calendar.getInstance()
    // Today's date is read in the device zone, then rebuilt as a UTC midnight after clear() zeroes
    // every field, so it can equal a cell's dayMillis exactly.
    val todayUtc = Calendar.getInstance(utc).apply {
        clear()
        set(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH))
    }.timeInMillis
    // 86,400,000 ms; stepping by it is exact because UTC has no clock shifts.
    val dayMs = DateUtils.DAY_IN_MILLIS

    Column(modifier = Modifier.fillMaxWidth().background(colors.containerColor).padding(horizontal = 8.dp)) {
        title?.invoke()
        headline?.invoke()
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            // Both arrows step from firstDayMillis, so the new value is again a 1st at midnight;
            // add rolls the year, e.g. one month before January is December of the year before.
            IconButton(onClick = {
                state.displayedMonthMillis = Calendar.getInstance(utc).apply {
                    timeInMillis = firstDayMillis; add(Calendar.MONTH, -1)
                }.timeInMillis
            }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowLeft, "上个月", tint = colors.navigationContentColor)
            }
            // Calendar.MONTH counts from 0, hence the +1 in the label.
            Text(
                text = "${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月",
                modifier = Modifier.weight(1f),
                textAlign = TextAlign.Center,
                color = colors.subheadContentColor,
                fontSize = 16.sp
            )
            IconButton(onClick = {
                state.displayedMonthMillis = Calendar.getInstance(utc).apply {
                    timeInMillis = firstDayMillis; add(Calendar.MONTH, 1)
                }.timeInMillis
            }) {
                Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, "下个月", tint = colors.navigationContentColor)
            }
        }
        Row(modifier = Modifier.fillMaxWidth().height(32.dp), verticalAlignment = Alignment.CenterVertically) {
            // Header order matches the grid: column 0 is Sunday.
            listOf("日", "一", "二", "三", "四", "五", "六").forEach {
                Text(it, Modifier.weight(1f), textAlign = TextAlign.Center, color = colors.weekdayContentColor, fontSize = 13.sp)
            }
        }
        val cells = leading + daysInMonth
        // Ceiling division into weeks: 3 leading blanks plus 31 days give 34 cells and (34 + 6) /
        // 7 = 5 rows.
        val rows = (cells + 6) / 7
        for (r in 0 until rows) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start) {
                for (col in 0 until 7) {
                    // Grid position to day of month: with 3 leading blanks, row 0 column 3 gives
                    // day 1. Positions outside 1..daysInMonth stay as empty boxes that still take
                    // their column's width.
                    val day = r * 7 + col - leading + 1
                    Box(modifier = Modifier.weight(1f).aspectRatio(1f), contentAlignment = Alignment.Center) {
                        if (day in 1..daysInMonth) {
                            val dayMillis = firstDayMillis + (day - 1) * dayMs
                            // Compares whole days since the epoch, so a selection with a time of
                            // day still lights its cell; no selection lights none.
                            val selected = state.selectedDateMillis?.let { it / dayMs == dayMillis / dayMs } ?: false
                            Box(
                                modifier = Modifier
                                    .fillMaxSize()
                                    .padding(2.dp)
                                    .clip(CircleShape)
                                    .then(if (selected) Modifier.background(colors.selectedDayContainerColor.copy(alpha = 0.15f)) else Modifier)
                                    .clickWithAlpha(1f) { state.selectedDateMillis = dayMillis },
                                contentAlignment = Alignment.Center
                            ) {
                                // Exact equality works because both values are UTC midnights.
                                dayContentFormat(dayMillis, selected, day.toString(), dayMillis == todayUtc)
                            }
                        }
                    }
                }
            }
        }
    }
}
