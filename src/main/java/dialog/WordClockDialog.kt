/*
 * Draws the check-in card shown after a test. It returns early while showPop is false; otherwise
 * it fills the shared one-button DialogCard with today's learned words, the streak and total
 * counts, and a row of day cells built from dateList. The "打卡" button and a dismissal both run the
 * same lambda: it clears showPop first and then calls onPopDismiss.
 */
package dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.protocol.bean.WordClockBean
import theme.ColorPalette

/**
 * The check-in card after a test: today's learned words, the streak, the total and this week's
 * days (today highlighted). Shown while [showPop] is true; closing it clears the flag and calls
 * [onPopDismiss].
 */
@Composable
fun WordClockDialog(showPop: MutableState<Boolean>, wordClock: WordClockBean, onPopDismiss: () -> Unit) {
    // While the flag is false, nothing is composed, so the Dialog leaves composition and closes.
    if (!showPop.value) return
    // DialogCard passes this same lambda to the button and to the Dialog's dismiss request, so
    // both paths clear the flag before the callback.
    DialogCard(button = "打卡", onDismiss = {
        showPop.value = false
        onPopDismiss()
    }) {
        // Text fields that are null show as empty text through orEmpty rather than failing.
        Text(text = "今日学习", fontSize = 15.sp, color = Color(0xFF5C6361))
        Text(
            text = wordClock.dayLearnWord.orEmpty(),
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 28.sp,
            fontWeight = FontWeight.W600,
            color = ColorPalette.textPrimary
        )
        Text(
            text = "连续打卡${wordClock.seriesCount}天 │ 累计${wordClock.sum}天",
            modifier = Modifier.padding(top = 8.dp),
            fontSize = 14.sp,
            color = ColorPalette.highlight
        )
        // SpaceBetween spreads the day cells across the full width; a single cell sits at the
        // start.
        Row(
            modifier = Modifier
                .padding(top = 16.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            // A null dateList draws an empty row that still keeps its 16 dp top padding.
            wordClock.dateList.orEmpty().forEach { day ->
                Column(
                    modifier = Modifier
                        .background(
                            if (day.isToday) ColorPalette.primary else Color.Transparent,
                            RoundedCornerShape(8.dp)
                        )
                        .padding(horizontal = 4.dp, vertical = 6.dp),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Today's cell shows white text on the primary background; other days show
                    // gray text on a transparent background.
                    val color = if (day.isToday) Color.White else Color(0xFF5C6361)
                    Text(text = day.weekDay.orEmpty(), fontSize = 12.sp, color = color)
                    Text(text = day.date.orEmpty(), fontSize = 12.sp, color = color)
                }
            }
        }
    }
}
