/*
 * Wraps one TextToSpeech engine built on the application context. rememberSpeaker ties a Speaker
 * to the composition and shuts its engine down when it leaves.
 */
package speech

import android.content.Context
import android.speech.tts.TextToSpeech
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

/** 用系统 TextToSpeech 朗读文字；引擎就绪前的请求被忽略。 */
class Speaker(context: Context) {
    private var ready = false
    private val tts = TextToSpeech(context.applicationContext) { status -> ready = status == TextToSpeech.SUCCESS }

    fun speak(text: String) {
        // QUEUE_FLUSH cuts off whatever is being spoken. The text's hash code serves as the
        // utterance id.
        if (ready) tts.speak(text, TextToSpeech.QUEUE_FLUSH, null, text.hashCode().toString())
    }

    fun shutdown() = tts.shutdown()
}

@Composable
fun rememberSpeaker(): Speaker {
    val context = LocalContext.current
    // Keyed on the context. A new context makes a new Speaker, and the DisposableEffect keyed on
    // it shuts the old one down.
    val speaker = remember(context) { Speaker(context) }
    DisposableEffect(speaker) { onDispose { speaker.shutdown() } }
    return speaker
}
