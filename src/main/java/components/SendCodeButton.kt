package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import ext.clickWithAlpha
import theme.ColorPalette

/** "获取验证码" text button that runs [onClick] (sending the SMS code). */
@Composable
fun SendCodeButton(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .clickWithAlpha(0.6f, onClick)
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = "获取验证码", color = ColorPalette.primary, fontSize = 14.sp)
    }
}
