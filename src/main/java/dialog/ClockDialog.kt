package dialog

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.brarero.protocol.bean.ClockInBean
import com.brarero.protocol.bean.WordClockBean
import theme.ColorPalette

/**
 * The check-in result after a lesson: the streak and the total days of [result] (the server's
 * check-in answer). Shown while [showClockDialog] is true; closing it clears the flag and calls [onDismiss].
 */
@Composable
fun ClockDialog(showClockDialog: MutableState<Boolean>, result: Any, onDismiss: () -> Unit) {
    if (!showClockDialog.value) return
    val (series, sum) = when (result) {
        is ClockInBean -> result.seriesCount to result.sum
        is WordClockBean -> result.seriesCount to result.sum
        else -> 0 to 0
    }
    DialogCard(button = "确定", onDismiss = {
        showClockDialog.value = false
        onDismiss()
    }) {
        Text(text = "打卡成功", fontSize = 17.sp, fontWeight = FontWeight.W600, color = ColorPalette.textPrimary)
        Text(
            text = "连续打卡${series}天 │ 累计${sum}天",
            modifier = Modifier.padding(top = 12.dp),
            fontSize = 14.sp,
            color = ColorPalette.highlight
        )
    }
}
