package com.brarero.common.voice

import android.content.Context
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.media3.common.MediaItem
import androidx.media3.exoplayer.ExoPlayer
import javax.inject.Inject
import voice.PlayerListener
import voice.VoiceState

/**
 * Plays audio by URL (a word's pronunciation, a paper's hearing files) with one ExoPlayer, created
 * on first use. [state] is PLAYING from a play until the queue ends, fails or is stopped.
 */
class VoiceRepository @Inject constructor(val context: Context) {

    var player: ExoPlayer? = null

    /** True while a queue of several files (a paper's hearing) is playing. */
    var playingList = false

    private val voiceState = mutableStateOf(VoiceState.IDLE)
    val state: State<VoiceState> = voiceState

    fun updateState(state: VoiceState) {
        voiceState.value = state
    }

    /** Plays the audio at url, replacing whatever was playing. */
    fun play(url: String) {
        val player = player ?: ExoPlayer.Builder(context).build().also {
            player = it
            it.addListener(PlayerListener(this))
        }
        playingList = false
        player.setMediaItem(MediaItem.fromUri(url))
        player.prepare()
        player.play()
        updateState(VoiceState.PLAYING)
    }

    /** Stops and clears the queue; release also frees the player (a later play makes a new one). */
    fun stop(release: Boolean) {
        player?.let {
            it.stop()
            it.clearMediaItems()
            if (release) {
                it.release()
                player = null
            }
        }
        playingList = false
        updateState(VoiceState.IDLE)
    }
}
