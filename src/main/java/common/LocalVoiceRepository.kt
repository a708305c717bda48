package common

import androidx.compose.runtime.staticCompositionLocalOf
import com.brarero.common.voice.VoiceRepository

/** The voice of the screen, provided by the activity around its content. */
val LocalVoiceRepository = staticCompositionLocalOf<VoiceRepository> {
    error("No VoiceRepository provided")
}
