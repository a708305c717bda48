/*
 * Renders a monthly check-in calendar screen: a title bar, a card holding a date picker whose day
 * cells show up to two colored dots, a color legend, and a summary card with two counts.
 * RootContent builds the layout and owns the date picker state. Each time the displayed month
 * changes, it asks vModel to load that month. DayWidget then queries vModel by day number to
 * decide which dots to draw, and SumWidget reads its two totals from vModel's clockInState. Day
 * lookups go by day of month only, so they rely on loadMonth having run for the month on screen.
 */
package com.brarero.user.clock

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.graphics.toColorInt

import com.alibaba.android.arouter.facade.annotation.Route

import dagger.hilt.android.AndroidEntryPoint

import java.util.TimeZone

import calendar.DatePickerWrapper

import theme.AppTypography
import theme.ColorPalette
import theme.cardStyle

import widget.VerticalLine
import widget.BorderedTextComposable
import widget.TitleBar

/**
 * Screen registered under the router path /user/clock_in and injected through Hilt; its content
 * comes from RootContent, and every data query goes through vModel.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Route(path = "/user/clock_in")
@AndroidEntryPoint
class ClockInUI : Hilt_ClockInUI<ClockInVModel>() {

    /**
     * Builds the whole screen from top to bottom. The date picker state is created inside the card
     * column and drives both the month loading and the rendering of each day cell.
     */
    @Composable
    override fun RootContent() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The status bar inset padding keeps the title bar below the system status bar.
            TitleBar(
                activity = this@ClockInUI,
                title = "打卡日历",
                modifier = Modifier
                    .windowInsetsPadding(WindowInsets.statusBars),
            )

            Column(
                modifier = Modifier.padding(16.dp).cardStyle(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // Starts with the current instant selected. DayWidget compares each day against
                // this selection, so on first display every day after now shows no dots.
                val dateState = rememberDatePickerState(
                    initialSelectedDateMillis = System.currentTimeMillis(),
                )
                // Keyed on the displayed month, so the effect restarts whenever the user pages to
                // another month, cancelling any run still in progress, and loads that month's
                // data. Moving from one month to the next changes displayedMonthMillis, which
                // relaunches the block with the new month. The time zone is fixed to Asia/Shanghai
                // rather than taken from the device.
                LaunchedEffect(dateState.displayedMonthMillis) {
                    vModel.loadMonth(
                        dateState.displayedMonthMillis,
                        TimeZone.getTimeZone("Asia/Shanghai"),
                    )
                }
                // Title, headline and mode toggle are switched off, so only the month grid shows.
                // Today's default border is made transparent because DayWidget draws its own
                // bordered marker. Each cell is handed to DayWidget with the cell's epoch millis,
                // its label text and whether it is today; the lambda's second argument is not
                // used.
                DatePickerWrapper(
                    state = dateState,
                    title = null,
                    headline = null,
                    showModeToggle = false,
                    colors = DatePickerDefaults.colors(
                        containerColor = Color.White,
                        selectedDayContainerColor = ColorPalette.primary,
                        todayContentColor = ColorPalette.textSecondary,
                        todayDateBorderColor = Color.Transparent,
                    ),
                    dayContentFormat = { dayMillis, it, value, today ->
                        DayWidget(
                            today = today,
                            value = value,
                            dayMillis = dayMillis,
                            dateState = dateState,
                        )
                    },
                )
                Spacer(modifier = Modifier.height(13.dp))
                // Legend for the two dot kinds. Its dot colors must match the ones DayWidget
                // draws: primary for the first marker and the #FF781D orange for the second.
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The leading 12dp spacer indents the legend from the card edge, and the 20dp
                    // spacer further on separates the two legend entries.
                    Spacer(
                        modifier = Modifier
                            .width(12.dp),
                    )
                    //标签
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .background(
                                color = ColorPalette.primary,
                                shape = CircleShape,
                            ),
                    )
                    Spacer(
                        modifier = Modifier
                            .width(6.dp),
                    )
                    Text(
                        text = "背词打卡标记",
                        color = ColorPalette.textSecondary,
                        fontSize = 12.sp,
                    )
                    Spacer(
                        modifier = Modifier
                            .width(20.dp),
                    )
                    //标签
                    Box(
                        modifier = Modifier
                            .size(4.dp)
                            .background(
                                color = Color("#FF781D".toColorInt()),
                                shape = CircleShape,
                            ),
                    )
                    Spacer(
                        modifier = Modifier
                            .width(6.dp),
                    )
                    Text(
                        text = "测词打卡标记",
                        color = ColorPalette.textSecondary,
                        fontSize = 12.sp,
                    )
                }
                Spacer(modifier = Modifier.height(11.dp))
            }

            // Summary card sits below the calendar card with the same 16dp horizontal margin and a
            // fixed 74dp height, which SumWidget's divider depends on.
            SumWidget(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .height(74.dp)
                    .cardStyle(),
            )
        }
    }

    /**
     * Draws one calendar cell. The cell for today replaces the number with a bordered character
     * and always gets the dot row. Other cells get dots only when their day is not after the
     * selected date. value is the day label from the picker; it is used both as the shown text
     * and, parsed to an Int, as the key for vModel lookups.
     */
    @Composable
    fun DayWidget(today: Boolean, value: String, dayMillis: Long, dateState: DatePickerState) {
        if (today) {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                BorderedTextComposable(
                    text = "今",
                    modifier = Modifier
                        .size(22.dp)
                        .border(
                            1.dp,
                            ColorPalette.primary,
                            RoundedCornerShape(5.dp),
                        ),
                    textColor = ColorPalette.primary,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.W500,
                )
                //标签
                Row(
                    modifier = Modifier
                        .width(20.dp)
                        .align(Alignment.BottomCenter),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Top,
                ) {
                    // The label is parsed as the day of the month. A label that is not plain
                    // digits throws here. The lookup uses only the day number, so it assumes the
                    // view model holds data for the month that loadMonth last loaded.
                    if (vModel.isLearnedOnDay(value.toInt())) {
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(
                                    color = ColorPalette.primary,
                                    shape = CircleShape,
                                ),
                        )
                    }
                    // The two checks are independent, so a day can show zero, one or two dots.
                    // SpaceEvenly in the 20dp row centers a single dot and spaces two dots apart.
                    if (vModel.isTestedOnDay(value.toInt())) {
                        Box(
                            modifier = Modifier
                                .size(4.dp)
                                .background(
                                    color = Color("#FF781D".toColorInt()),
                                    shape = CircleShape,
                                ),
                        )
                    }
                }
            }
        } else {
            Box(
                modifier = Modifier
                    .fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                // A null selection falls back to 0, so every cell with a positive timestamp counts
                // as after it and loses its dots. With the selection at today's instant,
                // tomorrow's cell has larger millis and renders as plain small text. Yesterday's
                // cell takes the else branch instead and can show dots.
                if (dayMillis > (dateState.selectedDateMillis ?: 0L)) {
                    Text(
                        text = value,
                        fontSize = 15.sp,
                        style = AppTypography.labelSmall,
                    )
                } else {
                    // Days at or before the selection use the headline style and get the dot row
                    // aligned to the bottom of the cell.
                    Text(
                        text = value,
                        style = AppTypography.headlineSmall,
                    )
                    //标签
                    Row(
                        modifier = Modifier
                            .width(20.dp)
                            .align(Alignment.BottomCenter),
                        horizontalArrangement = Arrangement.SpaceEvenly,
                        verticalAlignment = Alignment.Top,
                    ) {
                        // Same day-number lookup as the today branch, with the same parsing and
                        // the same reliance on the loaded month.
                        if (vModel.isLearnedOnDay(value.toInt())) {
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .background(
                                        color = ColorPalette.primary,
                                        shape = CircleShape,
                                    ),
                            )
                        }
                        if (vModel.isTestedOnDay(value.toInt())) {
                            Box(
                                modifier = Modifier
                                    .size(4.dp)
                                    .background(
                                        color = Color("#FF781D".toColorInt()),
                                        shape = CircleShape,
                                    ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows two counts side by side, split by a thin vertical line: sum as the total number of
     * check-in days and seriesCount as the consecutive-day count. Each is shown with toString,
     * with no formatting.
     */
    @Composable
    fun SumWidget(modifier: Modifier = Modifier) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = vModel.clockInState.value.sum.toString(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = "累计打卡/天", style = AppTypography.labelSmall)
            }
            // The divider fills the row height, but the 20dp vertical padding shortens it; with
            // the 74dp card height set in RootContent, that leaves a 34dp line.
            VerticalLine(
                modifier = Modifier
                    .padding(vertical = 20.dp)
                    .fillMaxHeight(),
                thickness = 0.5.dp,
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text = vModel.clockInState.value.seriesCount.toString(),
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                )
                Spacer(modifier = Modifier.height(4.dp))
                Text(text = "连续打卡/天", style = AppTypography.labelSmall)
            }
        }
    }
}
