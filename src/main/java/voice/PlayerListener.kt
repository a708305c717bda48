package voice

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import com.brarero.common.voice.VoiceRepository

/**
 * Puts the voice back to IDLE when its player has played everything queued or fails.
 */
class PlayerListener(private val voice: VoiceRepository) : Player.Listener {

    override fun onPlaybackStateChanged(playbackState: Int) {
        if (playbackState == Player.STATE_ENDED) {
            voice.playingList = false
            voice.updateState(VoiceState.IDLE)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        voice.playingList = false
        voice.updateState(VoiceState.IDLE)
    }
}
