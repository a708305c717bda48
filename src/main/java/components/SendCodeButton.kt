package components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel
import com.brarero.common.widget.SmsCodeVModel
import ext.clickWithAlpha
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import theme.ColorPalette

/** "获取验证码" text button that runs [onClick] (sending the SMS code; its result tells whether the code was sent). */
@Composable
fun SendCodeButton(onClick: () -> Deferred<Boolean>) {
    // Once a code was sent the label (SmsCodeVModel.codeText) counts down "60s", "59s", ...; taps wait for the end.
    val sms = viewModel<SmsCodeVModel>()
    var left by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()
    LaunchedEffect(left) {
        sms.codeText.value = if (left > 0) "${left}s" else "获取验证码"
        if (left > 0) { delay(1000); left-- }
    }
    Box(
        modifier = Modifier
            .clickWithAlpha(0.6f) { if (left == 0) onClick().let { sent -> scope.launch { if (sent.await()) left = 60 } } }
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(text = sms.codeText.value, color = ColorPalette.primary, fontSize = 14.sp)
    }
}
