package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ext.clickWithAlpha
import kotlinx.coroutines.delay
import theme.ColorPalette

/**
 * "获取验证码" text button: a tap runs [onClick] and then counts down 60 s ("Ns后重发"), during which
 * it cannot be tapped again.
 */
@Composable
fun SendCodeButton(onClick: () -> Unit) {
    var seconds by rememberSaveable { mutableIntStateOf(0) }
    LaunchedEffect(seconds > 0) {
        while (seconds > 0) {
            delay(1000)
            seconds--
        }
    }
    Box(
        modifier = Modifier
            .then(if (seconds == 0) Modifier.clickWithAlpha(0.6f) { onClick(); seconds = 60 } else Modifier)
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = if (seconds > 0) "${seconds}s后重发" else "获取验证码",
            color = if (seconds > 0) ColorPalette.textSecondary else ColorPalette.primary,
            fontSize = 14.sp
        )
    }
}
