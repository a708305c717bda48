/*
 * Draws a row of small tappable labels for one text. One copies the text to the clipboard. For
 * foreign text, another reads it aloud through a Speaker remembered for this composition.
 */
package speech

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import theme.ColorPalette

/**
 * 一段文字的操作：复制到剪贴板；foreign 为 true（需特殊字体的外语文字）时另可朗读。
 */
@Composable
fun TextActions(modifier: Modifier, text: String, foreign: Boolean) {
    val clipboard = LocalClipboardManager.current
    // Created even when foreign is false, so every TextActions holds its own TextToSpeech engine
    // until it leaves the composition.
    val tts = rememberSpeaker()
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        // Copies the whole text as a plain AnnotatedString, with no styling.
        Text(
            text = "复制",
            modifier = Modifier.clickable { clipboard.setText(AnnotatedString(text)) }.padding(8.dp),
            color = ColorPalette.primary,
            fontSize = 12.sp,
        )
        if (foreign) {
            // A tap before the engine is ready does nothing, because Speaker.speak checks ready.
            Text(
                text = "朗读",
                modifier = Modifier.clickable { tts.speak(text) }.padding(8.dp),
                color = ColorPalette.primary,
                fontSize = 12.sp,
            )
        }
    }
}
